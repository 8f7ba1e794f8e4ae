package unnamed;

/** Hears the end of a {@link DownloadTask}: {@code a(task, cause, exception)} (no exception unless it failed). */
public class BaseDownloadListener {
    public void a(DownloadTask task, EndCause cause, Exception exception) {
    }
}
