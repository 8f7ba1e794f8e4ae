/*
 * Base for Runnables that carry a delay and the TaskQueue meant to run them; the no-argument form
 * means no delay on DefaultTaskQueue.INSTANCE.
 */
package unnamed;

public abstract class DelayedTask implements Runnable  {

    public long delay;
    public TaskQueue listener;

    public DelayedTask(long delay, TaskQueue listener) {
        this.delay = delay;
        this.listener = listener;
    }

    public DelayedTask() {
        this(0, DefaultTaskQueue.INSTANCE);
    }
}
