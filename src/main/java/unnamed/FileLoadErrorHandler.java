/*
 * Error callback for drawable downloads: a one-argument Kotlin function that forwards the
 * throwable to the emitter's onError, ending the stream or letting the upstream retry run.
 */
package unnamed;

import io.reactivex.ObservableEmitter;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FileLoadErrorHandler
extends Lambda
implements Function1 {
    public final ObservableEmitter emitter;

    public FileLoadErrorHandler(ObservableEmitter emitter) {
        super(1);
        this.emitter = emitter;
    }

    public final void invoke(Throwable throwable) {
        Intrinsics.checkParameterIsNotNull(throwable, "it");
        this.emitter.onError(throwable);
    }

    @Override
    public Object invoke(Object object) {
        // Bridge for untyped Function1 calls; it casts the argument to Throwable and returns Unit.
        this.invoke((Throwable)object);
        return Unit.INSTANCE;
    }
}
