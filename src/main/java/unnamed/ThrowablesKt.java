package unnamed;

import kotlin.jvm.internal.Intrinsics;

public class ThrowablesKt {
    /**
     * Both arguments go to Intrinsics.checkNotNullParameter, then the call is handed to PlatformImplementations.a.
     */
    public static final void addSuppressed(Throwable th, Throwable th2) {
        Intrinsics.checkNotNullParameter(th, "$this$addSuppressed");
        Intrinsics.checkNotNullParameter(th2, "exception");
        PlatformImplementations.a.a(th, th2);
    }
}
