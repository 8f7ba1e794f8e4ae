package com.heytap.msp.push.service;

/**
 * Stand-in for the OPPO/HeyTap push SDK's {@code CompatibleDataMessageCallbackService}: the same as
 * {@link DataMessageCallbackService}, for messages that come through the older push service.
 */
public class CompatibleDataMessageCallbackService extends DataMessageCallbackService {
}
