package unnamed;

/**
 * The voice player under the name most screens use: {@link VoicePlayer}'s one instance (its log tag
 * is "SpeechUtils"), with the names those screens call it by, and a {@link PlaybackCallback} that
 * takes the player's events either under the player's names or under the speech names.
 */
public class SpeechUtils extends VoicePlayer {

    public static SpeechUtils getInstance() {
        return (SpeechUtils) VoicePlayer.getInstance();
    }

    /** True while the clip of this URL is downloading or preparing. */
    public boolean isDownloading(String url) {
        return isCurrent(url);
    }

    public boolean isPlaying() {
        return isPlayingNow();
    }

    public int getDuration() {
        return getDuration2();
    }

    public void volumeUp() {
        increaseVolume();
    }

    public void volumeDown() {
        decreaseVolume();
    }

    /** Pauses as the app leaves the screen, without counting as the user's pause. */
    public void pauseOnBackground() {
        suspend();
    }

    /** True after {@link #pauseOnBackground()} until playback resumes or stops. */
    public boolean isPausedOnBackground() {
        return paused && !userPaused;
    }

    public void addCallback(PlaybackCallback callback) {
        setListener(callback);
    }

    public void removeCallback(PlaybackCallback callback) {
        removeListener(callback);
    }

    /**
     * The player's events: a screen overrides either the player's names or the speech names; the
     * player's names hand on to the speech names by default.
     */
    public interface PlaybackCallback extends VoicePlayer.PlaybackCallback {
        /** The clip's download begins. */
        default void onDownloadBegin() { }

        default void onDownloadStart(String path) { }

        default void onSpeechError(String path, String errText) { }

        /** The clip is prepared and starts playing. */
        default void onSpeechStart(String path) { }

        /** Playback restarts; {@code resumed} is true where the user had paused it. */
        default void onSpeechResume(String path, boolean resumed) { }

        default void onSpeechPause(String path) { }

        default void onSpeechComplete(String path) { }

        default void onSpeechStop(String path) { }

        @Override
        default void onStart2(String url) {
            onDownloadBegin();
            onDownloadStart(url);
        }

        @Override
        default void onError2(String url, String message) {
            onSpeechError(url, message);
        }

        @Override
        default void onPrepared(String url) {
            onSpeechStart(url);
        }

        @Override
        default void onStateChanged(String url, boolean isPause) {
            onSpeechResume(url, isPause);
        }

        @Override
        default void onComplete(String url) {
            onSpeechComplete(url);
        }

        @Override
        default void onProgress(int progress) { }

        @Override
        default void onDownloadProgress(float progress) { }

        @Override
        default void onPause2(String url) {
            onSpeechPause(url);
        }

        @Override
        default void onStop2(String url) {
            onSpeechStop(url);
        }
    }
}
