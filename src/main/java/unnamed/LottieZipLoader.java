/*
 * Loads a zipped Lottie animation from a URL into a LottieAnimationView, caching both the zip and
 * its unpacked folder. loadLottieFromUrl picks a source in order: an existing unpacked folder,
 * then an existing zip to unpack, then a download followed by unpacking. Each path ends by
 * emitting a directory to LottieDirectoryObserver, which checks it with isLottieDirectory and
 * loads it with applyLottieDirectory. applyLottieDirectory parses the JSON through
 * CompositionConsumer and points the view's image delegate at the image folder.
 */
package unnamed;

import com.airbnb.lottie.LottieAnimationView;

import java.io.File;
import java.io.FileInputStream;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class LottieZipLoader {

    /**
     * Stateless singleton; the static forwarders below take it as an explicit receiver.
     */
    public static final LottieZipLoader INSTANCE = new LottieZipLoader();

    public static final String TAG = LottieZipLoader.class.getSimpleName();

    public static final String getTag(LottieZipLoader loader) {
        return TAG;
    }

    public static final Observable<File> unzipFileObservableStatic(LottieZipLoader loader, File file, File file2) {
        return loader.unzipFileObservable(file, file2);
    }

    public static final void applyLottieDirectoryStatic(LottieZipLoader loader, File directory, boolean autoPlay, LottieAnimationView view) {
        loader.applyLottieDirectory(directory, autoPlay, view);
    }

    public static final boolean isLottieDirectoryStatic(LottieZipLoader loader, File directory) {
        return loader.isLottieDirectory(directory);
    }

    public final Observable<File> unzipFileObservable(File file, File file2) {
        // Each subscription runs UnzipFileEmitter, which emits the target directory file2 after
        // ZipUtils returns, or an error.
        Observable<File> create = Observable.create(new UnzipFileEmitter(file, file2));
        Intrinsics.checkExpressionValueIsNotNull((Object) create, "Observable.create { emit…)\n            }\n        }");
        return create;
    }

    public final Observable<File> downloadZipObservable(String str, File file) {
        // Each subscription downloads str into file and emits file, not the unpacked folder;
        // loadLottieFromUrl follows it with UnzipAfterDownload.
        Observable<File> create = Observable.create(new UnzipPathEmitter(str, file));
        Intrinsics.checkExpressionValueIsNotNull((Object) create, "Observable.create { emit…)\n            }\n        }");
        return create;
    }

    public final Observer<File> createLoadObserver(LottieAnimationView lottieAnimationView, boolean z, Function1<? super Disposable, Unit> function1) {
        return new LottieDirectoryObserver(function1, z, lottieAnimationView);
    }

    public final Observable<File> observeDirectory(File file) {
        // Used when the unpacked folder is already cached, so nothing is downloaded or unpacked.
        Observable<File> just = Observable.just(file);
        Intrinsics.checkExpressionValueIsNotNull(just, "Observable.just(unzipDirectory)");
        return just;
    }

    public final void loadLottieFromUrl(LottieAnimationView lottieAnimationView, String lottieZipUrl, boolean autoPlay, Function1<? super Disposable, Unit> onSubscribe) {
        Intrinsics.checkParameterIsNotNull(lottieAnimationView, "lottieAnimationView");
        Intrinsics.checkParameterIsNotNull(lottieZipUrl, "lottieZipUrl");
        Intrinsics.checkParameterIsNotNull(onSubscribe, "onSubscribe");
        // For a URL ending in .../anim.zip, the zip is cached as TEMP/anim.zip and unpacked into
        // LOTTIE/anim; a URL with no slash is used whole as the file name.
        File directory = CacheDirs.INSTANCE.getDirectory(CacheDirs.DirType.LOTTIE);
        File file = new File(CacheDirs.INSTANCE.getDirectory(CacheDirs.DirType.TEMP), StringsKt.substringAfterLast(lottieZipUrl, "/", lottieZipUrl));
        File file2 = new File(directory, FileUtils.getNameWithoutExtension(file));
        // A cached folder is emitted directly and subscribed on the main thread. Otherwise the
        // unzip or download-then-unzip work runs on the io scheduler, and results are observed on
        // the main thread where the view is touched. Only the folder's existence is checked, not
        // its contents.
        Observer<File> createLoadObserver = createLoadObserver(lottieAnimationView, autoPlay, onSubscribe);
        (file2.exists() ? observeDirectory(file2).subscribeOn(AndroidSchedulers.mainThread())
                : (file.exists() ? unzipFileObservable(file, file2) : downloadZipObservable(lottieZipUrl, file).flatMap(new UnzipAfterDownload(file, file2))).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())).subscribe(createLoadObserver);
    }

    public final void applyLottieDirectory(File directory, boolean autoPlay, LottieAnimationView view) {
        try {
            File[] files = directory.listFiles();
            // If listFiles returns null, this Kotlin check throws, and the catch below rethrows
            // that exception.
            Intrinsics.checkExpressionValueIsNotNull((Object) files, "directory.listFiles()");

            File jsonFile = null;
            // Only the first name ending in .json (case-sensitive, in listing order) is used; any
            // later JSON files are ignored.
            for (File file : files) {
                Intrinsics.checkExpressionValueIsNotNull((Object) file, "file");
                String name = file.getName();
                Intrinsics.checkExpressionValueIsNotNull(name, "file.name");
                if (StringsKt.endsWith(name, ".json", false)) {
                    jsonFile = file;
                    break;
                }
            }

            File[] directoryFiles = directory.listFiles();
            Intrinsics.checkExpressionValueIsNotNull((Object) directoryFiles, "directory.listFiles()");

            // the image folder is the first directory that is not the macOS "__MACOSX" metadata folder
            File imageDirectory = null;
            for (File file : directoryFiles) {
                Intrinsics.checkExpressionValueIsNotNull((Object) file, "file");
                if (file.isDirectory()) {
                    String name = file.getName();
                    Intrinsics.checkExpressionValueIsNotNull(name, "file.name");
                    if (!StringsKt.contains(name, "MACOSX", false)) {
                        imageDirectory = file;
                        break;
                    }
                }
            }

            // Nothing is loaded unless both a JSON file and a non-metadata folder exist; otherwise
            // the view is left as it was.
            if (jsonFile != null && imageDirectory != null) {
                // CompositionConsumer receives the parsed composition through the listener and
                // sets it on the view.
                LottieCompositionFactory.fromJsonInputStream(new FileInputStream(jsonFile), directory.getAbsolutePath()).addListener(
                        new CompositionConsumer(view, autoPlay));
                // The delegate resolves asset file names against imageDirectory, not against the
                // folder holding the JSON.
                view.setImageAssetDelegate(new LottieImageDelegate(imageDirectory));
            }
        } catch (Throwable throwable) {
            // rethrow always throws the same throwable it is given, so this throw is never
            // reached, and callers see that exception's own type.
            throw rethrow(throwable);
        }
    }

    public final boolean isLottieDirectory(File directory) {
        File[] files = directory.listFiles();
        if (files == null) {
            return false;
        } else {
            boolean hasJson = false;
            for (File file : files) {
                Intrinsics.checkExpressionValueIsNotNull((Object) file, "it");
                String name = file.getName();
                Intrinsics.checkExpressionValueIsNotNull(name, "it.name");
                if (StringsKt.endsWith(name, ".json", false)) {
                    hasJson = true;
                    break;
                }
            }

            boolean hasDirectory = false;
            for (File file : files) {
                Intrinsics.checkExpressionValueIsNotNull((Object) file, "it");
                if (file.isDirectory()) {
                    hasDirectory = true;
                    break;
                }
            }

            // Unlike applyLottieDirectory, any subfolder counts here, including a __MACOSX one.
            // For example, data.json plus images/ gives true, while data.json alone gives false.
            return hasJson && hasDirectory;
        }
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
