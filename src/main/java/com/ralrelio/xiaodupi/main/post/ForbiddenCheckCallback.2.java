package com.ralrelio.xiaodupi.main.post;

import android.content.Context;

import com.ralrelio.xiaodupi.model.photo.Comment;
import com.ralrelio.xiaodupi.view.post.CompleteDialog;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import unnamed.ToastHelper;
import kotlin.Unit;

/**
 * Decides what happens after the waiting dialog closes. The boolean result is ignored; only the
 * comment's forbidden flag matters.
 */
public final class ForbiddenCheckCallback extends Lambda implements Function1 {
   public final CommentSuccessCallback successCallback;
   public final Comment comment;

   public ForbiddenCheckCallback(CommentSuccessCallback successCallback, Comment comment) {
      super(1);
      this.successCallback = successCallback;
      this.comment = comment;
   }

   public final void onResult(boolean result) {
      // A forbidden comment shows the server message and closes the post screen. No CommentEvent
      // is sent and no completion dialog appears.
      if(this.comment.isForbidden_2()) {
         ToastHelper.show(this.comment.getForbiddenMessage());
         this.successCallback.fragment.finishPost();
      } else {
         Context context = this.successCallback.fragment.requireContext();
         Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
         CompleteDialog dialog = new CompleteDialog(context);
         // The event is posted only after the completion dialog reports completion.
         dialog.setCompleteCallback(new PostEventAction(this));
         dialog.show();
      }

   }

   @Override
   public Object invoke(Object value) {
      onResult((Boolean) value);
      return Unit.INSTANCE;
   }
}
