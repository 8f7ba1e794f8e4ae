package unnamed;

/**
 * Where and when the screen was last touched, shared by the double-tap screenshot overlays: the
 * last raw position, the last tap and click times, and how far a finger may move and still tap.
 */
public final class TouchState {

    public static float lastX;
    public static float lastY;
    public static long lastTapTime;
    public static long lastClickTime;
    /** Pixels a finger may travel between two taps of a double tap. */
    public static float moveThreshold = 50f;

    private TouchState() {
    }

    /** Forgets the last position. */
    public static void reset() {
        lastX = 0;
        lastY = 0;
    }
}
