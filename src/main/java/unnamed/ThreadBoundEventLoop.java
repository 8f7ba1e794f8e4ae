/*
 * Event loop bound to one thread. Delayed tasks are handed to SharedEventLoop, and unpark wakes
 * the bound thread through ThreadTimeSource when one is installed, or LockSupport otherwise.
 */
package unnamed;

import java.util.concurrent.locks.LockSupport;

public abstract class ThreadBoundEventLoop extends EventLoopBase {
  public abstract Thread getThread();

  public final void scheduleDelayed(long executorId, DelayedEventLoop.ScheduledTask task) {
    // With assertions on, SharedEventLoop itself may not use this path, since it would schedule
    // onto itself.
    if (BuildFlags.assertionsEnabled() && this == SharedEventLoop.INSTANCE) throw new AssertionError();
    SharedEventLoop.INSTANCE.schedule(executorId, task);
  }

  public final void unpark() {
    Thread thread = getThread();
    // Calls from the loop's own thread skip the wake-up.
    if (Thread.currentThread() != thread) {
      ThreadTimeSource timeSource = InstanceHolder.getInstance();
      if (timeSource != null) {
        timeSource.unpark(thread);
      } else {
        LockSupport.unpark(thread);
      }
    }
  }
}
