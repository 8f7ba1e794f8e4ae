package unnamed;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Map;

/**
 * Utilities for manipulating arrays.
 */
public final class ArrayUtils {

    public static <K, V> Map<K, V> emptyMap() {
        return MapFactory.create();
    }

    /**
     * 为T类型创建一个正确类型的新数组.
     *
     * @param array  an existing array of the target type, or empty array
     * @param length the length of the result array
     * @return new array of length {@code length}, of the same component type as {@code array}
     */
    public static <T> T[] newArray(T[] array, int length) {
        // Uses the runtime component type, so a zero-length array works as the type token; array
        // must be non-null.
        Class<?> type = array.getClass().getComponentType();
        return (T[]) Array.newInstance(type, length);
    }

    public static <T> T[] copyOfRange(Object[] original, int start, int end, T[] array) {
        // If end exceeds original.length, the copy is padded with nulls.
        return (T[]) Arrays.copyOfRange(original, start, end, array.getClass());
    }
}
