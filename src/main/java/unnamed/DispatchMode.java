/*
 * Three named dispatch modes, with no fields or behavior of their own.
 */
package unnamed;

public enum DispatchMode {
    IMMEDIATE,
    BOUNDARY,
    END
}
