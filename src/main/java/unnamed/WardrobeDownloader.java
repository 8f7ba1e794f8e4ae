/*
 * Downloads a wardrobe's image zip, unpacks it into a per-wardrobe directory, and maps each
 * content entry to a SkeletonCloth that points at its extracted image. downloadCloths is the entry
 * point: it validates the wardrobe, uses isDownloaded to skip work when every image file already
 * exists, and otherwise chains downloadZip, unzip and toClothList into one Observable.
 * getWardrobeDir and getClothFile fix the on-disk layout that all of these share, so the files
 * toClothList returns are the same paths the unzip step wrote and isDownloaded checks. Work runs
 * on the RxJava io scheduler.
 */
package unnamed;

import com.ralrelio.common_watch.utils.skeleton.model.SkeletonCloth;
import com.ralrelio.common_watch.utils.skeleton.model.Wardrobe;
import com.ralrelio.common_watch.utils.skeleton.model.WardrobeContent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * <b>衣服下载工具类。</b>
 */
public final class WardrobeDownloader {

    /**
     * The layout is the CLOTH storage dir, then wardrobeId, then String.valueOf of
     * Md5Digest.md5(imageZip), so a changed imageZip URL gives a fresh directory and old
     * extractions are not reused.
     */
    public final File getWardrobeDir(String wardrobeId, String imageZip) {
        File sCloth = StorageManager.Companion.getDir(StorageManager.StorageType.CLOTH);
        // Canonical-path check on wardrobeId: an id such as "." or "../x" resolves to the CLOTH
        // dir itself or outside it and is rejected with IllegalArgumentException.
        File dir = requireInside(sCloth, new File(sCloth, wardrobeId));
        return new File(dir, String.valueOf(Md5Digest.md5(imageZip)));
    }

    public final File getClothFile(String wardrobeId, String imageZip, String image) {

        File wardrobeDir = getWardrobeDir(wardrobeId, imageZip);
        // The image name from the wardrobe content is checked the same way, so a name that climbs
        // out of the wardrobe dir throws instead of returning a path.
        return requireInside(wardrobeDir, new File(wardrobeDir, image));
    }

    /**
     * Resolves both paths canonically and requires file to lie strictly below base, returning file
     * unchanged on success; an IOException while resolving is rethrown as
     * IllegalArgumentException.
     */
    private static File requireInside(File base, File file) {
        try {
            String basePath = base.getCanonicalPath();
            String path = file.getCanonicalPath();
            // The separator is appended so a sibling with a shared prefix fails: base "/a/b" gives
            // prefix "/a/b/", which rejects "/a/bc/x". It also rejects base itself, since "/a/b"
            // does not start with "/a/b/".
            if (!path.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator)) {
                throw new IllegalArgumentException("路径不在目录内: " + file.getPath());
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("路径无法解析: " + file.getPath(), e);
        }
        return file;
    }

    /**
     * 下载单个套装，并转化为图层模型。
     */
    public final Observable<List<SkeletonCloth>> downloadCloths(Wardrobe wardrobe) {
        Observable<List<SkeletonCloth>> observable;

        // Validation failures here are delivered as onError when subscribed rather than thrown, so
        // callers see them in the stream.
        if (wardrobe.getWardrobeId() == null || wardrobe.getWardrobeId().length() == 0) {
            observable = Observable.create(new ObservableOnSubscribe<List<SkeletonCloth>>() {

                @Override
                public final void subscribe(ObservableEmitter<List<SkeletonCloth>> it) {
                    it.onError((Throwable) (new IllegalArgumentException("衣服(wardrobeId=" + wardrobe.getWardrobeId() + ")id为空")));
                }
            });
            return observable;
        } else if (wardrobe.getInfo() != null && wardrobe.getInfo().getImageZip() != null && wardrobe.getInfo().getImageZip().length() != 0) {
            final File zipFile = this.getWardrobeDir(wardrobe.getWardrobeId(), wardrobe.getInfo().getImageZip());
            // isDownloaded runs at call time, not at subscription, so an empty image name or an
            // out-of-directory path throws synchronously from downloadCloths.
            return this.isDownloaded(wardrobe) ? (Observable) Observable.create(new ObservableOnSubscribe<List<SkeletonCloth>>() {

                        @Override
                        public final void subscribe(ObservableEmitter<List<SkeletonCloth>> it) {
                            try {
                                // Cached path: no network; the list is built from files already on
                                // disk, and any exception becomes onError.
                                it.onNext(WardrobeDownloader.this.toClothList(wardrobe));
                                it.onComplete();
                            } catch (Exception e) {
                                it.onError(e);
                            }

                        }
                    }).subscribeOn(Schedulers.io()) : this.downloadZip(wardrobe, zipFile).flatMap(new Function<File, Observable<File>>() {

                @Override
                public final Observable<File> apply(File it) {
                    // The unzip password is derived from the imageZip URL through Md5Utils,
                    // combined with one of two constant suffixes chosen by the environment type;
                    // the same derivation must be used for archives to open.
                    String zipHash = Md5Utils.encode(wardrobe.getInfo().getImageZip());

                    String defaultPwd = EnvConfig.getInstance().getEnvType() == 1 ? "<ZIP_PASSWORD_SALT>" : "123456";
                    String pwd = Md5Utils.hex(Md5Utils.hex(zipHash) + defaultPwd);
                    // zipFile here is the wardrobe directory, so the archive is extracted into the
                    // same directory it was downloaded into.
                    return WardrobeDownloader.this.unzip(it, zipFile, pwd);
                }
            }).retryWhen(new RetryWithDelay(2, 0L)).map(new Function<File, List<SkeletonCloth>>() {

                @Override
                public final List<SkeletonCloth> apply(File it) {
                    // Runs after extraction; exceptions thrown here are passed on as onError by
                    // RxJava's map.
                    return WardrobeDownloader.this.toClothList(wardrobe);
                }
            });
        } else {
            observable = Observable.create(new ObservableOnSubscribe<List<SkeletonCloth>>() {

                @Override
                public final void subscribe(ObservableEmitter<List<SkeletonCloth>> it) {
                    it.onError((Throwable) (new IllegalArgumentException("衣服(wardrobeId=" + wardrobe.getWardrobeId() + ")imageZip为空")));
                }
            });
            return observable;
        }
    }

