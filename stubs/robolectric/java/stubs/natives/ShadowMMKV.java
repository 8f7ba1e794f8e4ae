package stubs.natives;

import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stand-in for MMKV's native library (mmkv, with c++_shared): the natives of the served {@link MMKV}
 * class, for Robolectric, the apps' host here (see {@link ShadowZLog} for why shadows). Each MMKV id
 * has its own key-value store held in memory for the test's process: MMKV's own Java code (initialize,
 * defaultMMKV, mmkvWithID, encode/decode*, the SharedPreferences getters and putters) runs as it is and
 * reaches these. A handle stands for one id; a value read under a type other than the one it was
 * written with, like a missing key, gives the default. Nothing is written to the root folder, so
 * nothing outlives the process; the crypt key and the process mode are not used.
 */
@Implements(MMKV.class)
public class ShadowMMKV {
    /** The id MMKV gives its default instance. */
    private static final String DEFAULT_ID = "mmkv.default";

    private static final Map<String, Long> handles = new HashMap<>();
    private static final List<Map<String, Object>> stores = new ArrayList<>();
    private static final List<String> ids = new ArrayList<>();

    @RealObject
    private MMKV realObject;

    @Resetter
    public static synchronized void reset() {
        handles.clear();
        stores.clear();
        ids.clear();
    }

    @Implementation
    protected static void jniInitialize(String rootDir, int logLevel) {
    }

    @Implementation
    protected static synchronized long getMMKVWithID(String mmapID, int mode, String cryptKey, String relativePath) {
        if (mmapID == null || mmapID.isEmpty()) {
            return 0;
        }
        Long handle = handles.get(mmapID);
        if (handle == null) {
            stores.add(new LinkedHashMap<>());
            ids.add(mmapID);
            handle = (long) stores.size();
            handles.put(mmapID, handle);
        }
        return handle;
    }

    @Implementation
    protected static long getMMKVWithIDAndSize(String mmapID, int size, int mode, String cryptKey) {
        return getMMKVWithID(mmapID, mode, cryptKey, null);
    }

    @Implementation
    protected static long getDefaultMMKV(int mode, String cryptKey) {
        return getMMKVWithID(DEFAULT_ID, mode, cryptKey, null);
    }

    /** One process here: every mode check passes. */
    @Implementation
    protected static boolean checkProcessMode(long handle) {
        return true;
    }

    private static synchronized Map<String, Object> store(long handle) {
        return stores.get((int) handle - 1);
    }

    private long handle() {
        return ReflectionHelpers.<Long>getField(realObject, "nativeHandle");
    }

    private Map<String, Object> store() {
        return store(handle());
    }

    private static synchronized boolean put(long handle, String key, Object value) {
        if (key == null || key.isEmpty()) {
            return false;
        }
        if (value == null) {
            store(handle).remove(key);
        } else {
            store(handle).put(key, value);
        }
        return true;
    }

    /** The value of key when it was written as a {@code type}, else {@code def}. */
    private static synchronized <T> T get(long handle, String key, Class<T> type, T def) {
        Object value = key == null ? null : store(handle).get(key);
        return type.isInstance(value) ? type.cast(value) : def;
    }

    @Implementation
    protected boolean encodeBool(long handle, String key, boolean value) {
        return put(handle, key, value);
    }

    @Implementation
    protected boolean decodeBool(long handle, String key, boolean def) {
        return get(handle, key, Boolean.class, def);
    }

    @Implementation
    protected boolean encodeInt(long handle, String key, int value) {
        return put(handle, key, value);
    }

    @Implementation
    protected int decodeInt(long handle, String key, int def) {
        return get(handle, key, Integer.class, def);
    }

    @Implementation
    protected boolean encodeLong(long handle, String key, long value) {
        return put(handle, key, value);
    }

    @Implementation
    protected long decodeLong(long handle, String key, long def) {
        return get(handle, key, Long.class, def);
    }

    @Implementation
    protected boolean encodeFloat(long handle, String key, float value) {
        return put(handle, key, value);
    }

    @Implementation
    protected float decodeFloat(long handle, String key, float def) {
        return get(handle, key, Float.class, def);
    }

    @Implementation
    protected boolean encodeDouble(long handle, String key, double value) {
        return put(handle, key, value);
    }

    @Implementation
    protected double decodeDouble(long handle, String key, double def) {
        return get(handle, key, Double.class, def);
    }

    @Implementation
    protected boolean encodeString(long handle, String key, String value) {
        return put(handle, key, value);
    }

    @Implementation
    protected String decodeString(long handle, String key, String def) {
        return get(handle, key, String.class, def);
    }

    @Implementation
    protected boolean encodeSet(long handle, String key, String[] value) {
        return put(handle, key, value == null ? null : value.clone());
    }

    @Implementation
    protected String[] decodeStringSet(long handle, String key) {
        String[] value = get(handle, key, String[].class, null);
        return value == null ? null : value.clone();
    }

    @Implementation
    protected boolean encodeBytes(long handle, String key, byte[] value) {
        return put(handle, key, value == null ? null : value.clone());
    }

    @Implementation
    protected byte[] decodeBytes(long handle, String key) {
        byte[] value = get(handle, key, byte[].class, null);
        return value == null ? null : value.clone();
    }

    @Implementation
    protected boolean containsKey(long handle, String key) {
        synchronized (ShadowMMKV.class) {
            return key != null && store(handle).containsKey(key);
        }
    }

    @Implementation
    protected long count(long handle) {
        synchronized (ShadowMMKV.class) {
            return store(handle).size();
        }
    }

    @Implementation
    protected void removeValueForKey(long handle, String key) {
        put(handle, key, null);
    }

    @Implementation
    protected String mmapID() {
        synchronized (ShadowMMKV.class) {
            return ids.get((int) handle() - 1);
        }
    }

    @Implementation
    protected String[] allKeys() {
        synchronized (ShadowMMKV.class) {
            return store().keySet().toArray(new String[0]);
        }
    }

    @Implementation
    protected void removeValuesForKeys(String[] keys) {
        synchronized (ShadowMMKV.class) {
            for (String key : keys) {
                store().remove(key);
            }
        }
    }

    @Implementation
    protected void clearAll() {
        synchronized (ShadowMMKV.class) {
            store().clear();
        }
    }

    /** Memory is the store: nothing to write out. */
    @Implementation
    protected void sync(boolean sync) {
    }
}
