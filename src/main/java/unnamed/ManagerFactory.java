/*
 * Builds a non-null Manager from a non-null context and lifecycle.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

public interface ManagerFactory {
  @NonNull
  Manager build(
      @NonNull Context context, @NonNull ManagerLifecycle lifecycle);
}
