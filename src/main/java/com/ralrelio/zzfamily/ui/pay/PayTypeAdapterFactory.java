/*
 * A shared no-argument factory that returns a new PayTypeListAdapter on each call. PayDialog
 * passes INSTANCE to LazyKt.lazy, so its pay type grid adapter is built on first use.
 */
package com.ralrelio.zzfamily.ui.pay;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PayTypeAdapterFactory extends Lambda<PayTypeListAdapter> implements Function0<PayTypeListAdapter> {
    public static final PayTypeAdapterFactory INSTANCE = new PayTypeAdapterFactory();

    public PayTypeAdapterFactory() {
        super(0);
    }

    @Override
    public final PayTypeListAdapter invoke() {
        return new PayTypeListAdapter();
    }
}
