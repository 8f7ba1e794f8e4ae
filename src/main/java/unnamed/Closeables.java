/*
 * Closes a Closeable that may be null; when an earlier Throwable is passed, any failure during
 * close is added to it as suppressed instead of being thrown.
 */
package unnamed;

import kotlin.ExceptionsKt;

import java.io.Closeable;
import java.io.IOException;

public final class Closeables {
    public static final void closeWithSuppression(Closeable closeable,
            Throwable _t) throws IOException {
        if (closeable != null) {
            if (_t == null) {
                // With no pending error, a close failure propagates to the caller.
                closeable.close();
            } else {
                try {
                    closeable.close();
                } catch (Throwable closeException) {
                    ExceptionsKt.addSuppressed(_t, closeException);
                }
            }
        }

    }

}
