/*
 * Failure handler for the editUserInfo request that only dismisses the waiting dialog. No message
 * is shown, and the fragment stays open with its current input.
 */
package com.ralrelio.xiaodupi.main.post;

import com.ralrelio.xiaodupi.view.post.WaitingDialog;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class RequestErrorCallback extends Lambda implements Function1 {
   public final WaitingDialog dialog;

   public RequestErrorCallback(WaitingDialog dialog) {
      super(1);
      this.dialog = dialog;
   }

   public final void onError(Throwable error) {
      // The Throwable is never inspected, so every failure is handled the same way.
      dialog.dismiss();
   }

   @Override
   public Object invoke(Object error) {
      onError((Throwable)error);
      return Unit.INSTANCE;
   }
}
