package unnamed;

import kotlin.jvm.internal.Intrinsics;

public class ThrowablesKt {
    /**
     * Both arguments go to Intrinsics.checkNotNullParameter, then th2 is added to th's suppressed
     * exceptions.
     */
    public static final void addSuppressed(Throwable th, Throwable th2) {
        Intrinsics.checkNotNullParameter(th, "$this$addSuppressed");
        Intrinsics.checkNotNullParameter(th2, "exception");
        th.addSuppressed(th2);
    }
}