    public final Observable<File> downloadZip(Wardrobe wardrobe, File directory) {
        // An empty or missing URL throws IllegalArgumentException synchronously, not through the
        // Observable.
        String url = wardrobe.getInfo() != null ? wardrobe.getInfo().getImageZip() : null;
        if (url != null && url.length() != 0) {
            // The file name is the part after the last "/" of the URL with its query removed:
            // "a/b/x.zip?t=1" gives "x.zip"; with no "/" the whole pre-query string is used.
            String fileName = StringsKt.substringAfterLast(StringsKt.substringBefore(url, "?", url), "/", StringsKt.substringBefore(url, "?", url));
            File zipFile = new File(directory, fileName);
            Observable created = Observable.create(new ObservableOnSubscribe<File>() {
                @Override
                public final void subscribe(ObservableEmitter<File> emitter) {
                    FileDownloader.Builder builder = new FileDownloader.Builder();
                    builder.setUrl(url);
                    String absolutePath = directory.getAbsolutePath();
                    builder.setDirectory(absolutePath);
                    String name = zipFile.getName();
                    builder.setFilename(name);
                    // Resumable downloading is requested from FileDownloader for this target file.
                    builder.setResumable(true);
                    final class OnSuccess extends Lambda implements Function1 {
                        public OnSuccess() {
                            super(1);
                        }

                        public final void onSuccess(File it) {
                            log("download success, url = " + url + " , file = " + zipFile);
                            // Emits the expected zipFile path rather than the File handed to the
                            // callback, so downstream always gets directory plus derived name.
                            emitter.onNext(zipFile);
                            emitter.onComplete();
                        }

                        @Override
                        public Object invoke(Object value) {
                            this.onSuccess((File) value);
                            return Unit.INSTANCE;
                        }
                    }
                    builder.setOnSuccess(new OnSuccess());

                    final class OnFailure extends Lambda implements Function1 {
                        public OnFailure() {
                            super(1);
                        }

                        public final void onFailure(Throwable it) {
                            log("download failed, url = " + url + ", file = " + zipFile + ", throwable = " + it);
                            // Download failures end the stream with the downloader's Throwable,
                            // which the retryWhen in downloadCloths sees.
                            emitter.onError(it);
                        }

                        @Override
                        public Object invoke(Object value) {
                            this.onFailure((Throwable) value);
                            return Unit.INSTANCE;
                        }
                    }
                    builder.setOnFailed((Function1) (new OnFailure()));
                    builder.start();
                }
            });
            Observable observable = created.subscribeOn(Schedulers.io());
            return observable;
        } else {
            throw new IllegalArgumentException("衣服(wardrobeId=" + wardrobe.getWardrobeId() + ")zip包链接为空!");
        }
    }

