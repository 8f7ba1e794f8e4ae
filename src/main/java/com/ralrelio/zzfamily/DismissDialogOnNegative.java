package com.ralrelio.zzfamily;

import unnamed.Function0;
import unnamed.Unit;
import unnamed.CommonDialog;
import unnamed.Lambda;
import unnamed.ObjectRef;

public final class DismissDialogOnNegative extends Lambda implements Function0 {
   public final ObjectRef dialogHolder;

   /**
    * Dismisses the shared dialog if it has been stored; does nothing when the holder is still
    * empty.
    */
   public final void dismissDialog() {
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
