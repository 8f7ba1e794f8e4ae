package unnamed;

/**
 * The update download's progress in percent, posted on the EventBus; above 100 the download is
 * finished, below 0 it failed.
 */
public final class DownloadProgressEvent {
    public final int progress;

    public DownloadProgressEvent(int progress) {
        this.progress = progress;
    }

    public final int getProgress() {
        return progress;
    }
}
