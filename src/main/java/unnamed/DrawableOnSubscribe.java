/*
 * Subscription logic behind loadDrawableFromUrl. If the file is cached, it decodes it through the
 * memory cache, emits it once and completes. Otherwise it starts a download whose callbacks decode
 * and emit, or forward the error. Any exception thrown while doing this becomes onError. Its cache
 * and context fields are read later by FileLoadSuccessHandler.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import kotlin.jvm.internal.Intrinsics;

public final class DrawableOnSubscribe<T>
implements ObservableOnSubscribe<Drawable> {
    public final DrawableFileCache cache;
    public final String url;
    public final Context context;

    public DrawableOnSubscribe(DrawableFileCache drawableFileCache, String url, Context context) {
        this.cache = drawableFileCache;
        this.url = url;
        this.context = context;
    }

    @Override
    public final void subscribe(ObservableEmitter<Drawable> emitter) {
        Intrinsics.checkParameterIsNotNull(emitter, "emitter");
        try {
            if (this.cache.isFileCached(this.url, null)) {
                emitter.onNext(DrawableFileCache.loadDrawableOf(this.cache, this.context, this.cache.getFile(this.url)));
                emitter.onComplete();
                return;
            }
            // Passes itself to the success callback so that it can reach the same cache and
            // context after the download.
            this.cache.downloadFile(this.url, new FileLoadSuccessHandler(this, emitter), new FileLoadErrorHandler(emitter));
            return;
        }
        catch (Exception exception) {
            emitter.onError(exception);
            return;
        }
    }
}
