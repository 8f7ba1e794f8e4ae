/*
 * Success handler for the editUserInfo request started in submitNickname. It carries the fragment,
 * the waiting dialog and the rename choice. On a response it attaches a ForbiddenCheckCallback to
 * the waiting dialog and then dismisses the dialog, so the forbidden check and the completion
 * dialog follow the closing of the waiting dialog.
 */
package com.ralrelio.xiaodupi.main.post;

import com.ralrelio.xiaodupi.model.post.EditUserInfoModel;
import com.ralrelio.xiaodupi.view.post.WaitingDialog;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class RenameSuccessCallback extends Lambda implements Function1 {
   public final ChangeNameFragment fragment;
   public final WaitingDialog dialog;
   /**
    * True on the default-name path, in which case CompleteDismissCallback ignores nickname and
    * uses the fragment's defaultNickname.
    */
   public final boolean useDefaultNickname;
   public final String nickname;

   public RenameSuccessCallback(ChangeNameFragment fragment, WaitingDialog dialog, boolean useDefaultNickname, String nickname) {
      super(1);
      this.fragment = fragment;
      this.dialog = dialog;
      this.useDefaultNickname = useDefaultNickname;
      this.nickname = nickname;
   }

   public final void onSuccess(EditUserInfoModel editUserInfoModel) {
      // The callback is registered before dismiss, so the dismissal can trigger it.
      dialog.withDismissCallback(new ForbiddenCheckCallback(this, editUserInfoModel));
      dialog.dismiss();
   }

   @Override
   public Object invoke(Object result) {
      onSuccess((EditUserInfoModel)result);
      return Unit.INSTANCE;
   }
}
