package unnamed;

import com.badlogic.gdx.files.FileHandle;
import com.ralrelio.common_watch.utils.skeleton.model.SkeletonModel;

import java.io.File;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

/**
 * Resolves a url to a SkeletonModel by checking, in order, an extracted directory named by the
 * url's md5, then a zip named by StringsKt.substringAfterLast of the url, and only then downloading.
 */
public final class PostcardEffectDownloader {
    public final void log(String str) {
        Logger.log("PostcardEffectDownloader", str);
    }

    public final Observable<SkeletonModel> loadSkeletonFromUrl(final String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        String zipName = StringsKt.substringAfterLast(url, "/", url);
        // The zip name here must match the one downloadSkeletonFile writes, or a finished download
        // is never reused.
        File file = new File(CacheDirs.instance.getDirectory(((CacheDirs.CacheDirectory) null).SKELETON), zipName);
        String md5 = HtmlUtils.md5(url);
        // A null digest falls back to the current time in milliseconds, so the directory name is
        // then unique per call rather than per url.
        if (md5 == null) {
            md5 = String.valueOf(System.currentTimeMillis());
        }
        File file2 = new File(CacheDirs.instance.getDirectory(((CacheDirs.CacheDirectory) null).SKELETON), md5);
        // An extracted directory wins without any content check here; loadSkeletonModel reports an
        // error if its three files are missing.
        if (file2.exists()) {
            return loadSkeletonModel(file2);
        }
        // A zip left from an earlier download is extracted again instead of being fetched a second
        // time.
        if (file.exists()) {
            Observable<SkeletonModel> b2 = unzipToSkeletonDir(file, url).flatMap(new Function<File, ObservableSource<? extends SkeletonModel>>() {
                @Override
                public final Observable<SkeletonModel> apply(File file3) {
                    Intrinsics.checkNotNullParameter(file3, "it");
                    return PostcardEffectDownloader.this.loadSkeletonModel(file3);
                }
            });
            Intrinsics.checkNotNullExpressionValue(b2, "unzipObservable(zipFile,\u2026etonModelObservable(it) }");
            return b2;
        }
        // Cold path: download, then extract, then load. Each step runs only after the previous one
        // emits its file.
        Observable<SkeletonModel> b3 = downloadSkeletonFile(url).flatMap(new Function<File, ObservableSource<? extends File>>() {
            @Override
            public final Observable<File> apply(File file3) {
                Intrinsics.checkNotNullParameter(file3, "it");
                return PostcardEffectDownloader.this.unzipToSkeletonDir(file3, url);
            }
        }).flatMap(new Function<File, ObservableSource<? extends SkeletonModel>>() {
            @Override
            public final Observable<SkeletonModel> apply(File file3) {
                Intrinsics.checkNotNullParameter(file3, "it");
                return PostcardEffectDownloader.this.loadSkeletonModel(file3);
            }
        });
        Intrinsics.checkNotNullExpressionValue(b3, "downloadObservable(url)\n\u2026etonModelObservable(it) }");
        return b3;
    }

