/*
 * Callbacks for a DownloadTask request: start, success, response with an optional RestartCause,
 * and failure with an EndCause.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface RequestCallback {
    void onStart(DownloadTask task);
    void onSuccess(@NonNull DownloadTask task, @NonNull DownloadInfo info);
    void onResponse(@NonNull DownloadTask task, @NonNull DownloadInfo info, @Nullable RestartCause block);
    void onFailure(DownloadTask task, EndCause cause, @Nullable Exception realCause);
}
