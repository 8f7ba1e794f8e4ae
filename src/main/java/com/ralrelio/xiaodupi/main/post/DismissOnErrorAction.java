/*
 * Error callback that closes a waiting dialog: invoke casts its argument to Throwable and hands it
 * to onError, which dismisses the dialog without reading the error, then returns Unit.
 */
package com.ralrelio.xiaodupi.main.post;

import com.ralrelio.xiaodupi.view.post.WaitingDialog;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class DismissOnErrorAction extends Lambda implements Function1 {
   public final WaitingDialog dialog;

   @Override
   public Object invoke(Object error) {
      this.onError((Throwable)error);
      return Unit.INSTANCE;
   }

   public final void onError(Throwable it) {
      dialog.dismiss();
   }

   public DismissOnErrorAction(WaitingDialog dialog) {
      super(1);
      this.dialog = dialog;
   }
}
