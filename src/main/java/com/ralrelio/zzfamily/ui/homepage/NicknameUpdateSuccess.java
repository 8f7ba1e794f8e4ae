/*
 * Success callback for the request of updateNickname. A response flagged as a forbidden user only
 * shows the server's message as a toast. Otherwise it shows a fixed success toast, posts a
 * ChangeUserInfoEvent with the new nickname, updates the global user object when one exists and
 * turns off the nickname red point. In every case the finish action runs last, so the keyboard
 * closes whether or not the change took effect.
 */
package com.ralrelio.zzfamily.ui.homepage;

import com.ralrelio.xiaodupi.model.event.ChangeUserInfoEvent;
import com.ralrelio.xiaodupi.model.post.EditUserInfoModel;
import com.ralrelio.xiaodupi.model.user.ZZUser;

import kotlin.jvm.functions.Function0;
import org.greenrobot.eventbus.EventBus;
import unnamed.RedDotManager;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import unnamed.Logger;
import unnamed.ToastHelper;
import kotlin.Unit;
import unnamed.GlobalUtils;

public final class NicknameUpdateSuccess extends Lambda implements Function1 {
    public final String nickname;
    public final Function0 callback;

    public NicknameUpdateSuccess(String nickname, Function0 action) {
        super(1);
        this.nickname = nickname;
        this.callback = action;
    }

    @Override
    public Object invoke(Object object) {
        close((EditUserInfoModel) object);
        return Unit.INSTANCE;
    }

    public final void close(EditUserInfoModel e) {
        if (e.isForbiddenUser()) {
            ToastHelper.show(e.getForbiddenMessage());
        } else {
            ToastHelper.INSTANCE.showToast("\u4fee\u6539\u6210\u529f");
            EventBus.getDefault().post(new ChangeUserInfoEvent(null, this.nickname, false, 5, null));
            ZZUser userInfo = GlobalUtils.Companion.getInstance().getUser();
            if (userInfo != null) {
                userInfo.setNickname(this.nickname);
            }
            RedDotManager.setRedPoint("collection_account_nickname", false);
        }
        this.callback.invoke();
    }
}
