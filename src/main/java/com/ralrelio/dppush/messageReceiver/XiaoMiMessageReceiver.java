/*
 * Handles Xiaomi push callbacks and records the latest push state in instance fields. Each message
 * callback stores the content and one of topic, alias or account, checked in that order. Command
 * results update the registration id, alias, topic or accept-time window only when the result code
 * is zero. A successful register also reports the id under the xiaomi key and clears
 * notifications. Arriving notifications are shown through PushNotificationHelper with the
 * message's notify id.
 */
package com.ralrelio.dppush.messageReceiver;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

import unnamed.PushLogger;
import unnamed.PushNotificationHelper;
import unnamed.PushTokenRegistry;

public class XiaoMiMessageReceiver extends PushMessageReceiver {
    /**
     * Per-instance state, written by the callbacks below; each field keeps the last value stored
     * into it.
     */
    public String mRegId;
    public String mTopic;
    public String mAlias;
    public String mAccount;
    public String mStartTime;
    public String mEndTime;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        PushLogger.printMessage("XiaoMiMessageReceiver onReceivePassThroughMessage");
        // Only the first non-empty source is kept: a message with both a topic and an alias
        // updates mTopic and leaves mAlias as it was.
        mContent = message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mAccount = message.getUserAccount();
        }
    }
    public String mContent;

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        PushLogger.printMessage("XiaoMiMessageReceiver onNotificationMessageClicked");
        mContent = message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mAccount = message.getUserAccount();
        }

        // The single-argument form clears all of this app's Xiaomi notifications, not only the
        // clicked one.
        MiPushClient.clearNotification(context);
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        PushLogger.printMessage("XiaoMiMessageReceiver onNotificationMessageArrived title: " + message.getTitle()+" description:"+message.getDescription());
        mContent = message.getContent();

        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mAccount = message.getUserAccount();
        }
        // Shows the title and description through the helper with the message's notify id, then
        // clears the Xiaomi notification that carries that id.
        PushNotificationHelper.getInstance().showNotificationWithId(context,message.getTitle(),message.getDescription(),message.getNotifyId());
        MiPushClient.clearNotification(context, message.getNotifyId());
    }
    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        PushLogger.printMessage("XiaoMiMessageReceiver message " + message);
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Missing or short argument lists give null; for example, a register result with one
        // argument sets cmdArg1 to the id and cmdArg2 to null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        // In every branch only result code 0 updates a field; any other code leaves the fields
        // unchanged.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
                PushLogger.printMessage("MiPushClient.getRegId MiPushClient.getRegId(getAppContext()) "+MiPushClient.getRegId(context.getApplicationContext()));
                // The reported id is read back from MiPushClient rather than taken from cmdArg1.
                PushTokenRegistry.getInstance().reportToken(context.getApplicationContext(), "xiaomi", MiPushClient.getRegId(context.getApplicationContext()));
                MiPushClient.clearNotification(context.getApplicationContext());
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                // Unsetting also stores its argument, so mAlias holds the last alias touched by
                // either command.
                mAlias = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0L) {
                // The two arguments are kept as the strings received, with no parsing.
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
            }
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        PushLogger.printMessage("XiaoMiMessageReceiver onReceiveRegisterResult");
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        // Only records mRegId; reporting to the registry happens in onCommandResult.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
            }
        }
    }

}
