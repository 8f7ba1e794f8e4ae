package com.tencent.mobileqq.openpay.api;

import android.content.Intent;

/**
 * Stand-in for the QQ pay SDK's {@code IOpenApi}: reads QQ's answers from the intents QQ starts the app
 * with.
 */
public interface IOpenApi {
    /** Hands an answer carried by the intent to the listener; returns false for any other intent. */
    boolean handleIntent(Intent intent, IOpenApiListener listener);
}
