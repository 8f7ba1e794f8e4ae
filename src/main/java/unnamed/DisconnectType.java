package unnamed;

/**
 * Why the socket channel reports a connection change.
 */
public final class DisconnectType {
    /** A plain connect or disconnect. */
    public static final String DEFAULT = "default";

    private DisconnectType() {
    }
}
