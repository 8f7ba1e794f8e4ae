package com.xtc.payapi.contact;

/**
 * Stand-in for the watch maker's pay SDK's {@code BaseRequest} (com.xtc.payapi), a vendor SDK no registry
 * serves: a request the app sends to the watch's pay service.
 */
public abstract class BaseRequest {
}
