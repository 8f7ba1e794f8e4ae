/*
 * Handles the outcome of one cloth file download for the ClothTask in the shared ValueHolder. A
 * delivered file that exists, or an error saying the download already exists, records the unzip
 * directory and cloth file on the task and passes it to ClothDownloader.unzip. Cancellation and
 * other errors go to ClothDownloader.retry first, and the task fails only if its status is 2
 * afterwards.
 */
package unnamed;

import java.io.File;

import org.xutils.common.Callback;
import kotlin.text.StringsKt;

public final class DownloadCallback implements Callback.CommonCallback<File> {
    /**
     * Every callback reads and casts holder.value, so it must hold a ClothTask before the download
     * reports back.
     */
    public final ValueHolder holder;
    public final String clothDir;
    public final File clothFile;

    public DownloadCallback(ValueHolder holder, String clothDir, File clothFile) {
        this.holder = holder;
        this.clothDir = clothDir;
        this.clothFile = clothFile;
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        Logger.log("ClothDownloader", "download onCancelled: " + (cex != null ? cex.getLocalizedMessage() : null));
        if (cex != null) {
            cex.printStackTrace();
        }

        // Retry runs before the status check, so an error is reported only when retry leaves the
        // status at 2.
        ClothDownloader.retry(ClothDownloader.instance, (ClothTask) this.holder.value);
        if (((ClothTask) this.holder.value).getStatus() == 2) {
            ((ClothTask) this.holder.value).setError(cex);
            ((ClothTask) this.holder.value).notifyError();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        Logger.log("ClothDownloader", "download onError: " + (ex != null ? ex.getLocalizedMessage() : null));
        if (ex != null) {
            // The substring match is case-sensitive because ignoreCase is false; a null message
            // goes on to the retry path.
            String message = ex.getLocalizedMessage();
            // The target file was already downloaded: unzip it instead of failing
            if (message != null && StringsKt.contains((CharSequence) message, (CharSequence) "download exists:", false)) {
                ((ClothTask) this.holder.value).setUnzipDir(this.clothDir);
                ((ClothTask) this.holder.value).setClothFile(this.clothFile);
                ClothDownloader.unzip(ClothDownloader.instance, (ClothTask) this.holder.value, this.clothDir);
                // Returning here skips both the retry and the error reporting below.
                return;
            }
        }

        if (ex != null) {
            ex.printStackTrace();
        }

        ClothDownloader.retry(ClothDownloader.instance, (ClothTask) this.holder.value);
        // Only the message is copied into the new Exception, so the original exception type and
        // stack trace are not kept on the task.
        if (((ClothTask) this.holder.value).getStatus() == 2) {
            ((ClothTask) this.holder.value).setError(new Exception(ex != null ? ex.getLocalizedMessage() : null));
            ((ClothTask) this.holder.value).notifyError();
        }

    }

    @Override
    public void onSuccess(File result) {
        // A null result, or a file that does not exist, fails the task at once without a retry,
        // unlike onError and onCancelled.
        if (result != null && result.exists()) {
            Logger.log("ClothDownloader", "download onSuccess");
            ((ClothTask) this.holder.value).setUnzipDir(this.clothDir);
            ((ClothTask) this.holder.value).setClothFile(result);
            ClothDownloader.unzip(ClothDownloader.instance, (ClothTask) this.holder.value, this.clothDir);
        } else {
            ((ClothTask) this.holder.value).setError(new Exception("\u8863\u670d\u6587\u4ef6\u83b7\u53d6\u5931\u8d25"));
            ((ClothTask) this.holder.value).notifyError();
            Logger.log("ClothDownloader", "onSuccess: result\u4e3anull");
        }

    }

    @Override
    public void onFinished() {
        Logger.log("ClothDownloader", "download onFinished");
    }
}
