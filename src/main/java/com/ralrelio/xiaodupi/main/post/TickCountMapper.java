/*
 * Maps each countdown tick to the second shown on screen, turning the zero-based ticks 0, 1, 2
 * into 1, 2, 3 for FMPostActivity's recording countdown.
 */
package com.ralrelio.xiaodupi.main.post;

import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

// Turns the zero-based tick into elapsed seconds.
public final class TickCountMapper<T, R>  implements Function<Long, Long> {
    public static final TickCountMapper INSTANCE = new TickCountMapper();
    
    public final long increment(final Long it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it + 1;
    }

    @Override
    public Long apply(final Long it) {
        return increment(it);
    }
}
