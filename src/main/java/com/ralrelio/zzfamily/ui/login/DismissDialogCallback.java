/*
 * Wraps one LoadingDialog as a Kotlin no-argument function, so code that expects a Function0, such
 * as the WechatLoginService call in LoginActivity.onEvent, can close it; invoke dismisses the
 * dialog and returns Unit.
 */
package com.ralrelio.zzfamily.ui.login;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import com.ralrelio.common_watch.view.dialog.loading.LoadingDialog;
import kotlin.Unit;

public final class DismissDialogCallback extends Lambda implements Function0 {
   public final LoadingDialog dialog;

   @Override
   public Object invoke() {
      this.invokeVoid();
      return Unit.INSTANCE;
   }

   public final void invokeVoid() {
      this.dialog.dismiss();
   }

   public DismissDialogCallback(LoadingDialog dialog) {
      super(0);
      this.dialog = dialog;
   }
}
