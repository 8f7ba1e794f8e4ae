/*
 * A shared no-argument factory that returns a new PayListAdapter on each call. PayDialog passes
 * INSTANCE to LazyKt.lazy, so its shop list adapter is built on first use.
 */
package com.ralrelio.zzfamily.ui.pay;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ShopAdapterFactory extends Lambda<PayListAdapter> implements Function0<PayListAdapter> {
    public static final ShopAdapterFactory INSTANCE = new ShopAdapterFactory();

    public ShopAdapterFactory() {
        super(0);
    }

    @Override
    public final PayListAdapter invoke() {
        return new PayListAdapter();
    }
}
