/*
 * Closes the waiting dialog when the comment request fails; the error is not shown or logged here.
 */
package com.ralrelio.xiaodupi.main.post;

import com.ralrelio.xiaodupi.view.post.WaitingDialog;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class ErrorCallback extends Lambda implements Function1 {
   public final WaitingDialog dialog;

   public ErrorCallback(WaitingDialog dialog) {
      super(1);
      this.dialog = dialog;
   }

   public final void onError(Throwable error) {
      this.dialog.dismiss();
   }

   @Override
   public Object invoke(Object value) {
      // The cast assumes the request hands over a Throwable, and Unit is returned to meet the
      // Function1 contract.
      onError((Throwable) value);
      return Unit.INSTANCE;
   }
}
