/*
 * A shared one-argument callback that accepts an error, does nothing with it and returns Unit, so
 * passing INSTANCE as an error handler gives failures no reaction.
 */
package com.ralrelio.zzfamily.ui.setting;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class ErrorIgnorer extends Lambda implements Function1 {
   public static final ErrorIgnorer INSTANCE = new ErrorIgnorer();

   public final void ignoreError(Throwable it) {
   }

   public ErrorIgnorer() {
      super(1);
   }

   @Override
   public Object invoke(Object error) {
      this.ignoreError((Throwable)error);
      return Unit.INSTANCE;
   }
}
