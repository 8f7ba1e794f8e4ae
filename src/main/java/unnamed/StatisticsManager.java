package unnamed;

import java.util.Map;

/**
 * The statistics tracker of the zzxy app: each event (a name from EventIds, or "click_stat" with the
 * clicked view's id) goes into the app's persistent event log, with its parameters when it has any.
 */
public final class StatisticsManager {
    private static final String TAG = "statistics";
    private static final StatisticsManager INSTANCE = new StatisticsManager();

    public static StatisticsManager getInstance() {
        return INSTANCE;
    }

    public void track(String event) {
        Logger.insertEventDb(TAG, event);
    }

    public void track(String event, Map<String, ?> params) {
        Logger.insertEventDb(TAG, params == null || params.isEmpty() ? event : event + " " + params);
    }
}
