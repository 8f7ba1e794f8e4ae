/*
 * Turns a URL into a local file path or a decoded Drawable as RxJava observables, on top of the
 * file cache of the base class (isFileCached, getFile, downloadFile). A cached file is used at
 * once; otherwise a download runs, and callback objects push the result or the error into the
 * emitter. Decoded drawables are also kept in memory as weak references keyed by absolute path.
 * Subscription work runs on a pool of 10 threads and results arrive on the Android main thread,
 * with RetryWithDelay(2, 0L) handling failures.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Scheduler;

public final class DrawableFileCache
extends AbstractDrawableCache {
    public final File directory;
    /**
     * The map is synchronized because loads for different URLs run at the same time on pool
     * threads; weak values let the garbage collector reclaim drawables, after which the next load
     * decodes again.
     */
    public final Map<String, WeakReference<Drawable>> drawableCache;
    public final Scheduler scheduler;

    public DrawableFileCache(File directory) {
        Intrinsics.checkParameterIsNotNull(directory, "mDirectory");
        this.directory = directory;
        Scheduler scheduler = Schedulers.from(Executors.newFixedThreadPool(10));
        Intrinsics.checkExpressionValueIsNotNull(scheduler, "Schedulers.from(Executors.newFixedThreadPool(10))");
        this.scheduler = scheduler;
        this.drawableCache = Collections.synchronizedMap(new LinkedHashMap<String, WeakReference<Drawable>>());
    }

    /**
     * Static entry point that DrawableOnSubscribe and FileLoadSuccessHandler use to reach the
     * memory cache.
     */
    public static final Drawable loadDrawableOf(DrawableFileCache drawableFileCache, Context context, File file) {
        return drawableFileCache.loadDrawable(context, file);
    }

    public final Drawable loadDrawable(Context context, File file) {
        String path = file.getAbsolutePath();
        WeakReference<Drawable> weakReference = this.drawableCache.get(path);
        Drawable drawable = null;
        // A missing entry and a cleared reference both leave drawable null and lead to a fresh
        // decode.
        if (weakReference != null) {
            drawable = weakReference.get();
        }
        if (drawable != null) {
            return drawable;
        }
        // Decode at half resolution to keep memory use down.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 2;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
        Map<String, WeakReference<Drawable>> cache = this.drawableCache;
        Intrinsics.checkExpressionValueIsNotNull(path, "path");
        // If two threads miss on the same path, each decodes, and the later put replaces the
        // earlier entry.
        cache.put(path, new WeakReference<Drawable>(bitmapDrawable));
        return bitmapDrawable;
    }

    @Override
    public File getDirectory() {
        return this.directory;
    }

    public final Observable<String> fetchFilePath(final String url) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        // Subscription runs on the pool and emissions on the main thread. An error goes through
        // RetryWithDelay(2, 0L), which can resubscribe and so repeat the cache check and download.
        Observable observable = Observable.create(new ObservableOnSubscribe<String>(){

            @Override
            public final void subscribe(ObservableEmitter<String> emitter) {
                Intrinsics.checkParameterIsNotNull(emitter, "emitter");
                try {
                    if (DrawableFileCache.this.isFileCached(url, null)) {
                        emitter.onNext(DrawableFileCache.this.getFile(url).getAbsolutePath());
                        emitter.onComplete();
                        return;
                    }
                    // The emitter is completed later by the callbacks, not here, so this method
                    // returns right after starting the download.
                    DrawableFileCache.this.downloadFile(url, new PathSuccessHandler(emitter), new PathErrorHandler(emitter));
                    return;
                }
                catch (Exception exception) {
                    emitter.onError(exception);
                    return;
                }
            }
        }).retryWhen(new RetryWithDelay(2, 0L)).subscribeOn(this.scheduler).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkExpressionValueIsNotNull(observable, "Observable.create<String\u2026dSchedulers.mainThread())");
        return observable;
    }

    public final Observable<Drawable> loadDrawableFromUrl(Context context, String url) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(url, "url");
        // Same pipeline as fetchFilePath, but DrawableOnSubscribe emits a decoded Drawable instead
        // of a path.
        Observable observable = Observable.create(new DrawableOnSubscribe<Drawable>(this, url, context)).retryWhen(new RetryWithDelay(2, 0L)).subscribeOn(this.scheduler).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkExpressionValueIsNotNull(observable, "Observable.create<Drawab\u2026dSchedulers.mainThread())");
        return observable;
    }

}
