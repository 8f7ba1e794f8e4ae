/*
 * Download-failure callback for fetchFilePath. It forwards the throwable to the emitter's onError,
 * which ends the stream or lets the upstream retry resubscribe.
 */
package unnamed;

import io.reactivex.ObservableEmitter;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PathErrorHandler
extends Lambda
implements Function1 {
    public final ObservableEmitter $emitter;

    public PathErrorHandler(ObservableEmitter emitter) {
        super(1);
        this.$emitter = emitter;
    }

    public final void invoke(Throwable throwable) {
        Intrinsics.checkParameterIsNotNull(throwable, "it");
        this.$emitter.onError(throwable);
    }

    @Override
    public Object invoke(Object object) {
        // Bridge for untyped Function1 calls; it casts to Throwable and returns Unit.
        this.invoke((Throwable)object);
        return Unit.INSTANCE;
    }
}
