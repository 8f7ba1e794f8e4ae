/*
 * Callbacks for a playback state change by id and for IntTriple2 updates.
 */
package unnamed;

public interface PlaybackListener {
    public void onStateChanged(int id, boolean isPlaying);
    public void onUpdate(IntTriple2 info);
}
