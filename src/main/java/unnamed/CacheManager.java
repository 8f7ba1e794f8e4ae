package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The last replies of the socket services, by service name, as long as the process lives (the
 * 64 most recent).
 */
public final class CacheManager {

    private static final Map<String, String> CACHE = new LinkedHashMap<String, String>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, String> eldest) {
            return size() > 64;
        }
    };

    public static synchronized void save(String data, String key) {
        CACHE.put(key, data);
    }

    public static synchronized String get(String key) {
        return CACHE.get(key);
    }
}
