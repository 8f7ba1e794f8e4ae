package unnamed;

import androidx.annotation.Nullable;

/**
 * A functional interface that filters an object.
 *
 */
public interface ObjectFilter {
    /**
     * Test the given object.
     *
     * @param object object
     * @return if {@code true}, test success
     */
    boolean test(@Nullable Object object);
}
