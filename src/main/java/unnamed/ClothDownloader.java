package unnamed;

import android.annotation.SuppressLint;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.x;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Single shared downloader. The static task map holds one task per url for all callers, and tasks
 * stay in it after they finish or fail.
 */
public final class ClothDownloader {
    public static final ClothDownloader instance = new ClothDownloader();
    // Tasks by download url; task status: 0 downloading, 1 done, 2 failed
    public static final Map<String, ClothTask> tasks = new LinkedHashMap<>();

    /**
     * Calls for the same url are merged. A finished task returns its path at once, a failed one
     * returns its stored error, and a running one queues the callbacks. Otherwise a new task is
     * made if needed, then the existing archive is unzipped or a download is started.
     */
    public final void download(
            String url,
            String suitId,
            String clothId,
            String fileName,
            Function1<? super String, Unit> onSuccess,
            Function1<? super Exception, Unit> onError
    ) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(suitId, "suitId");
        Intrinsics.checkNotNullParameter(clothId, "clothId");

        // The holder is handed to DownloadCallback so the callback and this method act on the same
        // task object.
        ValueHolder<ClothTask> holder = new ValueHolder<>();
        holder.value = (ClothTask) tasks.get(url);

        ClothTask t = (ClothTask) holder.value;
        if(t != null && t.getStatus() == 1) {
            if (onSuccess != null) {
                Unit result = (Unit) onSuccess.invoke(((ClothTask) holder.value).getClothPath());
            }

            Logger2.d("ClothDownloader", "\u5df2\u7ecf\u4e0b\u8f7d\u76f4\u63a5\u8fd4\u56de\uff1a" + url);
            return;
        }

        ClothTask t2 = (ClothTask) holder.value;
        if(t2 != null && t2.getStatus() == 2) {
            if (onError != null) {
                Unit result = (Unit) onError.invoke(((ClothTask) holder.value).getError());
            }

            Logger2.d("ClothDownloader", "\u4e0b\u8f7d\u5931\u8d25\u76f4\u63a5\u8fd4\u56de\uff1a" + url);
            return;
        }

        ClothTask t3 = (ClothTask) holder.value;
        // Status 0: the callbacks are queued and fire when the running task ends.
        if(t3 != null && t3.getStatus() == 0) {
            if (onSuccess != null) {
                ((ClothTask) holder.value).getSuccessCallbacks().add(onSuccess);
            }

            if (onError != null) {
                ((ClothTask) holder.value).getErrorCallbacks().add(onError);
            }

            Logger2.d("ClothDownloader", "\u6b63\u5728\u4e0b\u8f7d\u76f4\u63a5\u8fd4\u56de\uff1a" + url);
            return;
        }

        // Retries find the task already in the map, so no new task is made and no callbacks are
        // added here.
        if ((ClothTask) holder.value == null) {
            holder.value = new ClothTask();
            ((ClothTask) holder.value).setClothId(clothId);
            ((ClothTask) holder.value).setSuitId(suitId);
            ((ClothTask) holder.value).setFileName(fileName);
            ((ClothTask) holder.value).setUrl(url);
            if (onSuccess != null) {
                ((ClothTask) holder.value).getSuccessCallbacks().add(onSuccess);
            }

            if (onError != null) {
                ((ClothTask) holder.value).getErrorCallbacks().add(onError);
            }

            tasks.put(url, (ClothTask) holder.value);
        }

        String clothDir = LocalClothManager.Companion.getInstance().getClothDir(suitId, clothId);
        // An empty directory marks the task failed (status 2). Later calls for this url then get
        // the stored error and start no new download.
        if (clothDir.length() == 0) {
            Logger2.log("ClothDownloader", "\u8863\u670d\u4e0b\u8f7d\u8def\u5f84\u83b7\u53d6\u5931\u8d25 " + (ClothTask) holder.value);
            ((ClothTask) holder.value).setStatus(2);
            ((ClothTask) holder.value).setError(new Exception("\u8863\u670d\u8def\u5f84\u83b7\u53d6\u5931\u8d25"));
            if (onError != null) {
                Unit result = (Unit) onError.invoke(((ClothTask) holder.value).getError());
            }

        } else {
            File file = new File(clothDir, fileName);
            // An archive already on disk is unzipped without downloading it again.
            if (file.exists()) {
                ((ClothTask) holder.value).setClothFile(file);
                ((ClothTask) holder.value).setUnzipDir(clothDir);
                this.unzipTask((ClothTask) holder.value, clothDir);
                Logger2.d("ClothDownloader", "\u538b\u7f29\u5305\u5b58\u5728\u76f4\u63a5\u8fd4\u56de\uff1a" + url);
            } else {
                Logger2.d("ClothDownloader", "downloadClothZip: " + file.getPath());
                RequestParams request = new RequestParams(url);
                request.setAutoRename(true);
                request.setSaveFilePath(file.getPath());

                x.http().get(request, new DownloadCallback(holder, clothDir, file));
            }
        }
    }

    /**
     * Allows three retries. At counts 0, 1 and 2 the download runs again, and at 3 the task
     * becomes status 2. Callers read the status right after this call to decide whether to report
     * the error.
     */
    public final void retryTask(ClothTask task) {
        if (task.getRetryCount() >= 3) {
            task.setStatus(2);
        } else {
            task.incrementRetry();
            this.download(task.getUrl(), task.getSuitId(), task.getClothId(), task.getFileName(), null, null);
        }

    }

    /**
     * The result is delivered on the Android main thread. Success marks the task done, and failure
     * goes back through retry.
     */
    @SuppressLint({"CheckResult"})
    public final void unzipTask(ClothTask task, String localDir) {
        Observable.just("")
                .observeOn(Schedulers.io())
                .map((new UnzipFilter(task, localDir)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((new UnzipCompleteConsumer(task)), (new UnzipErrorConsumer(task)));
    }

    /**
     * Static entry point used by the download and unzip callbacks.
     */
    public static final void retry(ClothDownloader obj, ClothTask task) {
        obj.retryTask(task);
    }

    public static final void unzip(ClothDownloader obj, ClothTask task, String localDir) {
        obj.unzipTask(task, localDir);
    }
}
