package unnamed;

import android.os.SystemClock;

/** A named point in the debug log: {@link #mark()} logs the name and the time since boot. */
public final class TracePoint {

    private final String name;

    public TracePoint(String name) {
        this.name = name;
    }

    public void mark() {
        Logger.debug("TracePoint", name + " @" + SystemClock.elapsedRealtime());
    }
}
