/*
 * Supplies one shared Kotlin no-argument function that does nothing and returns Unit;
 * LoginActivity.onEvent passes it as the completion step after the loading dialog is already
 * closed.
 */
package com.ralrelio.zzfamily.ui.login;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class WechatLoginNoOpCallback extends Lambda implements Function0 {
   public static final WechatLoginNoOpCallback INSTANCE = new WechatLoginNoOpCallback();

   public WechatLoginNoOpCallback() {
      super(0);
   }

   @Override
   public Object invoke() {
      this.invokeVoid();
      return Unit.INSTANCE;
   }

   public final void invokeVoid() {
   }
}
