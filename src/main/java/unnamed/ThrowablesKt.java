package unnamed;

import kotlin.jvm.internal.Intrinsics;

public class ThrowablesKt {
    /**
     * Both arguments go to Intrinsics.b, then the call is handed to PlatformImplementations.a.
     */
    public static final void addSuppressed(Throwable th, Throwable th2) {
        Intrinsics.b(th, "$this$addSuppressed");
        Intrinsics.b(th2, "exception");
        PlatformImplementations.a.a(th, th2);
    }
}
