package unnamed;

/**
 * A sound of MusicApi marked {@link Looped}: background music that plays until it is stopped.
 */
public class LoopSound extends SoundEffect {

    public LoopSound(String id) {
        super(id);
        setLooping(true);
    }

    /**
     * Asks for the music: it starts unless it is already playing.
     */
    public void request() {
        if (!MusicManager.getInstance().isPlaying(id)) {
            play();
        }
    }

    public void stop() {
        dispose();
    }
}
