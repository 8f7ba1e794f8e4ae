package unnamed;

public class KeyValueStore {
    /**
     * Every call looks up StorageManager's store again. The value type is chosen by the caller.
     */
    public static <T> T get(String str, T t) {
        return StorageManager.getInstance().getStore().get(str, t);
    }

    public static void put(String str, Object obj) {
        StorageManager.getInstance().getStore().put(str, obj);
    }
}
