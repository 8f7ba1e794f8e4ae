package com.xtc.authapi.communication;

/**
 * Stand-in for the watch maker's auth SDK's {@code BaseRequest} (com.xtc.authapi), a vendor SDK no
 * registry serves: a request the app sends to the watch's account service.
 */
public abstract class BaseRequest {
}
