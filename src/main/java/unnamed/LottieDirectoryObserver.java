/*
 * Receives the directory produced by LottieZipLoader's load chain and applies the first
 * Lottie-ready folder it finds to the animation view. A folder qualifies when isLottieDirectory
 * sees a .json file and a subfolder in it. If the emitted directory itself does not qualify, its
 * immediate subdirectories are tried in listing order. Failures are only logged, and the
 * subscription is handed to the caller's callback so the caller can dispose the load.
 */
package unnamed;

import com.airbnb.lottie.LottieAnimationView;
import com.ralrelio.zztcp.ZLog;

import java.io.File;
import java.util.ArrayList;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class LottieDirectoryObserver implements Observer<File> {

    /**
     * Receives the Disposable in onSubscribe, giving the caller a way to cancel the download or
     * unzip.
     */
    public final Function1<? super Disposable, Unit> onSubscribeCallback;

    public final boolean autoPlay;

    public final LottieAnimationView lottieView;

    public LottieDirectoryObserver(Function1<? super Disposable, Unit> function1, boolean autoPlay, LottieAnimationView lottieView) {
        this.onSubscribeCallback = function1;
        this.autoPlay = autoPlay;
        this.lottieView = lottieView;
    }

    @Override
    public void onError(Throwable th) {
        Intrinsics.checkParameterIsNotNull(th, "e");
        ZLog.logE(LottieZipLoader.getTag(LottieZipLoader.INSTANCE), "download lottie failed exception=" + th);
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onNext(File file) {
        Intrinsics.checkParameterIsNotNull(file, "directory");
        Logger.log("Serenade Lottie", "loadLottie");
        if (LottieZipLoader.INSTANCE.isLottieDirectory(file)) {
            LottieZipLoader.INSTANCE.applyLottieDirectory(file, this.autoPlay, this.lottieView);
            return;
        }
        // Handles one wrapper folder, e.g. anim/inner/data.json with anim/inner/images; anything
        // nested deeper is not searched.
        File[] files = file.listFiles();
        // File.listFiles returns null when the path is not a readable directory; in that case the
        // view is left unchanged.
        if (files != null) {
            ArrayList directories = new ArrayList();
            for (File next : files) {
                Intrinsics.checkExpressionValueIsNotNull((Object) next, "it");
                if (next.isDirectory()) {
                    directories.add(next);
                }
            }

            for (Object next2 : directories) {
                LottieZipLoader loader = LottieZipLoader.INSTANCE;
                Intrinsics.checkExpressionValueIsNotNull(next2, "file");
                if (loader.isLottieDirectory((File) next2)) {
                    LottieZipLoader.INSTANCE.applyLottieDirectory((File) next2, this.autoPlay, this.lottieView);
                    // Stops after the first match, so only one composition is applied.
                    return;
                }
            }
        }
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        Intrinsics.checkParameterIsNotNull(disposable, "d");
        this.onSubscribeCallback.invoke(disposable);
    }
}
