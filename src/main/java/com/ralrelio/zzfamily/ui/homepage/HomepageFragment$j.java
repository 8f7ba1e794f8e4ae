package com.ralrelio.zzfamily.ui.homepage;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

/**
 * A shared failure handler for the shop list. It swallows the error, so no dialog opens.
 */
public final class HomepageFragment$j extends Lambda implements Function1 {
    public static final HomepageFragment$j INSTANCE = new HomepageFragment$j();

    public HomepageFragment$j() {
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
