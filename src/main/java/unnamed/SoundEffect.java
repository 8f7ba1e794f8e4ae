package unnamed;

/**
 * Holds one field per sound resource that the code names through this class; each takes the
 * value of the R entry of the same name (R of package unnamed, whose ids the apps' R classes share).
 * An instance is a sound of a sound API (MusicApi, through MusicManager), played once.
 */
public class SoundEffect {
    public static final int button = R.raw.button;

    public static final int open_box = R.raw.open_box;

    public static final int task_get_award = R.raw.task_get_award;

    /** The sound's {@link SoundId}: the name of its raw resource. */
    public final String id;

    private boolean looping;

    public SoundEffect(String id) {
        this.id = id;
    }

    /** Plays the sound: once, or over and over after setLooping(true) until it is disposed. */
    public void play() {
        MusicManager.getInstance().play(id, looping);
    }

    public void run() {
        play();
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    /** Stops the sound. */
    public void dispose() {
        MusicManager.getInstance().stop(id);
    }
}
