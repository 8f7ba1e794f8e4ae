package unnamed;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * The zzkit entry: holds the application context (set by ZZKitInitProvider before
 * Application.onCreate), the server environment chosen on the debug screens (kept in preferences,
 * so a switch takes effect at the next start) and the kit's debug flag.
 */
public final class AppContextProvider {

    public static final String LOG_TAG = "ZZKit";
    public static final String tag = LOG_TAG;

    private static final String PREFS = "zzkit";
    private static final String KEY_ENVIRONMENT = "environment";

    /** Server environments, in the order the debug screen lists them. */
    public enum Environment {
        TEST("测试环境"), SIM("仿真环境"), RELEASE("线上环境");

        private final String label;

        Environment(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    /** Environment modes the account switcher sets; each selects the environment of its name. */
    public enum Mode {
        TEST, SIM, RELEASE
    }

    @SuppressLint("StaticFieldLeak")
    private static final AppContextProvider INSTANCE = new AppContextProvider();

    private Application application;
    private boolean debug;
    private String proxyName;
    private Logger.Delegate networkLogger;
    private final Map<String, Object> proxies = new HashMap<>();

    private AppContextProvider() {
    }

    public static AppContextProvider getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
    }

    /** The application context, or null before the kit's provider has run. */
    public static Context getContext() {
        return INSTANCE.application;
    }

    /** The name the running app gives the kit (e.g. "ZZQ"), or null before it has given one. */
    public String getProxyName() {
        return proxyName;
    }

    public void setProxyName(String proxyName) {
        this.proxyName = proxyName;
    }

    /** Where the kit's network layer logs. */
    public Logger.Delegate getNetworkApi() {
        return networkLogger;
    }

    public void setNetworkApi(Logger.Delegate networkLogger) {
        this.networkLogger = networkLogger;
    }

    /** Registers an app's proxy under its name ("zzq"...); a later one of the same name replaces it. */
    public void registerProxy(String name, Object proxy) {
        proxies.put(name, proxy);
    }

    /** The proxy registered under [name], or null. */
    public Object getProxy(String name) {
        return proxies.get(name);
    }

    public boolean isDebugMode() {
        return debug;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    private static SharedPreferences prefs() {
        Context context = getContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The stored environment; RELEASE when none was chosen. */
    public static Environment currentEnvironment() {
        SharedPreferences prefs = prefs();
        String name = prefs == null ? null : prefs.getString(KEY_ENVIRONMENT, null);
        if (name != null) {
            for (Environment env : Environment.values()) {
                if (env.name().equals(name)) {
                    return env;
                }
            }
        }
        return Environment.RELEASE;
    }

    public static Environment getCurrentEnvironment() {
        return currentEnvironment();
    }

    public static void setEnvironment(Environment environment) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString(KEY_ENVIRONMENT, environment.name()).apply();
        }
    }

    public static void setMode(Mode mode) {
        setEnvironment(Environment.valueOf(mode.name()));
    }
}
