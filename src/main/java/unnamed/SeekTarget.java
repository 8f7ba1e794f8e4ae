package unnamed;

/** Takes a playback position to seek to when playback resumes. */
public interface SeekTarget {
    void setSeekPosition(long position);
}
