/*
 * Observable source that, on each subscription, passes the zip file and the target directory path
 * to ZipUtils.compress, then emits the target directory once and completes.
 */
package unnamed;

import java.io.File;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import kotlin.jvm.internal.Intrinsics;

public final class UnzipFileEmitter<T> implements ObservableOnSubscribe<File> {

    public final File zipFile;
    public final File targetDirectory;

    public UnzipFileEmitter(File zipFile, File targetDirectory) {
        this.zipFile = zipFile;
        this.targetDirectory = targetDirectory;
    }

    @Override
    public final void subscribe(ObservableEmitter<File> e) {
        Intrinsics.checkParameterIsNotNull(e, "emitter");
        try {
            ZipUtils.compress(zipFile, targetDirectory.getAbsolutePath());
            e.onNext(targetDirectory);
            e.onComplete();
        } catch (Exception exception) {
            // Any Exception from ZipUtils ends the stream with onError, so no directory is
            // emitted.
            e.onError(exception);
        }
    }
}
