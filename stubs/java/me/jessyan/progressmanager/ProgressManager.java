package me.jessyan.progressmanager;

import okhttp3.OkHttpClient;

/**
 * Stand-in for ProgressManager's {@code ProgressManager} (me.jessyan.progressmanager), a library no
 * registry serves. The library reports a download's progress to listeners registered for its URL; the
 * apps register none, so a client it is given downloads as it would without it.
 */
public final class ProgressManager {
    private static final ProgressManager INSTANCE = new ProgressManager();

    private ProgressManager() {
    }

    public static ProgressManager getInstance() {
        return INSTANCE;
    }

    /** Readies the client's builder for progress reports and returns it. */
    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder;
    }
}
