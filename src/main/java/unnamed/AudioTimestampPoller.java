package unnamed;

import android.annotation.TargetApi;
import android.media.AudioTimestamp;
import android.media.AudioTrack;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

/**
 * Polls for timestamp information from an {@link AudioTrack}.
 */
public final class AudioTimestampPoller {

    /**
     * A wrapper around an {@link AudioTrack} that allows querying of its
     * {@link AudioTimestamp}.
     */
    @RequiresApi(19)
    public static final class AudioTimestampWrapper {
        public final AudioTrack track;
        public final AudioTimestamp timestamp;

        public long lastFramePosition;
        public long wrappedPosition;
        public long framesWrapCount;

        /**
         * Creates a new AudioTimestamp wrapper.
         *
         * @param audioTrack The audio track that will provide timestamp information.
         */
        public AudioTimestampWrapper(AudioTrack audioTrack) {
            track = audioTrack;
            timestamp = new AudioTimestamp();
        }

        /**
         * Attempts to update the audio track timestamp. Returns whether the timestamp
         * was updated.
         */
        public boolean updateTimestamp() {
            // The wrapper is polled in every poller state, so wrap counting continues even in the
            // error state.
            boolean updated = track.getTimestamp(timestamp);
            if (updated) {
                long rawPosition = timestamp.framePosition;
                // A drop in the raw position counts as a 32-bit wrap, and each wrap adds 2^32
                // frames. For example, after one wrap a raw 100 reports 4294967396.
                if (lastFramePosition > rawPosition) {
                    // The value must have wrapped around.
                    framesWrapCount++;
                }
                lastFramePosition = rawPosition;
                wrappedPosition = rawPosition + (framesWrapCount << 32);
            }
            return updated;
        }

        /**
         * Returns the {@link AudioTimestamp#framePosition} value of the timestamp
         * obtained by the most recent call to {@link #updateTimestamp}.
         */
        public long getFramePosition() {
            return wrappedPosition;
        }

        /**
         * Returns the {@link AudioTimestamp#nanoTime} value of the timestamp obtained
         * by the most recent call to {@link #updateTimestamp}, converted to the
         * equivalent number of microseconds.
         */
        public long getTimestampUs() {
            // For example, 1500000 ns becomes 1500 us.
            return timestamp.nanoTime / 1000;
        }
    }

    /** The state while waiting for a first timestamp. */
    private static final int STATE_NO_TIMESTAMP = 0;

    /** The state when a timestamp is available but not yet known to be advancing. */
    private static final int STATE_TIMESTAMP = 1;

    /** The state when a timestamp is advancing. */
    private static final int STATE_TIMESTAMP_ADVANCING = 2;

    /** The state when no timestamps are available, and the system time is used. */
    private static final int STATE_NO_TIMESTAMP_IN_SYSTEM_TIME = 3;

    /** The error state, left only through {@link #resumeIfPaused}. */
    private static final int STATE_ERROR = 4;

    /** Duration to wait before sampling if a timestamp is available. */
    private static final long FAST_POLL_INTERVAL_US = 10_000L;

    /** Duration to wait before resampling if a timestamp is available. */
    private static final long SLOW_POLL_INTERVAL_US = 10_000_000L;

    /** Duration to wait before polling in the error state. */
    private static final long ERROR_POLL_INTERVAL_US = 500_000L;

    /**
     * Duration without any timestamp after which polling falls back to
     * the system time.
     */
    private static final long INITIALIZE_DURATION_US = 500_000L;

    @Nullable public final AudioTimestampWrapper audioTimestamp;

    public long intervalUs;

    public long lastCheckUs;
    public int state;
    public long positionAtStart;
    public long baseTimeUs;

    /**
     * Creates a new {@link AudioTimestampPoller}.
     *
     * @param audioTrack The audio track that will provide timestamp information,
     *                   if one is available for the target API level.
     */
    public AudioTimestampPoller(AudioTrack audioTrack) {
        // Below API 19 there is no wrapper. The poller stays in system-time mode for good, because
        // start() then does nothing.
        if (MediaUtil.sdkInt >= 19) {
            audioTimestamp = new AudioTimestampWrapper(audioTrack);
            start();
        } else {
            audioTimestamp = null;
            setState(STATE_NO_TIMESTAMP_IN_SYSTEM_TIME);
        }
    }

