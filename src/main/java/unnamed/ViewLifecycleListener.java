/*
 * Callback pair that a caller invokes with a view of type T, once on detach and once on attach.
 */
package unnamed;

import android.view.View;

public interface ViewLifecycleListener<T extends View> {

  void onViewDetached(T view);

  void onViewAttached(T view);
}
