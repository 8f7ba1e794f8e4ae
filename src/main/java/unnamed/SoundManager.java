/*
 * Keeps one SoundPool, built on first use, and maps each raw resource id to its pool sample id and
 * back, because the pool's load callback reports only sample ids. Playing a sound that has not
 * loaded marks it as pending and starts a load. onLoaded then plays it if the load succeeded, and
 * tells that resource's listeners. stop uses the stream id of the last play. release frees the
 * pool and forgets all ids and flags but keeps both listener maps, so the next use loads again.
 */
package unnamed;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

/**
 * Short sound effects (raw resources) on one SoundPool. A sound is loaded once; playing one that
 * is still loading plays it as soon as it is ready. Listeners per sound hear when it has loaded.
 */
public final class SoundManager {

    /** Hears that a sound finished loading (status 0 is success). */
    public interface Listener {
        /**
         * Status is as SoundPool reports it, so 0 means the load worked and any other value means
         * it failed.
         */
        void onLoadComplete(int soundRes, int status);
    }

    public interface OnLoadListener extends Listener {
    }

    public interface OnLoadCompleteListener extends Listener {
    }

    /** Hears that a sound finished loading, given its resource id. */
    public interface OnLoadedListener {
        void onLoaded(int soundRes);
    }

    /**
     * Built eagerly at class initialization, so getInstance and get always return this same
     * object.
     */
    private static final SoundManager INSTANCE = new SoundManager();

    /**
     * Null until the first pool() call, and null again after release.
     */
    private SoundPool pool;
    /**
     * Maps resource id to sample id; having an entry means loaded or still loading, which is how
     * load skips repeats.
     */
    private final SparseIntArray soundIds = new SparseIntArray();
    /**
     * Reverse map from sample id to resource id, used only by onLoaded.
     */
    private final SparseIntArray resBySound = new SparseIntArray();
    /**
     * True only after a successful load; a failed load stores false, and unknown resources read as
     * false.
     */
    private final SparseBooleanArray loaded = new SparseBooleanArray();
    /**
     * Resources asked to play before they loaded; many early play calls collapse into one
     * playback.
     */
    private final SparseBooleanArray playWhenLoaded = new SparseBooleanArray();
    /**
     * Keeps only the newest stream per resource, so a second play replaces the first id and stop
     * reaches only the newest.
     */
    private final SparseIntArray streams = new SparseIntArray();
    /**
     * One listener per resource; adding another replaces the previous one.
     */
    private final SparseArray<Listener> listeners = new SparseArray<>();
    private final SparseArray<OnLoadedListener> loadedListeners = new SparseArray<>();

    private SoundManager() {
    }

    public static SoundManager getInstance() {
        return INSTANCE;
    }

    public static SoundManager get() {
        return INSTANCE;
    }

    private SoundPool pool() {
        if (pool == null) {
            // Allows at most 8 streams at once, with game usage and sonification content type.
            pool = new SoundPool.Builder().setMaxStreams(8).setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build()).build();
            pool.setOnLoadCompleteListener((soundPool, sampleId, status) -> onLoaded(sampleId, status));
        }
        return pool;
    }

    private void onLoaded(int sampleId, int status) {
        // Returns 0 for a sample id this class never loaded, and such callbacks are ignored.
        int res = resBySound.get(sampleId, 0);
        if (res == 0) {
            return;
        }
        loaded.put(res, status == 0);
        if (status == 0 && playWhenLoaded.get(res)) {
            // Clears the flag first, so a pending request plays exactly once; loaded is already
            // true here, so play(res) goes straight to the pool.
            playWhenLoaded.delete(res);
            play(res);
        }
        Listener listener = listeners.get(res);
        if (listener != null) {
            // This listener hears failures as well as successes, while the OnLoadedListener below
            // hears successes only.
            listener.onLoadComplete(res, status);
        }
        OnLoadedListener loadedListener = loadedListeners.get(res);
        if (loadedListener != null && status == 0) {
            loadedListener.onLoaded(res);
        }
    }

    /** Starts loading the raw resource unless it is loaded or loading. */
    public void load(Context context, int soundRes) {
        // With a null context nothing loads, but a pending flag set by play stays set.
        if (soundIds.indexOfKey(soundRes) >= 0 || context == null) {
            return;
        }
        // Uses the application context and priority 1; the returned sample id is the key for the
        // callback.
        int id = pool().load(context.getApplicationContext(), soundRes, 1);
        soundIds.put(soundRes, id);
        resBySound.put(id, soundRes);
    }

    public void loadSound(Context context, int soundRes) {
        load(context, soundRes);
    }

    public boolean isLoaded(int soundRes) {
        return loaded.get(soundRes);
    }

    /** Plays the sound once; an unloaded sound is loaded first and played when ready. */
    public void play(Context context, int soundRes) {
        if (!isLoaded(soundRes)) {
            // The sound plays from onLoaded once loading succeeds.
            playWhenLoaded.put(soundRes, true);
            load(context, soundRes);
            return;
        }
        // Plays at full left and right volume, priority 1, loop 0 (once) and normal rate 1.
        int stream = pool().play(soundIds.get(soundRes), 1f, 1f, 1, 0, 1f);
        streams.put(soundRes, stream);
    }

    public void play(int soundRes) {
        play(AppContextProvider.getContext(), soundRes);
    }

    public void playSound(int soundRes) {
        play(soundRes);
    }

    public void playEffectSound(int soundRes) {
        play(soundRes);
    }

    /** Stops the sound's last playback. */
    public void stop(int soundRes) {
        // 0 means no stream is recorded, either never played or already stopped.
        int stream = streams.get(soundRes, 0);
        // After release the pool is null and streams is empty, so nothing is stopped.
        if (stream != 0 && pool != null) {
            pool.stop(stream);
            streams.delete(soundRes);
        }
    }

    public void stopSound(int soundRes) {
        stop(soundRes);
    }

    public void addListener(int soundRes, Listener listener) {
        listeners.put(soundRes, listener);
    }

    public void setOnLoadListener(int soundRes, Listener listener) {
        addListener(soundRes, listener);
    }

    public void setOnLoadCompleteListener(int soundRes, Listener listener) {
        addListener(soundRes, listener);
    }

    public void removeOnLoadListener(int soundRes) {
        listeners.remove(soundRes);
    }

    public void removeOnLoadCompleteListener(int soundRes) {
        listeners.remove(soundRes);
    }

    public void setOnLoadedListener(int soundRes, OnLoadedListener listener) {
        loadedListeners.put(soundRes, listener);
    }

    /** Frees the pool; sounds load again on their next use. */
    public void release() {
        if (pool != null) {
            pool.release();
            pool = null;
        }
        soundIds.clear();
        resBySound.clear();
        loaded.clear();
        playWhenLoaded.clear();
        streams.clear();
    }
}
