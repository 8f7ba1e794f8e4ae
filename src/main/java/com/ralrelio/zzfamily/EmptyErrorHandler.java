/*
 * Shared error callback that ignores the throwable and returns Unit, for requests whose failure
 * needs no handling.
 */
package com.ralrelio.zzfamily;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class EmptyErrorHandler implements Function1<Throwable, Unit> {
   public static final EmptyErrorHandler INSTANCE = new EmptyErrorHandler();

   @Override
   public final Unit invoke(Throwable error) {
       return Unit.INSTANCE;
   }
}
