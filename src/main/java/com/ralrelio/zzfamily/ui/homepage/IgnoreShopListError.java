/*
 * Singleton error handler for the shop list request of openShop. It discards the Throwable, so a
 * failed request shows no dialog and leaves shopDialogShowing unchanged.
 */
package com.ralrelio.zzfamily.ui.homepage;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class IgnoreShopListError extends Lambda implements Function1 {
    public static final IgnoreShopListError INSTANCE = new IgnoreShopListError();

    public IgnoreShopListError() {
        super(1);
    }

    @Override
    public Object invoke(Object object) {
        ignore((Throwable) object);
        return Unit.INSTANCE;
    }

    public final void ignore(Throwable th) {
    }
}
