package com.ralrelio.xiaodupi.main.post;

import android.content.Context;

import com.ralrelio.xiaodupi.model.post.EditUserInfoModel;
import com.ralrelio.xiaodupi.view.post.CompleteDialog;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import unnamed.RedDotManager;
import unnamed.ToastHelper;
import kotlin.Unit;

/**
 * Runs once the waiting dialog completes. The completed flag is not used.
 */
public final class ForbiddenCheckCallback extends Lambda implements Function1 {
   public final RenameSuccessCallback renameCallback;
   public final EditUserInfoModel model;

   public ForbiddenCheckCallback(RenameSuccessCallback renameCallback, EditUserInfoModel model) {
      super(1);
      this.renameCallback = renameCallback;
      this.model = model;
   }

   public final void func(boolean completed) {
      // A forbidden result shows the server's message and closes the page without changing the
      // local nickname.
      if (model.isForbidden_2()) {
         ToastHelper.show(model.getForbiddenMessage());
         renameCallback.fragment.finishPost();
      } else {
         Context context = renameCallback.fragment.requireContext();
         CompleteDialog completeDialog = new CompleteDialog(context);
         // The local update waits until the completion dialog finishes; the sound plays while it
         // is shown.
         completeDialog.setCompleteCallback(new CompleteDismissCallback(this));
         completeDialog.show();
         RedDotManager.play("collection_account_nickname", false);
      }

   }

   @Override
   public Object invoke(Object result) {
      func(Boolean.valueOf((Boolean)result));
      return Unit.INSTANCE;
   }
}
