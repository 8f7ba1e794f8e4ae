package unnamed;

import android.graphics.drawable.Drawable;

import java.io.File;
import io.reactivex.ObservableEmitter;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Download success callback. It decodes the file through the owning cache so the result is cached
 * by path, then emits it and completes.
 */
public final class FileLoadSuccessHandler
extends Lambda
implements Function1 {
    public final DrawableOnSubscribe this$0;
    public final ObservableEmitter $emitter;

    public FileLoadSuccessHandler(DrawableOnSubscribe drawableOnSubscribe, ObservableEmitter emitter) {
        super(1);
        this.this$0 = drawableOnSubscribe;
        this.$emitter = emitter;
    }

    public final void invoke(File file) {
        Intrinsics.checkParameterIsNotNull((Object)file, (String)"it");
        Drawable drawable = DrawableFileCache.loadDrawableOf(this.this$0.$receiver, this.this$0.$context, file);
        this.$emitter.onNext(drawable);
        this.$emitter.onComplete();
    }

    /**
     * Untyped entry point: the argument must be a File or the cast throws.
     */
    @Override
    public Object invoke(Object object) {
        this.invoke((File)object);
        return Unit.INSTANCE;
    }
}
