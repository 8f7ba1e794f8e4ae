/*
 * Handles an unzip failure: it logs the failure, asks ClothDownloader to retry the task, and
 * reports an error only if the status is then 2.
 */
package unnamed;

import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class UnzipErrorConsumer<T> implements Consumer<Throwable> {
    public final ClothTask task;

    public UnzipErrorConsumer(ClothTask task) {
        this.task = task;
    }

    @Override
    public final void accept(Throwable it) {
        it.printStackTrace();
        Intrinsics.checkNotNullExpressionValue((Object) it, "it");
        Logger.log("ClothDownloader", "unzip onError: " + it.getLocalizedMessage());
        ClothDownloader.retry(ClothDownloader.instance, this.task);
        if (this.task.getStatus() == 2) {
            // The throwable is not attached; the task gets a new Exception with a fixed message.
            this.task.setError(new Exception("\u89e3\u538b\u5931\u8d25~"));
            this.task.notifyError();
        }

    }
}
