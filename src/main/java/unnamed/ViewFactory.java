/*
 * Single-method factory that builds a View from a given Context, usable as a lambda.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public interface ViewFactory {
    View createView(Context context);
}
