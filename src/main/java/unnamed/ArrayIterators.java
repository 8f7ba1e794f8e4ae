/*
 * Returns a Kotlin iterator over a non-null array; a null array throws before any iterator is
 * created.
 */
package unnamed;

import kotlin.jvm.internal.ArrayIteratorKt;

import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;

public final class ArrayIterators {
    public static final <T> Iterator<T> iteratorOf(T[] array) {
        Intrinsics.checkParameterIsNotNull(array, "array");
        return ArrayIteratorKt.iterator(array);
    }
}
