/*
 * Closes a dialog when its cancel action fires: invoke dismisses whatever dialog the shared holder
 * contains and returns Unit.
 */
package com.ralrelio.zzfamily.ui.setting;

import android.app.Dialog;

import com.ralrelio.zzfamily.view.CommonDialog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import unnamed.ValueHolder;

public final class DismissDialogOnCancel extends Lambda implements Function0 {
   public final ValueHolder holder;

   public final void dismissDialog() {
      // The holder is read at call time because it is filled only after the dialog is built; a
      // null value means there is nothing to dismiss.
      Dialog dialog = (CommonDialog)this.holder.value;
      if (dialog != null) {
         dialog.dismiss();
      }

   }

   public DismissDialogOnCancel(ValueHolder holder) {
      super(0);
      this.holder = holder;
   }

   @Override
   public Object invoke() {
      this.dismissDialog();
      return Unit.INSTANCE;
   }
}
