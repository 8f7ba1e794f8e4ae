/*
 * Marker interface adding nothing to the ProgressListener contract beyond its type.
 */
package unnamed;

import me.jessyan.progressmanager.ProgressListener;

public interface LifecycleAware extends ProgressListener {
}
