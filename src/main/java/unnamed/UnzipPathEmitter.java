/*
 * Observable source that, on each subscription, downloads the URL to the zip file's path with
 * DownloadUtils, then emits that zip file once and completes.
 */
package unnamed;

import java.io.File;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import kotlin.jvm.internal.Intrinsics;

public final class UnzipPathEmitter<T> implements ObservableOnSubscribe<File> {

    public final String url;

    public final File zipFile;

    public UnzipPathEmitter(String str, File file) {
        this.url = str;
        this.zipFile = file;
    }

    @Override
    public final void subscribe(ObservableEmitter<File> observableEmitter) {
        Intrinsics.checkParameterIsNotNull(observableEmitter, "emitter");
        try {
            DownloadUtils.download(url, zipFile.getAbsolutePath());
            // The zip file itself is emitted, not an unpacked folder; UnzipAfterDownload turns it
            // into one.
            observableEmitter.onNext(zipFile);
            observableEmitter.onComplete();
        } catch (Exception e) {
            observableEmitter.onError(e);
        }
    }
}
