/*
 * Reduces each 200 ms blink tick modulo 3, giving 0, 1, 2, 0 and so on, so FMPostActivity can
 * index its three background frames with it.
 */
package com.ralrelio.xiaodupi.main.post;

import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

// Cycles the tick count through the three blink frames.
public final class TickIndexMapper<T, R> implements Function<Long, Long> {
    public static final TickIndexMapper INSTANCE = new TickIndexMapper();
    
    public final long toIndex(final Long it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it % 3;
    }

    @Override
    public Long apply(final Long it) {
        return toIndex(it);
    }
}
