/*
 * Holds a single static method, waitFor, that returns at once without reading either argument.
 */
package unnamed;

public final class TimerHelper {

    // Does nothing.
    public static void waitFor(Timer timer, long timeMillis) {}

}