    /**
     * Emits targetDir once extraction reports success; the archive is deleted afterwards on every
     * path, success, false result or exception.
     */
    public final Observable<File> unzip(File zipFile, File targetDir, String password) {
        Observable observable = Observable.create((new ObservableOnSubscribe<File>() {
            @Override
            public final void subscribe(ObservableEmitter<File> it) {
                try {
                    Thread thread = Thread.currentThread();
                    Logger.debug("unzip thread = " + thread.getName());
                    // The boolean from ZipUtils.compressWithPassword decides success; false is
                    // turned into a RuntimeException rather than an emitted value.
                    boolean isSuccess = ZipUtils.compressWithPassword(zipFile, targetDir.getAbsolutePath(), password);
                    if (zipFile.exists()) {
                        zipFile.delete();
                    }

                    if (isSuccess) {
                        it.onNext(targetDir);
                        it.onComplete();
                    } else {
                        it.onError(new RuntimeException("unzip failed"));
                    }
                } catch (Exception e) {
                    it.onError(e);
                    if (zipFile.exists()) {
                        zipFile.delete();
                    }
                }

            }
        })).subscribeOn(Schedulers.io());
        return observable;
    }

    public final void log(String message) {
        // All messages use the tag "ClothDownloader".
        Logger.debug("ClothDownloader", message);
    }

    /**
     * Returns whether every cloth image of the wardrobe already exists locally.
     */
    public final boolean isDownloaded(Wardrobe wardrobe) {
        // Same id and imageZip checks as downloadCloths, but these throw directly instead of
        // emitting an error.
        if (wardrobe.getWardrobeId() != null && wardrobe.getWardrobeId().length() != 0) {
            if (wardrobe.getInfo() != null && wardrobe.getInfo().getImageZip() != null && wardrobe.getInfo().getImageZip().length() != 0) {
                List<File> cloths = null;
                Iterable<WardrobeContent> contents = wardrobe.getInfo() != null ? wardrobe.getInfo().getContent() : null;
                if (contents != null) {
                    cloths = new ArrayList<>();
                    for (WardrobeContent wardrobeContent : contents) {
                        CharSequence image = wardrobeContent.getImage();
                        if (image == null || image.length() == 0) {
                            throw new IllegalArgumentException("衣服(wardrobeId=" + wardrobe.getWardrobeId() + ")image为空");
                        }

                        // getClothFile can also throw here when an image name resolves outside the
                        // wardrobe directory.
                        cloths.add(getClothFile(wardrobe.getWardrobeId(), wardrobe.getInfo().getImageZip(), wardrobeContent.getImage()));
                    }
                }

                // A null or empty content list leaves nothing to check, so the method returns true
                // and the caller takes the cached path with an empty cloth list.
                if (cloths != null && !cloths.isEmpty()) {
                    for (File file : cloths) {
                        if (!file.exists()) {
                            return false;
                        }
                    }
                }
                return true;
            } else {
                throw new IllegalArgumentException("衣服(wardrobeId=" + wardrobe.getWardrobeId() + ")imageZip为空");
            }
        } else {
            throw new IllegalArgumentException("衣服(wardrobeId=" + wardrobe.getWardrobeId() + ")id为空");
        }
    }

    /**
     * Builds one SkeletonCloth per content entry, carrying its attachment name, the expected image
     * path and the imageZip URL; file existence is not checked here. A null content list yields an
     * empty list.
     */
    public final List<SkeletonCloth> toClothList(Wardrobe wardrobe) {
        List<SkeletonCloth> cloths = new ArrayList<>();
        if (wardrobe.getWardrobeId() != null && wardrobe.getWardrobeId().length() != 0) {
            if (wardrobe.getInfo() != null && wardrobe.getInfo().getImageZip() != null && wardrobe.getInfo().getImageZip().length() != 0) {
                if (wardrobe.getInfo() != null) {
                    Iterable<WardrobeContent> contents = wardrobe.getInfo().getContent();
                    if (contents != null) {
                        for (WardrobeContent wardrobeContent : contents) {
                            CharSequence image = wardrobeContent.getImage();
                            // One entry with an empty image name aborts the whole list with
                            // IllegalArgumentException.
                            if (image == null || image.length() == 0) {
                                throw new IllegalArgumentException("衣服(wardrobeId=" + wardrobe.getWardrobeId() + ")image为空");
                            }

                            String attachmentName = wardrobeContent.getAttachmentName();
                            File file = this.getClothFile(wardrobe.getWardrobeId(), wardrobe.getInfo().getImageZip(), wardrobeContent.getImage());
                            String imageZip = wardrobe.getInfo().getImageZip();
                            cloths.add(new SkeletonCloth(attachmentName, file, imageZip));
                        }
                    }
                }

                return cloths;
            } else {
                throw new IllegalArgumentException("衣服(wardrobeId=" + wardrobe.getWardrobeId() + ")imageZip为空");
            }
        } else {
            throw new IllegalArgumentException("衣服(wardrobeId=" + wardrobe.getWardrobeId() + ")id为空");
        }
    }

}
