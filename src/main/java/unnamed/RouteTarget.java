package unnamed;

/**
 * One route of a manifest: the page class, its route path and, for fragments, how the navigator
 * starts it (a new instance each time, or the one already on top).
 */
public class RouteTarget {

    public final String fragName;
    public final String path;
    public final LaunchMode launchMode;

    public RouteTarget(String className, String path) {
        this(className, path, LaunchMode.SINGLE_TOP.name());
    }

    /** launchMode is the name of a {@link LaunchMode}. */
    public RouteTarget(String className, String path, String launchMode) {
        this.fragName = className;
        this.path = path;
        this.launchMode = LaunchMode.valueOf(launchMode);
    }

    /** The page's class name. */
    public String getFragName() {
        return fragName;
    }

    public String getPath() {
        return path;
    }

    /** The route path under which an activity is reached. */
    public String getActivityRouter() {
        return path;
    }

    public LaunchMode getLaunchMode() {
        return launchMode;
    }
}
