package unnamed;

import java.util.Locale;

/** Time helpers of the logs. */
public final class TimeUtil {

    private TimeUtil() {
    }

    /** A span of time that prints as hours, minutes and seconds (e.g. 1:30:05). */
    public static final class TickEvent {
        private long millis;

        public void setMillis(long millis) {
            this.millis = millis;
        }

        public String format() {
            long seconds = millis / 1000;
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
    }
}
