/*
 * A stateless singleton action, so one INSTANCE serves every exitZzq call. invoke delegates to run
 * and returns Unit; the runtime's gc call is only a request, so memory may not be freed at once.
 */
package com.ralrelio.zzfamily.ui.homepage;

import com.ralrelio.xiaodupi.main.ZZApplication;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class ClearCacheAfterZzqExit extends Lambda implements Function0 {
    public static final ClearCacheAfterZzqExit INSTANCE = new ClearCacheAfterZzqExit();

    public ClearCacheAfterZzqExit() {
        super(0);
    }

    @Override
    public Object invoke() {
        run();
        return Unit.INSTANCE;
    }

    public final void run() {
        ZZApplication.Companion.clearCache();
        Runtime.getRuntime().gc();
    }
}
