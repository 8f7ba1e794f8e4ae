/*
 * Receives OPPO data messages through DataMessageCallbackService, letting the base class process
 * each one before its content is logged.
 */
package com.ralrelio.dppush.messageReceiver;

import android.content.Context;

import com.heytap.msp.push.service.DataMessageCallbackService;

import com.heytap.msp.push.mode.DataMessage;
import unnamed.PushLogger;

public class OppoPushMessageService extends DataMessageCallbackService {
    @Override
    public void processMessage(Context context, DataMessage commandMessage) {
        super.processMessage(context, commandMessage);
        PushLogger.printMessage( "OPPO process App CommandMessage content" + commandMessage.getContent());


    }
}
