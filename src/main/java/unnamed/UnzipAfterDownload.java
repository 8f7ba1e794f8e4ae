/*
 * flatMap step in the download path. Once the zip download emits, it returns a new observable that
 * unpacks the stored zip into the stored target directory.
 */
package unnamed;

import java.io.File;
import io.reactivex.Observable;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

public final class UnzipAfterDownload<T, R> implements Function {

    public final File file;

    public final File file2;

    public UnzipAfterDownload(File file, File file2) {
        this.file = file;
        this.file2 = file2;
    }

    public final Observable<File> apply(File file) {
        // The emitted file is only null-checked; the fields decide what gets unpacked.
        Intrinsics.checkParameterIsNotNull(file, "it");
        return LottieZipLoader.INSTANCE.unzipFileObservable(this.file, this.file2);
    }

    @Override
    public Object apply(Object o) {
        return apply((File) o);
    }
}
