/*
 * Kotlin zero-argument callback that dismisses the dialog stored in a shared reference holder. It
 * is used as a dialog button listener, and the holder is read only when the callback runs.
 */
package com.ralrelio.zzfamily;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import com.ralrelio.zzfamily.view.CommonDialog;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class DismissDialogOnNegative extends Lambda implements Function0 {
   public final ObjectRef dialogHolder;

   public final void dismissDialog() {
      // The holder starts empty and is filled only after the dialog is built, so an empty holder
      // is skipped.
      if (this.dialogHolder.element != null) {
         ((CommonDialog)this.dialogHolder.element).dismiss();
      }

   }

   @Override
   public Object invoke() {
      this.dismissDialog();
      return Unit.INSTANCE;
   }

   public DismissDialogOnNegative(ObjectRef dialogHolder) {
      super(0);
      this.dialogHolder = dialogHolder;
   }
}
