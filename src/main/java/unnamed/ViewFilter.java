package unnamed;

import android.view.View;

/**
 * Base interface for the filter views
 */
public interface ViewFilter {

  /**
   * Filters answer inclusion and exclusion as two separate checks on a view.
   */
  boolean matches(View view);

  boolean excludes(View view);

}
