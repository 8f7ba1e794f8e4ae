/*
 * Runs a wrapped Runnable as a delayed task and always calls the listener's afterTask once it
 * finishes, even when it throws; toString shows task, delay and listener.
 */
package unnamed;

public final class ScheduledTask extends DelayedTask {
  public final Runnable task;

  public ScheduledTask(Runnable task, long delay, TaskQueue listener) {
    super(delay, listener);
    this.task = task;
  }

  @Override
  public void run() {
    try {
      task.run();
    } finally {
      listener.afterTask();
    }
  }

  @Override
  public String toString() {
    return ("Task["
        + ObjectInfo.simpleName(task)
        + "@"
        + ObjectInfo.hexAddress(task)
        + ", "
        + delay
        + ", "
        + listener
        + "]");
  }
}
