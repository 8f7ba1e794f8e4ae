/*
 * Receives OPPO data messages through the compatibility callback service, letting the base class
 * handle each message before its content is logged.
 */
package com.ralrelio.dppush.messageReceiver;

import android.content.Context;

import com.heytap.msp.push.service.CompatibleDataMessageCallbackService;

import com.heytap.msp.push.mode.DataMessage;
import unnamed.PushLogger;

public class CompatibleOppoPushMessageService extends CompatibleDataMessageCallbackService {
	@Override
	public void processMessage(Context context, DataMessage commandMessage) {
		super.processMessage(context, commandMessage);
		PushLogger.printMessage("OPPO process App CommandMessage content" + commandMessage.getContent());
	}
}
