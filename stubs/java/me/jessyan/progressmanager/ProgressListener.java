package me.jessyan.progressmanager;

import me.jessyan.progressmanager.body.ProgressInfo;

/**
 * Stand-in for ProgressManager's {@code ProgressListener} (me.jessyan.progressmanager), a library no
 * registry serves: told how far a download has come, or that it failed.
 */
public interface ProgressListener {
    void onProgress(ProgressInfo progressInfo);

    /** id is the {@link ProgressInfo#getId()} of the transfer that failed. */
    void onError(long id, Exception e);
}
