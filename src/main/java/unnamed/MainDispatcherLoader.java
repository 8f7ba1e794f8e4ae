/*
 * Builds the main coroutine dispatcher from a factory. Because debug is true, any failure becomes
 * a returned DispatcherException carrying the cause and the factory's hint, instead of being
 * thrown.
 */
package unnamed;

import java.util.List;

import kotlinx.coroutines.internal.MainDispatcherFactory;

public final class MainDispatcherLoader {
    public static final boolean debug = true;

    public static final ReplicableBase createMainDispatcher(MainDispatcherFactory factory, List<? extends MainDispatcherFactory> allFactories) {
        ReplicableBase dispatcher;
        try {
            dispatcher = factory.createDispatcher(allFactories);
        } catch (Throwable cause) {
            String hint = factory.a();
            // Catching Throwable includes errors, so no failure from createDispatcher escapes this
            // method.
            dispatcher = createDispatcherError(cause, hint);
        }
        return dispatcher;
    }

    /**
     * Mask bit 1 clears cause and bit 2 clears the hint, so mask 3 passes null for both; marker is
     * ignored.
     */
    public static DispatcherException createDispatcherError$default(Throwable cause, String hintOnError, int mask, Object marker) {
        if ((mask & 1) != 0) {
            cause = (Throwable)null;
        }
        if ((mask & 2) != 0) {
            hintOnError = (String)null;
        }
        return createDispatcherError(cause, hintOnError);
    }

    public static final DispatcherException createDispatcherError(Throwable cause, String hintOnError) {
        if (debug) {
            return new DispatcherException(cause, hintOnError);
        } else if (cause != null) {
            throw sneakyThrow(cause);
        } else {
            throwMissingDispatcher();
            // throwMissingDispatcher always throws, so this statement is never reached.
            throw null;
        }
    }

    public static final Void throwMissingDispatcher() {
        throw new IllegalStateException("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'");
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable propagates unchanged and
        // no value is ever returned.
        throw (T) thrown;
    }
}
