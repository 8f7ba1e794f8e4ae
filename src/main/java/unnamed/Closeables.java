package unnamed;

import kotlin.ExceptionsKt;

import java.io.Closeable;
import java.io.IOException;

public final class Closeables {
    /**
     * With no pending throwable, close failures propagate. Otherwise they are added to it as
     * suppressed and not rethrown. A null closeable is ignored.
     */
    public static final void closeWithSuppression(Closeable $this$closeWithSuppression,
            Throwable _t) throws IOException {
        if ($this$closeWithSuppression != null) {
            if (_t == null) {
                $this$closeWithSuppression.close();
            } else {
                try {
                    $this$closeWithSuppression.close();
                } catch (Throwable closeException) {
                    ExceptionsKt.addSuppressed(_t, closeException);
                }
            }
        }

    }

}
