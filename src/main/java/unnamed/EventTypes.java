package unnamed;

/** Kinds of connection events posted on the event bus. */
public final class EventTypes {

    /** A disconnection with no more specific cause. */
    public static final String DISCONNECT_DEFAULT = "disconnect_default";

    private EventTypes() {
    }
}
