package unnamed;

/** Hears the end of a {@link DownloadTask}: {@code taskEnd(task, cause, exception)} (no exception unless it failed). */
public class BaseDownloadListener {
    public void taskEnd(DownloadTask task, EndCause cause, Exception exception) {
    }
}
