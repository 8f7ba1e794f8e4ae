package unnamed;

/**
 * Two layout orientations, Landscape first with ordinal 0, then Portrait.
 */
public enum Orientation {
    Landscape,
    Portrait
}
