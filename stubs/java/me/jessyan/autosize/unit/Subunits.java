package me.jessyan.autosize.unit;

/**
 * Stand-in for AndroidAutoSize's {@code Subunits}: the unit, besides dp and sp, that is scaled too.
 */
public enum Subunits {
    NONE,
    PT,
    IN,
    MM
}
