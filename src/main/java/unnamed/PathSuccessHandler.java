/*
 * Download-success callback for fetchFilePath. It emits the absolute path of the downloaded file
 * and then completes, without decoding anything.
 */
package unnamed;

import java.io.File;
import io.reactivex.ObservableEmitter;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PathSuccessHandler
extends Lambda
implements Function1 {
    public final ObservableEmitter $emitter;

    public PathSuccessHandler(ObservableEmitter emitter) {
        super(1);
        this.$emitter = emitter;
    }

    public final void invoke(File file) {
        Intrinsics.checkParameterIsNotNull(file, "it");
        this.$emitter.onNext(file.getAbsolutePath());
        this.$emitter.onComplete();
    }

    @Override
    public Object invoke(Object object) {
        // Bridge for untyped Function1 calls; the argument must be a File.
        this.invoke((File)object);
        return Unit.INSTANCE;
    }
}
