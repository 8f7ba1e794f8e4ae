/*
 * Two small helpers in the form Kotlin compiles to: one wraps an element in an immutable
 * single-element list, the other turns any reference array into an Object[]; both check their
 * result against null through Intrinsics.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public class CollectionsKt {

    public static final <T> List<T> singletonList(T t) {
        List<T> singletonList = Collections.singletonList(t);
        Intrinsics.checkExpressionValueIsNotNull(singletonList, "java.util.Collections.singletonList(element)");
        return singletonList;
    }


    public static final <T> Object[] copyToArrayOfAny(T[] array, boolean isVarargs) {
        Intrinsics.checkParameterIsNotNull(array, "$this$copyToArrayOfAny");
        // A varargs array whose runtime class is exactly Object[] is returned as is; any other
        // array, such as a String[] of length 3, is copied into a new Object[] of length 3.
        if (isVarargs && Intrinsics.areEqual(array.getClass(), Object[].class)) {
            return array;
        }
        Object[] copy = Arrays.copyOf(array, array.length, Object[].class);
        Intrinsics.checkExpressionValueIsNotNull(copy, "java.util.Arrays.copyOf(\u2026 Array<Any?>::class.java)");
        return copy;
    }


}
