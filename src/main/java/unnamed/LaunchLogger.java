package unnamed;

/** Logs one step of starting a screen (for the start-up timeline). */
public final class LaunchLogger {

    private final String step;
    private final long time = System.currentTimeMillis();

    public LaunchLogger(String step) {
        this.step = step;
    }

    public void log() {
        Logger.log("time_line", step + " @" + time);
    }
}
