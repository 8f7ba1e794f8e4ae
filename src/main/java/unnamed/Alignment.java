/*
 * Five placement choices: left, right, top, bottom or centered.
 */
package unnamed;

/**
 * Alignment options.
 */
public enum Alignment {
    LEFT,
    RIGHT,
    TOP,
    BOTTOM,
    CENTER
}