    /**
     * If timestamps are available, polls for them at the
     * appropriate interval.
     *
     * @param systemTimeUs The current system time.
     * @return True if the timestamp was newly sampled.
     */
    @TargetApi(19)
    public boolean maybeSampleTimestamp(long systemTimeUs) {
        // Rate limit: sampling happens at most once per intervalUs. systemTimeUs must be in
        // microseconds on the System.nanoTime() scale, since it is compared with baseTimeUs.
        if (audioTimestamp == null || systemTimeUs - lastCheckUs < intervalUs) {
            return false;
        }
        lastCheckUs = systemTimeUs;
        boolean updatedTimestamp = audioTimestamp.updateTimestamp();
        switch (state) {
            case STATE_NO_TIMESTAMP:
                if (updatedTimestamp) {
                    // Returns false even though a timestamp was read.
                    if (audioTimestamp.getTimestampUs() < baseTimeUs) {
                        // Ignore the timestamp as it was taken before polling (re)started.
                        return false;
                    }
                    // We have a timestamp and we haven't started tracking yet, so start tracking.
                    // Initialize the frame position to whatever the current value is.
                    positionAtStart = audioTimestamp.getFramePosition();
                    setState(STATE_TIMESTAMP);
                } else if (systemTimeUs - baseTimeUs > INITIALIZE_DURATION_US) {
                    // We still don't have a timestamp and we haven't got one for a while, so
                    // give up.
                    setState(STATE_NO_TIMESTAMP_IN_SYSTEM_TIME);
                }
                break;
            case STATE_TIMESTAMP:
                // Losing timestamps at any later stage restarts detection from scratch.
                if (!updatedTimestamp) {
                    // We've stopped getting valid timestamps, so start again from scratch.
                    start();
                } else if (audioTimestamp.getFramePosition() > positionAtStart) {
                    // The frame position has moved on since tracking started, so the
                    // timestamp is advancing.
                    setState(STATE_TIMESTAMP_ADVANCING);
                }
                break;
            case STATE_TIMESTAMP_ADVANCING:
                if (!updatedTimestamp) {
                    // We've stopped getting valid timestamps, so start again from scratch.
                    start();
                }
                break;
            // Sampling still happens every 500 ms here, but only resumeIfPaused() leaves this
            // state.
            case STATE_ERROR:
                break;
            case STATE_NO_TIMESTAMP_IN_SYSTEM_TIME:
                // Timestamps showing up again restart detection.
                if (updatedTimestamp) {
                    start();
                }
                break;
            default:
                // States outside 0 to 4 are rejected.
                throw new IllegalStateException();
        }
        return updatedTimestamp;
    }

    /**
     * Returns the {@link AudioTimestamp#framePosition} value of the most
     * recently sampled timestamp.
     */
    @TargetApi(19)
    public long getFramePosition() {
        return audioTimestamp != null ? audioTimestamp.getFramePosition() : -1;
    }

    /**
     * Returns the {@link AudioTimestamp#nanoTime} value of the most recently
     * sampled timestamp, converted to microseconds.
     */
    @TargetApi(19)
    public long getTimestampUs() {
        // Without a wrapper this returns Long.MIN_VALUE + 1, which is not a usable time. Callers
        // must check for it.
        return audioTimestamp != null ? audioTimestamp.getTimestampUs() : -9223372036854775807L;
    }

    /**
     * Returns whether the most recently sampled timestamp is advancing.
     */
    public boolean isTimestampAdvancing() {
        return state == STATE_TIMESTAMP_ADVANCING;
    }

    /**
     * Switches to the error state until {@link #resumeIfPaused} is called.
     */
    public void pause() {
        // Works from any state.
        setState(STATE_ERROR);
    }

    /**
     * Starts reporting timestamps.
     */
    public void start() {
        if (audioTimestamp != null) {
            setState(STATE_NO_TIMESTAMP);
        }
    }

    /**
     * Resumes sampling timestamps if an error occurred.
     */
    public void resumeIfPaused() {
        // Does nothing unless pause() put the poller in the error state.
        if (state == STATE_ERROR) {
            start();
        }
    }

    public final void setState(int state) {
        this.state = state;
        switch (state) {
            case STATE_NO_TIMESTAMP:
                // Force an update immediately.
                lastCheckUs = 0;
                positionAtStart = -1L;
                // Timestamps taken before this moment are ignored while waiting for the first one.
                baseTimeUs = System.nanoTime() / 1000;
                // Use a small interval until we discover the device's timestamps are valid.
                intervalUs = FAST_POLL_INTERVAL_US;
                break;
            case STATE_TIMESTAMP_ADVANCING:
            case STATE_NO_TIMESTAMP_IN_SYSTEM_TIME:
                intervalUs = SLOW_POLL_INTERVAL_US;
                break;
            case STATE_TIMESTAMP:
                intervalUs = FAST_POLL_INTERVAL_US;
                break;
            case STATE_ERROR:
                intervalUs = ERROR_POLL_INTERVAL_US;
                break;
            default:
                throw new IllegalStateException();
        }
    }
}
