package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Page statistics: a page is reported when it shows (start) and when it goes (end); the time it
 * was shown goes to the log. The page shown last is the current page.
 */
public final class PageTracker {

    private static final PageTracker INSTANCE = new PageTracker();

    private final Map<String, Long> started = new HashMap<>();
    private String currentPage = "";

    private PageTracker() {
    }

    public static PageTracker getInstance() {
        return INSTANCE;
    }

    public static PageTracker instance() {
        return INSTANCE;
    }

    /** Reports [page] of [app] as shown (start) or gone. */
    public void trackPage(String page, boolean start, String app) {
        String key = app + "/" + page;
        long now = System.currentTimeMillis();
        if (start) {
            started.put(key, now);
            currentPage = page;
            Logger.log("page_track", key + " start");
        } else {
            Long since = started.remove(key);
            Logger.log("page_track", key + " end" + (since == null ? "" : " after " + (now - since) + " ms"));
        }
    }

    public void track(String page, boolean start, String app) {
        trackPage(page, start, app);
    }

    public void reportPage(String page, boolean start, String app) {
        trackPage(page, start, app);
    }

    /** A page about to appear (true) or disappear: reported as shown or gone. */
    public void pageWillAppearOrDisappear(String page, boolean appear, String app) {
        trackPage(page, appear, app);
    }

    /** Reports a user action with its parameters, e.g. ("scroll", {name=StudyFragment}). */
    public void track(String event, Map<String, ?> params) {
        Logger.log("page_track", currentPage + " " + event + " " + params);
    }

    /** The page reported shown last. */
    public String getCurrentPage() {
        return currentPage;
    }
}
