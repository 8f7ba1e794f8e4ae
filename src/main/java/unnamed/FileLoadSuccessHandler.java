/*
 * Success callback for drawable downloads. It decodes the downloaded file with the cache and
 * context of the owning DrawableOnSubscribe, so the result also enters the weak-reference memory
 * cache. It then emits the drawable and completes.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import java.io.File;
import io.reactivex.ObservableEmitter;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FileLoadSuccessHandler
extends Lambda
implements Function1 {
    public final DrawableOnSubscribe onSubscribe;
    public final ObservableEmitter emitter;

    public FileLoadSuccessHandler(DrawableOnSubscribe drawableOnSubscribe, ObservableEmitter emitter) {
        super(1);
        this.onSubscribe = drawableOnSubscribe;
        this.emitter = emitter;
    }

    public final void invoke(File file) {
        Intrinsics.checkParameterIsNotNull(file, "it");
        Drawable drawable = DrawableFileCache.loadDrawableOf(this.onSubscribe.cache, this.onSubscribe.context, file);
        this.emitter.onNext(drawable);
        this.emitter.onComplete();
    }

    @Override
    public Object invoke(Object object) {
        // Bridge for untyped Function1 calls; the argument must be a File.
        this.invoke((File)object);
        return Unit.INSTANCE;
    }
}
