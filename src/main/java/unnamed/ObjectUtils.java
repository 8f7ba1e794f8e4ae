/*
 * Null-tolerant equality and hashing helpers: equal treats two nulls as equal, and hash delegates
 * to Arrays.hashCode, so a null array yields 0.
 */
package unnamed;

import java.util.Arrays;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class ObjectUtils extends BaseUtils {

    public static boolean equal(@NullableDecl Object a, @NullableDecl Object b) {
        return a == b || (a != null && a.equals(b));
    }

    public static int hash(@NullableDecl Object... objects) {
        return Arrays.hashCode(objects);
    }
}
