/*
 * Static get/put shortcuts that look up StorageManager's singleton store on every call.
 */
package unnamed;

public class KeyValueStore {
    public static <T> T get(String key, T defaultValue) {
        return StorageManager.getInstance().getStore().get(key, defaultValue);
    }

    public static void put(String key, Object value) {
        StorageManager.getInstance().getStore().put(key, value);
    }
}
