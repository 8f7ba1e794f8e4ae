/*
 * Declares three constants and no other members.
 */
package unnamed;

public enum LazyThreadSafetyMode {
    SYNCHRONIZED,

    PUBLICATION,

    NONE;
}
