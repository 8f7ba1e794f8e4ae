/*
 * Handles a successful comment post. It installs a ForbiddenCheckCallback, carrying the returned
 * comment, as the waiting dialog's dismiss callback, and then closes the dialog, so the follow-up
 * work runs once the dialog is gone.
 */
package com.ralrelio.xiaodupi.main.post;

import com.ralrelio.xiaodupi.model.photo.Comment;
import com.ralrelio.xiaodupi.view.post.WaitingDialog;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class CommentSuccessCallback extends Lambda implements Function1 {
   public final ReplyFragment fragment;
   public final WaitingDialog dialog;

   public CommentSuccessCallback(ReplyFragment fragment, WaitingDialog dialog) {
      super(1);
      this.fragment = fragment;
      this.dialog = dialog;
   }

   public final void onSuccess(Comment comment) {
      Intrinsics.checkNotNullParameter(comment, "comment");
      // This must come before dismiss on the next line; in the reverse order the dialog would
      // close before its callback was set.
      this.dialog.withDismissCallback(new ForbiddenCheckCallback(this, comment));
      this.dialog.dismiss();
   }

   @Override
   public Object invoke(Object value) {
      onSuccess((Comment) value);
      return Unit.INSTANCE;
   }
}
