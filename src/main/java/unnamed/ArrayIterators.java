package unnamed;

import java.util.Iterator;

public final class ArrayIterators {
    public static final <T> Iterator<T> iteratorOf(T[] array) {
        Intrinsics.checkParameterIsNotNull(array, "array");
        return new ArrayIterator<>(array);
    }
}
