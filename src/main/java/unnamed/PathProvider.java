/*
 * Extends the ValueSource contract with an accessor for an android Path.
 */
package unnamed;

import android.graphics.Path;

public interface PathProvider extends ValueSource {
    Path getPath();
}
