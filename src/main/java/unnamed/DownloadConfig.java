package unnamed;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * What one DownloadEngine request wants: the url, the target directory and file name, the success
 * and failure callbacks, and whether it may resume: such a task runs at once on the caller's
 * thread, the others are queued.
 */
public final class DownloadConfig {
    private String url;
    private String directory;
    private String filename;
    private Function1<? super File, Unit> onSuccess;
    private Function1<? super Throwable, Unit> onFailed;
    private boolean resumable;

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setDirectory(String directory) {
        this.directory = directory;
    }

    public String getDirectory() {
        return directory;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getFilename() {
        return filename;
    }

    public void setOnSuccess(Function1<? super File, Unit> onSuccess) {
        this.onSuccess = onSuccess;
    }

    public Function1<? super File, Unit> getOnSuccess() {
        return onSuccess;
    }

    public void setOnFailed(Function1<? super Throwable, Unit> onFailed) {
        this.onFailed = onFailed;
    }

    public Function1<? super Throwable, Unit> getOnFailed() {
        return onFailed;
    }

    public void setResumable(boolean resumable) {
        this.resumable = resumable;
    }

    public boolean isResumable() {
        return resumable;
    }

    @Override
    public String toString() {
        return "DownloadConfig(url=" + url + ", directory=" + directory + ", filename=" + filename + ")";
    }
}
