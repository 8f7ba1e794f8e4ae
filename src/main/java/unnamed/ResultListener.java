package unnamed;

import kotlinx.coroutines.Job;

/**
 * A listener that is itself a Job and receives a CancellableJob through onResult.
 */
public interface ResultListener extends Job {
    void onResult(CancellableJob cancellableJob);
}
