/*
 * Callbacks for overall download progress in bytes, for per-item progress with a percentage, and
 * for completion.
 */
package unnamed;

public interface DownloadProgressListener {

    void onProgress(int downloadedBytes, int totalBytes);

    void onItemProgress(int itemIndex, int downloadedBytes, int totalBytes, float progressPercentage);

    void onFinished();
}
