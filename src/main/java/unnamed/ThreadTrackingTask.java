/*
 * A Callable that records its own thread in runner while the wrapped runnable runs. Whether or not
 * the runnable throws, it then lazySets the holder to FINISHED, clears runner and returns null.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class ThreadTrackingTask extends DisposableFutureHolder implements Callable<Void> {
    @Override
    public Void call() throws Exception {
        //set-runner
        runner = Thread.currentThread();
        try {
            runnable.run();
        } finally {
            // set-state
            lazySet(DisposableFutureHolder.FINISHED);
            // reset-runner
            runner = null;
        }
        return null;
    }

    public ThreadTrackingTask(Runnable runnable) {
        super(runnable);
    }
}
