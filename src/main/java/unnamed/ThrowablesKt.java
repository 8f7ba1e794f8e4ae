package unnamed;

import kotlin.jvm.internal.Intrinsics;

public class ThrowablesKt {
    /**
     * Both arguments go to Intrinsics.checkNotNullParameter, then exception is added to target's
     * suppressed exceptions.
     */
    public static final void addSuppressed(Throwable target, Throwable exception) {
        Intrinsics.checkNotNullParameter(target, "$this$addSuppressed");
        Intrinsics.checkNotNullParameter(exception, "exception");
        target.addSuppressed(exception);
    }
}
