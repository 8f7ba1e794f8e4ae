/*
 * Handles Meizu push callbacks. Registration reports the push id to the token registry under the
 * meizu key. Clicks and deletions run the base handling, then are rebroadcast as
 * notification_clicked (type 1) and notification_cancelled (type 2). Arrivals are only logged, and
 * the status-bar icon comes from PushConfig. Switch, alias, tag and unregister results are
 * accepted and ignored.
 */
package com.ralrelio.dppush.messageReceiver;

import android.content.Context;
import android.content.Intent;

import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

import unnamed.PushConfig;
import unnamed.PushLogger;
import unnamed.PushTokenRegistry;

public class MeiZuPushMsgReceiver extends MzPushMessageReceiver {
    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
        PushLogger.printMessage( "MeiZuPushMsgReceiver onRegister s " + registerStatus.toString());
        // The push id is forwarded as the register status gives it, with no check of its status
        // code.
        PushTokenRegistry.getInstance().reportToken(context, "meizu", registerStatus.getPushId());
    }

    @Override
    public void onNotificationArrived(Context context, MzPushMessage mzPushMessage) {
        PushLogger.printMessage( "MeiZuPushMsgReceiver onNotificationArrived " + mzPushMessage.toString());
    }

    @Override
    public void onNotificationClicked(Context context, MzPushMessage mzPushMessage) {
        // The base click handling runs first; type 1 on notification_clicked matches the click
        // broadcasts sent by the Huawei and vivo receivers.
        super.onNotificationClicked(context, mzPushMessage);
        Intent intent = new Intent();
        intent.setAction("notification_clicked");
        intent.putExtra("type",1);
        context.sendBroadcast(intent);
    }

    @Override
    public void onNotificationDeleted(Context context, MzPushMessage mzPushMessage) {
        super.onNotificationDeleted(context, mzPushMessage);
        Intent intent = new Intent();
        // Type 2 marks a cancellation, as distinct from the type 1 click broadcasts.
        intent.setAction("notification_cancelled");
        intent.putExtra("type",2);
        context.sendBroadcast(intent);
    }

    /**
     * This and the three callbacks below are left empty, so these status results have no effect
     * here.
     */
    @Override
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {

    }

    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {

    }

    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {

    }

    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {

    }

    @Override
    public void onUpdateNotificationBuilder(PushNotificationBuilder builder)
    {
        // 在此修改app图标，app将使用此图标在通知栏显示通知。
        builder.setStatusBarIcon(PushConfig.Companion.getInstance().getStatusBarIcon());
    }



}
