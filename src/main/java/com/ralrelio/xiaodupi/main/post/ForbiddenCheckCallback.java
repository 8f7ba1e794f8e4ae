/*
 * Decides what follows once the server has answered a rename or a comment. Each constructor fills
 * one pair of fields and leaves the other pair null. invoke then dispatches on successCallback:
 * non-null means the comment path (onResult), otherwise the rename path (func). On both paths a
 * forbidden user gets the server's message as a toast and the screen is popped. Otherwise a
 * CompleteDialog is shown, and its completion callback finishes the work.
 */
package com.ralrelio.xiaodupi.main.post;

import android.content.Context;

import com.ralrelio.xiaodupi.model.photo.Comment;
import com.ralrelio.xiaodupi.model.post.EditUserInfoModel;
import com.ralrelio.xiaodupi.view.post.CompleteDialog;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import unnamed.RedDotManager;
import unnamed.ToastHelper;
import kotlin.Unit;

/**
 * Runs once the waiting dialog completes, after a rename or after a comment. The completed flag is
 * not used; only the forbidden flag of the server's answer matters.
 */
public final class ForbiddenCheckCallback extends Lambda implements Function1 {
   public final RenameSuccessCallback renameCallback;
   public final EditUserInfoModel model;
   public final CommentSuccessCallback successCallback;
   public final Comment comment;

   public ForbiddenCheckCallback(RenameSuccessCallback renameCallback, EditUserInfoModel model) {
      super(1);
      this.renameCallback = renameCallback;
      this.model = model;
      this.successCallback = null;
      this.comment = null;
   }

   public ForbiddenCheckCallback(CommentSuccessCallback successCallback, Comment comment) {
      super(1);
      this.successCallback = successCallback;
      this.comment = comment;
      this.renameCallback = null;
      this.model = null;
   }

   public final void func(boolean completed) {
      // Checks the EditUserInfoModel from the rename response, while renameCallback supplies the
      // fragment.
      if (model.isForbiddenUser()) {
         ToastHelper.show(model.getForbiddenMessage());
         renameCallback.fragment.popBackStack();
      } else {
         Context context = renameCallback.fragment.requireContext();
         CompleteDialog completeDialog = new CompleteDialog(context);
         completeDialog.setCompleteCallback(new CompleteDismissCallback(this));
         completeDialog.show();
         // Calls RedDotManager.play for the "collection_account_nickname" key as soon as the
         // dialog is shown, before its completion callback runs.
         RedDotManager.play("collection_account_nickname", false);
      }

   }

   public final void onResult(boolean result) {
      if(this.comment.isUserForbidden()) {
         ToastHelper.show(this.comment.getForbiddenMessage());
         this.successCallback.fragment.popBackStack();
      } else {
         Context context = this.successCallback.fragment.requireContext();
         Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
         CompleteDialog dialog = new CompleteDialog(context);
         // PostEventAction is given this callback, in the same way CompleteDismissCallback is on
         // the rename path.
         dialog.setCompleteCallback(new PostEventAction(this));
         dialog.show();
      }

   }

   @Override
   public Object invoke(Object result) {
      // successCallback alone decides the path, and the result is a Boolean in both cases.
      if (successCallback != null) {
         onResult((Boolean) result);
      } else {
         func(Boolean.valueOf((Boolean)result));
      }
      return Unit.INSTANCE;
   }
}
