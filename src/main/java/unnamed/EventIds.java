package unnamed;

/**
 * Names of the events handed to the statistics tracker; each is the string of its own name.
 */
public final class EventIds {
    public static final String take_picture = "take_picture";
}
