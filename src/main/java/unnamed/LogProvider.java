package unnamed;

import java.util.List;

/**
 * Where the monitor writes its log lines, and where it finds the log files of a day.
 */
public interface LogProvider {
    void flush(boolean flush);

    void log(String tag, String msg);

    /**
     * The paths of the log files written around the given time (ms).
     */
    List<String> getLogPaths(long time);
}
