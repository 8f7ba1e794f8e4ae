package unnamed;

/**
 * Reports when a part of an app comes to the front or goes to the background (the family app's
 * ForegroundTracker reports "App") to the app's log.
 */
public final class AppStateReporter {

    private static final AppStateReporter INSTANCE = new AppStateReporter();

    public static AppStateReporter getInstance() {
        return INSTANCE;
    }

    public void report(String part, boolean inForeground, String app) {
        Logger.info("app state: " + app + "/" + part + (inForeground ? " foreground" : " background"));
    }
}
