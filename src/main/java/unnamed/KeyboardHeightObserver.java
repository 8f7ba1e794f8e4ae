package unnamed;

/**
 * Told the soft keyboard's height (0 when hidden) and the screen orientation.
 */
public interface KeyboardHeightObserver {
    void onKeyboardHeightChanged(int height, int orientation);
}
