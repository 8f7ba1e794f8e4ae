/*
 * Provides one stateless Function0 whose call does nothing and returns Unit, passed as the
 * completion step when a checked WeChat user logs in directly.
 */
package com.ralrelio.zzfamily.ui.login;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class WechatNoOpCallback extends Lambda implements Function0 {
   public static final WechatNoOpCallback INSTANCE = new WechatNoOpCallback();

   public WechatNoOpCallback() {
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
