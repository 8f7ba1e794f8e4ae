/*
 * Applies a saved nickname locally once the success dialog calls back. It picks the name, posts a
 * ChangeUserInfoEvent with it, sets it on the current user when one exists and then finishes
 * ChangeNameActivity.
 */
package com.ralrelio.xiaodupi.main.post;

import com.ralrelio.xiaodupi.model.event.ChangeUserInfoEvent;
import com.ralrelio.xiaodupi.model.user.ZZUser;

import org.greenrobot.eventbus.EventBus;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import unnamed.GlobalUtils;

public final class ChangeNameActivity$NicknameSaveCallback$ApplyNicknameAction extends Lambda implements Function0 {
    public final ChangeNameActivity$NicknameSaveCallback saveCallback;

    public ChangeNameActivity$NicknameSaveCallback$ApplyNicknameAction(ChangeNameActivity$NicknameSaveCallback saveCallback) {
        super(0);
        this.saveCallback = saveCallback;
    }

    @Override
    public Object invoke() {
        doApply();
        return Unit.INSTANCE;
    }

    public final void doApply() {
        String nickname;
        ChangeNameActivity$NicknameSaveCallback callback = this.saveCallback;
        // For example, after the default-name button the request carried "", so defaultNickname is
        // applied here instead of the value that was sent.
        if (callback.useDefaultNickname) {
            nickname = callback.activity.defaultNickname;
        } else {
            nickname = callback.nickname;
        }
        EventBus.getDefault().post(new ChangeUserInfoEvent(null, nickname, 1, null));
        ZZUser currentUser = GlobalUtils.Companion.getInstance().getUser();
        // With no current user, only the event carries the change.
        if (currentUser != null) {
            currentUser.setNickname(nickname);
        }
        callback.activity.finish();
    }
}
