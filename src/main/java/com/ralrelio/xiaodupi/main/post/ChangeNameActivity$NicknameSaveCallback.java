/*
 * Success callback for saveNickname's request. invoke casts the result to EditUserInfoModel.
 * onNicknameSaved dismisses the loading dialog, then either shows the forbidden message and
 * finishes, or shows a success dialog whose ApplyNicknameAction applies the name. The fields carry
 * saveNickname's arguments through to that action.
 */
package com.ralrelio.xiaodupi.main.post;

import com.ralrelio.xiaodupi.model.post.EditUserInfoModel;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import unnamed.LoadingDialog;
import unnamed.RedDotManager;
import unnamed.SuccessDialog;
import kotlin.Unit;

public final class ChangeNameActivity$NicknameSaveCallback extends Lambda implements Function1 {
    public final ChangeNameActivity activity;
    public final String nickname;
    public final LoadingDialog loadingDialog;
    public final boolean useDefaultNickname;

    public final void onNicknameSaved(EditUserInfoModel editUserInfoModel) {
        Intrinsics.checkParameterIsNotNull(editUserInfoModel, "it");
        this.loadingDialog.dismiss();
        // A forbidden result closes the screen without applying any name or clearing the red dot.
        if (editUserInfoModel.isForbidden()) {
            this.activity.postHelper.showTip(editUserInfoModel.getForbiddenMessage());
            this.activity.finish();
            return;
        }
        SuccessDialog successDialog = new SuccessDialog(this.activity);
        successDialog.setCallback(new ChangeNameActivity$NicknameSaveCallback$ApplyNicknameAction(this));
        successDialog.show();
        // Cleared as soon as the success dialog is shown, before its callback applies the name.
        RedDotManager.setRedDot("collection_account_nickname", false);
    }

    @Override
    public Object invoke(Object result) {
        onNicknameSaved((EditUserInfoModel) result);
        return Unit.INSTANCE;
    }

    public ChangeNameActivity$NicknameSaveCallback(ChangeNameActivity activity, LoadingDialog loadingDialog, boolean useDefaultNickname, String nickname) {
        super(1);
        this.activity = activity;
        this.loadingDialog = loadingDialog;
        this.useDefaultNickname = useDefaultNickname;
        this.nickname = nickname;
    }
}
