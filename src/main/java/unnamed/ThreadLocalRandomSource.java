/*
 * Random source backed by the calling thread's ThreadLocalRandom, so no generator is shared
 * between threads.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;
import kotlin.jvm.internal.Intrinsics;

public final class ThreadLocalRandomSource extends RandomSource {
    @Override
    public int nextInt(int from, int until) {
        // until is exclusive and must be greater than from, or ThreadLocalRandom throws
        // IllegalArgumentException.
        return ThreadLocalRandom.current().nextInt(from, until);
    }

    @Override
    @NotNull
    public Random getRandom() {
        ThreadLocalRandom current = ThreadLocalRandom.current();
        Intrinsics.checkExpressionValueIsNotNull(current, "ThreadLocalRandom.current()");
        return current;
    }
}
