package unnamed;

import com.google.android.exoplayer2.source.TrackGroupArray;

/**
 * Contract that a playback engine consults to decide when to start playback, keep buffering and
 * keep loading. It also receives track selections and lifecycle events, and exposes its allocator
 * and buffered duration.
 */
public interface BufferPolicy{
    void onTracksSelected(PlaybackRenderer[] renderers, TrackGroupArray trackGroups, ItemArray selections);

    boolean shouldStartPlayback(long playAt, float initialSpeed, boolean restore);

    boolean shouldContinueBuffering(long bufferedDurationUs, long startPlaybackUs, float playbackSpeed);

    boolean shouldContinueLoading();

    ItemContainer getAllocator();

    long getBufferedUs();

    void onReleased();

    void onPrepared();

    void onStopped();

}
