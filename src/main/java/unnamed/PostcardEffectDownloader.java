/*
 * Turns a url into an Observable SkeletonModel backed by files in the SKELETON cache directory.
 * loadSkeletonFromUrl chains the stages downloadSkeletonFile, unzipToSkeletonDir and
 * loadSkeletonModel, each handing a File to the next through flatMap. It skips the stages whose
 * output is already on disk. Download and extraction run inside Observable.create on
 * Schedulers.io(), so nothing happens until subscription, while loadSkeletonModel checks its files
 * at call time.
 */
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
    public final void log(String message) {
        Logger.log("PostcardEffectDownloader", message);
    }

    public final Observable<SkeletonModel> loadSkeletonFromUrl(final String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        // The zip name is the text after the last '/', or the whole url when there is none:
        // "a/b/c.zip" gives "c.zip".
        String zipName = StringsKt.substringAfterLast(url, "/", url);
        // zipFile and skeletonDir both live directly in the SKELETON cache directory. One is named
        // after the url's last segment, the other after its md5.
        File zipFile = new File(CacheDirs.instance.getDirectory(CacheDirs.CacheDirectory.SKELETON), zipName);
        String md5 = HtmlUtils.md5(url);
        if (md5 == null) {
            // The fallback name is the current time in milliseconds, so it differs from call to
            // call.
            md5 = String.valueOf(System.currentTimeMillis());
        }
        File skeletonDir = new File(CacheDirs.instance.getDirectory(CacheDirs.CacheDirectory.SKELETON), md5);
        // An existing directory is used without checking its contents here; loadSkeletonModel
        // turns missing files into an error.
        if (skeletonDir.exists()) {
            return loadSkeletonModel(skeletonDir);
        }
        // A zip left from an earlier download is extracted without downloading again, and the
        // extraction deletes it afterwards.
        if (zipFile.exists()) {
            // flatMap runs loadSkeletonModel only after extraction emits its directory; an
            // extraction error skips it.
            Observable<SkeletonModel> fromZip = unzipToSkeletonDir(zipFile, url).flatMap(new Function<File, ObservableSource<? extends SkeletonModel>>() {
                @Override
                public final Observable<SkeletonModel> apply(File dir) {
                    Intrinsics.checkNotNullParameter(dir, "it");
                    return PostcardEffectDownloader.this.loadSkeletonModel(dir);
                }
            });
            Intrinsics.checkNotNullExpressionValue(fromZip, "unzipObservable(zipFile,\u2026etonModelObservable(it) }");
            return fromZip;
        }
        // The full route is download, then extract the downloaded zip, then load. An error at any
        // stage ends the chain.
        Observable<SkeletonModel> fromDownload = downloadSkeletonFile(url).flatMap(new Function<File, ObservableSource<? extends File>>() {
            @Override
            public final Observable<File> apply(File zip) {
                Intrinsics.checkNotNullParameter(zip, "it");
                return PostcardEffectDownloader.this.unzipToSkeletonDir(zip, url);
            }
        }).flatMap(new Function<File, ObservableSource<? extends SkeletonModel>>() {
            @Override
            public final Observable<SkeletonModel> apply(File dir) {
                Intrinsics.checkNotNullParameter(dir, "it");
                return PostcardEffectDownloader.this.loadSkeletonModel(dir);
            }
        });
        Intrinsics.checkNotNullExpressionValue(fromDownload, "downloadObservable(url)\n\u2026etonModelObservable(it) }");
        return fromDownload;
    }

    public final Observable<File> downloadSkeletonFile(final String url) {
        // Uses the same file name as zipFile in loadSkeletonFromUrl, so a finished download is
        // found by that exists() check.
        final File file = new File(CacheDirs.instance.getDirectory(CacheDirs.CacheDirectory.SKELETON), StringsKt.substringAfterLast(url, "/", url));
        Observable<File> observable = Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public final void subscribe(final ObservableEmitter<File> observableEmitter) {
                Intrinsics.checkNotNullParameter(observableEmitter, "emitter");
                DownloadEngine.Builder builder = new DownloadEngine.Builder();
                builder.setUrl(url);
                File parentFile = file.getParentFile();
                Intrinsics.checkNotNullExpressionValue(parentFile, "file.parentFile");
                String absolutePath = parentFile.getAbsolutePath();
                Intrinsics.checkNotNullExpressionValue(absolutePath, "file.parentFile.absolutePath");
                builder.setDirectory(absolutePath);
                String name = file.getName();
                Intrinsics.checkNotNullExpressionValue(name, "file.name");
                builder.setFilename(name);
                // Resumable download into the SKELETON directory under the url-derived name.
                builder.setResumable(true);
                final class DownloadSuccess extends Lambda implements Function1 {
                    DownloadSuccess() {
                        super(1);
                    }

                    public final void onSuccess(File it) {
                        Intrinsics.checkNotNullParameter(it, "it");
                        PostcardEffectDownloader.this.log("download success, url = " + url + " , file = " + file + ", file.exists() = " + file.exists());
                        // Emits the planned file rather than the File passed to the callback, then
                        // completes.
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
                        PostcardEffectDownloader.this.log("download failed, url = " + url + ", file = " + file + ", throwable = " + th);
                        // Download failures reach subscribers as onError; nothing is deleted here.
                        observableEmitter.onError(th);
                    }

                    @Override
                    public Object invoke(Object obj) {
                        onFailure((Throwable) obj);
                        return Unit.INSTANCE;
                    }
                }
                builder.setOnFailed(new DownloadFailure());
                // subscribe returns after start, and the emitter is signalled only from the
                // success and failure callbacks.
                builder.start();
            }
        }).subscribeOn(Schedulers.io());
        Intrinsics.checkNotNullExpressionValue(observable, "Observable.create<File> \u2026scribeOn(Schedulers.io())");
        return observable;
    }

    public final Observable<File> unzipToSkeletonDir(final File zipFile, final String url) {
        Observable<File> observable = Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public final void subscribe(ObservableEmitter<File> observableEmitter) {
                Intrinsics.checkNotNullParameter(observableEmitter, "emitter");
                String md5 = HtmlUtils.md5(url);
                // Derived from the url as in loadSkeletonFromUrl, so a later call finds this
                // directory when md5 is not null.
                File destDir = new File(CacheDirs.instance.getDirectory(CacheDirs.CacheDirectory.SKELETON), md5 == null ? String.valueOf(System.currentTimeMillis()) : md5);
                try {
                    PostcardEffectDownloader.this.log("start unzip, file = " + zipFile + ", file.exists() = " + zipFile.exists());
                    // ZipUtils.compress receives the zip and the destination path, and its boolean
                    // result decides whether destDir is kept.
                    boolean compress = ZipUtils.compress(zipFile, destDir.getAbsolutePath());
                    PostcardEffectDownloader.this.log("unzip finish success=" + compress);
                    if (zipFile.exists()) {
                        // The zip is deleted whether extraction succeeded or not, so a failed
                        // extraction leads to a fresh download next time.
                        zipFile.delete();
                    }
                    if (!compress) {
                        PostcardEffectDownloader.this.log("unzip not success, delete destDir");
                        new FileHandle(destDir).deleteDirectory();
                    }
                    // destDir is emitted even after a failed extraction removed it;
                    // loadSkeletonModel then finds no files and produces the error.
                    observableEmitter.onNext(destDir);
                    observableEmitter.onComplete();
                } catch (Exception e) {
                    // onError is signalled before the zip and destination directory are removed.
                    observableEmitter.onError(e);
                    if (zipFile.exists()) {
                        zipFile.delete();
                    }
                    new FileHandle(destDir).deleteDirectory();
                }
            }
        }).subscribeOn(Schedulers.io());
        Intrinsics.checkNotNullExpressionValue(observable, "Observable.create<File> \u2026scribeOn(Schedulers.io())");
        return observable;
    }

    public final Observable<SkeletonModel> loadSkeletonModel(File destDir) {
        String extension;
        // mode is fixed to BINARY, so the switch always picks "skel" and the skeleton file is
        // zz_wallpaper.skel.
        SkeletonModel.Mode mode = SkeletonModel.Mode.BINARY;
        // All three files share the fixed base name zz_wallpaper inside destDir.
        FileHandle atlasFile = new FileHandle(new File(destDir, "zz_wallpaper.atlas").getAbsolutePath());
        FileHandle textureFile = new FileHandle(new File(destDir, "zz_wallpaper.png").getAbsolutePath());
        switch (mode) {
            case BINARY:
                extension = "skel";
                break;
            case JSON:
                extension = "json";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        FileHandle skeletonFile = new FileHandle(new File(destDir, "zz_wallpaper." + extension).getAbsolutePath());
        // The model's name is the directory name, which is the url's md5 or the time-based
        // fallback.
        String name = destDir.getName();
        Intrinsics.checkNotNullExpressionValue(name, "destDir.name");
        final SkeletonModel skeletonModel = new SkeletonModel(name, atlasFile, textureFile, skeletonFile, mode);
        Observable<SkeletonModel> observable;
        String message;
        // Any handle failing its exists() check turns the result into an error instead of the model.
        if (atlasFile.exists() && textureFile.exists() && skeletonFile.exists()) {
            observable = Observable.just(skeletonModel);
            message = "Observable.just(skeletonModel)";
        } else {
            // Missing files give an error with a fixed message, and the model built above is
            // discarded.
            observable = Observable.error(new Throwable("postcard effect file not exists!"));
            message = "Observable.error(\n      \u2026t exists!\")\n            )";
        }
        Intrinsics.checkNotNullExpressionValue(observable, message);
        return observable;
    }
}