    /**
     * Downloads the url into the skeleton cache under the same zip name that loadSkeletonFromUrl
     * checks, and emits that target file.
     */
    public final Observable<File> downloadSkeletonFile(final String url) {
        final File file = new File(CacheDirs.instance.getDirectory(((CacheDirs.CacheDirectory) null).SKELETON), StringsKt.substringAfterLast(url, "/", url));
        Observable<File> a = Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public final void subscribe(final ObservableEmitter<File> observableEmitter) {
                Intrinsics.checkNotNullParameter(observableEmitter, "emitter");
                DownloadEngine.Builder builder = new DownloadEngine.Builder();
                builder.setUrl(url);
                // The builder takes the directory and the file name separately, so the target path
                // is split here.
                File parentFile = file.getParentFile();
                Intrinsics.checkNotNullExpressionValue(parentFile, "file.parentFile");
                String absolutePath = parentFile.getAbsolutePath();
                Intrinsics.checkNotNullExpressionValue((Object) absolutePath, "file.parentFile.absolutePath");
                builder.setDirectory(absolutePath);
                String name = file.getName();
                Intrinsics.checkNotNullExpressionValue((Object) name, "file.name");
                builder.setFilename(name);
                // A partial file left by an earlier attempt may be continued rather than
                // restarted.
                builder.setResumable(true);
                final class DownloadSuccess extends Lambda implements Function1 {
                    DownloadSuccess() {
                        super(1);
                    }

                    public final void onSuccess(File it) {
                        Intrinsics.checkNotNullParameter(it, "it");
                        PostcardEffectDownloader postcardEffectDownloader = PostcardEffectDownloader.this;
                        postcardEffectDownloader.log("download success, url = " + url + " , file = " + file + ", file.exists() = " + file.exists());
                        // Emits the precomputed target file, not the file passed to the callback,
                        // and then completes.
                        observableEmitter.onNext(file);
                        observableEmitter.onComplete();
                    }

                    @Override
                    public Object invoke(Object obj) {
                        onSuccess((File) obj);
                        return Unit.INSTANCE;
                    }
                }
                builder.setOnSuccess(new DownloadSuccess());
                final class DownloadFailure extends Lambda implements Function1 {
                    DownloadFailure() {
                        super(1);
                    }

                    public final void onFailure(Throwable th) {
                        Intrinsics.checkNotNullParameter(th, "it");
                        PostcardEffectDownloader postcardEffectDownloader = PostcardEffectDownloader.this;
                        postcardEffectDownloader.log("download failed, url = " + url + ", file = " + file + ", throwable = " + th);
                        // Failure ends the stream with the error only. No value and no completion
                        // follow.
                        observableEmitter.onError(th);
                    }

                    @Override
                    public Object invoke(Object obj) {
                        onFailure((Throwable) obj);
                        return Unit.INSTANCE;
                    }
                }
                builder.setOnFailed(new DownloadFailure());
                builder.start();
            }
        }).subscribeOn(Schedulers.io());
        Intrinsics.checkNotNullExpressionValue(a, "Observable.create<File> \u2026scribeOn(Schedulers.io())");
        return a;
    }

    /**
     * Extracts the zip into a directory named by the url's md5 and emits that directory.
     */
    public final Observable<File> unzipToSkeletonDir(final File zipFile, final String url) {
        Observable<File> a = Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public final void subscribe(ObservableEmitter<File> observableEmitter) {
                Intrinsics.checkNotNullParameter(observableEmitter, "emitter");
                String md5 = HtmlUtils.md5(url);
                File file = new File(CacheDirs.instance.getDirectory(((CacheDirs.CacheDirectory) null).SKELETON), md5 == null ? String.valueOf(System.currentTimeMillis()) : md5);
                try {
                    PostcardEffectDownloader postcardEffectDownloader = PostcardEffectDownloader.this;
                    postcardEffectDownloader.log("start unzip, file = " + zipFile + ", file.exists() = " + zipFile.exists());
                    // The boolean returned by ZipUtils.compress decides whether the destination
                    // directory is kept.
                    boolean compress = ZipUtils.compress(zipFile, file.getAbsolutePath());
                    PostcardEffectDownloader postcardEffectDownloader2 = PostcardEffectDownloader.this;
                    postcardEffectDownloader2.log("unzip finish success=" + compress);
                    // The zip is removed after every attempt, successful or not, so a failed
                    // extraction needs a fresh download next time.
                    if (zipFile.exists()) {
                        zipFile.delete();
                    }
                    // Even after a failed extraction the directory is still emitted;
                    // loadSkeletonModel then turns missing files into an error.
                    if (!compress) {
                        PostcardEffectDownloader.this.log("unzip not success, delete destDir");
                        new FileHandle(file).deleteDirectory();
                    }
                    observableEmitter.onNext(file);
                    observableEmitter.onComplete();
                } catch (Exception e) {
                    observableEmitter.onError(e);
                    if (zipFile.exists()) {
                        zipFile.delete();
                    }
                    new FileHandle(file).deleteDirectory();
                }
            }
        }).subscribeOn(Schedulers.io());
        Intrinsics.checkNotNullExpressionValue(a, "Observable.create<File> \u2026scribeOn(Schedulers.io())");
        return a;
    }

    /**
     * Expects zz_wallpaper.atlas, zz_wallpaper.png and zz_wallpaper.skel in the directory. The
     * model is named after the directory.
     */
    public final Observable<SkeletonModel> loadSkeletonModel(File file) {
        String str;
        SkeletonModel.Mode mode = SkeletonModel.Mode.BINARY;
        String absolutePath = new File(file, "zz_wallpaper.atlas").getAbsolutePath();
        FileHandle fileHandle = new FileHandle(absolutePath);
        String absolutePath2 = new File(file, "zz_wallpaper.png").getAbsolutePath();
        FileHandle fileHandle2 = new FileHandle(absolutePath2);
        // The mode is always BINARY here, so the extension is always "skel". Switching to JSON
        // would require a .json file instead.
        switch (mode) {
            case BINARY:
                str = "skel";
                break;
            case JSON:
                str = "json";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        String absolutePath3 = new File(file, "zz_wallpaper." + str).getAbsolutePath();
        FileHandle fileHandle3 = new FileHandle(absolutePath3);
        String name = file.getName();
        Intrinsics.checkNotNullExpressionValue((Object) name, "destDir.name");
        final SkeletonModel skeletonModel = new SkeletonModel(name, fileHandle, fileHandle2, fileHandle3, mode);
        Observable<SkeletonModel> observable;
        String message;
        // Any handle failing its exists() check turns the result into an error instead of the model.
        if (fileHandle.exists() && fileHandle2.exists() && fileHandle3.exists()) {
            observable = Observable.just(skeletonModel);
            message = "Observable.just(skeletonModel)";
        } else {
            observable = Observable.error(new Throwable("postcard effect file not exists!"));
            message = "Observable.error(\n      \u2026t exists!\")\n            )";
        }
        Intrinsics.checkNotNullExpressionValue(observable, message);
        return observable;
    }
}
