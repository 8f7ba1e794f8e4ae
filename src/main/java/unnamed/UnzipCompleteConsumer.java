/*
 * Runs when unzipping succeeds: it logs the task's file name, sets the status to 1 and notifies
 * success, ignoring the Boolean value.
 */
package unnamed;

import io.reactivex.functions.Consumer;

public final class UnzipCompleteConsumer<T> implements Consumer<Boolean> {
    public final ClothTask task;

    public UnzipCompleteConsumer(ClothTask task) {
        this.task = task;
    }

    @Override
    public final void accept(Boolean aBoolean) {
        Logger.log("ClothDownloader", "unzip onComplete: " + this.task.getFileName());
        this.task.setStatus(1);
        this.task.notifySuccess();
    }
}
