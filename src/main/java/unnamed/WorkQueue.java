/*
 * Holds one worker's tasks. New work goes into lastScheduledTask, and a displaced task moves into
 * the ring buffer. pollTask prefers that slot over the buffer's oldest entry. Other queues take
 * work through trySteal, stealBlocking and tryStealLast, which claim entries by compare-and-set so
 * that the owner and thieves can race. Indices only grow and are masked with 0x7f to pick a slot.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Task queue of one worker: a slot for the last scheduled task plus a ring buffer of 128 tasks
 * that other workers may steal from.
 */
public final class WorkQueue {

    /**
     * These updaters give atomic get-and-set, compare-and-set and increments on the volatile
     * fields below.
     */
    public static final AtomicReferenceFieldUpdater lastScheduledTaskUpdater = AtomicReferenceFieldUpdater.newUpdater(WorkQueue.class, Object.class,
            "lastScheduledTask");

    public static final AtomicIntegerFieldUpdater producerIndexUpdater = AtomicIntegerFieldUpdater.newUpdater(WorkQueue.class, "producerIndex");

    public static final AtomicIntegerFieldUpdater consumerIndexUpdater = AtomicIntegerFieldUpdater.newUpdater(WorkQueue.class, "consumerIndex");

    public static final AtomicIntegerFieldUpdater blockingTasksUpdater = AtomicIntegerFieldUpdater.newUpdater(WorkQueue.class,
            "blockingTasksInBuffer");

    public final AtomicReferenceArray<DelayedTask> buffer = new AtomicReferenceArray<>(128);

    public volatile Object lastScheduledTask = null;

    public volatile int producerIndex = 0;

    public volatile int consumerIndex = 0;

    /**
     * Counts buffered tasks whose listener reports task mode 1; stealBlocking stops scanning once
     * it reads zero.
     */
    public volatile int blockingTasksInBuffer = 0;

    /**
     * Stays correct after both ints overflow, because only their gap matters.
     */
    public final int size() {
        return producerIndex - consumerIndex;
    }

    public final int sizeWithLastScheduled() {
        return lastScheduledTask != null ? size() + 1 : size();
    }

    /**
     * Takes the last scheduled task, or else the oldest task of the buffer.
     */
    public final DelayedTask pollTask() {

        // Emptying the slot atomically keeps a concurrent tryStealLast from taking the same task.
        DelayedTask task = (DelayedTask) lastScheduledTaskUpdater.getAndSet(this, null);

        if (task != null) {
            return task;
        }

        return pollBuffer();
    }

    public final DelayedTask pollBuffer() {

        DelayedTask task;

        while (true) {

            int consumerIndex = this.consumerIndex;
            int size = consumerIndex - this.producerIndex;
            boolean isEmpty = size == 0;

            if (isEmpty) {
                task = null;
                break;
            }

            // Example: index 130 maps to slot 130 & 127 = 2.
            int index = consumerIndex & 0x7f;

            // The CAS on the index ensures two consumers never claim the same slot. If the claimed
            // slot is already null because stealBlocking emptied it, the loop moves on to the next
            // index.
            if (consumerIndexUpdater.compareAndSet(this, consumerIndex, consumerIndex + 1)) {

                task = buffer.getAndSet(index, null);
                if (task != null) {
                    decrementBlockingCount(task);
                    break;
                }
            }
        }

        return task;
    }

    /**
     * @return -1 if a task was stolen, -2 if there is nothing to steal, else the time to wait before trying again
     */
    public final long trySteal(WorkQueue victim) {

        // Precondition, checked only when Assertions2 is enabled: this buffer is empty. The stolen
        // task therefore lands in lastScheduledTask and anything it displaces always fits, so
        // added is null.
        boolean isEmpty = size() == 0;

        if (Assertions2.enabled() && !isEmpty) {
            throw new AssertionError();
        }

        DelayedTask task = victim.pollBuffer();
        if (task != null) {
            DelayedTask added = addLast(task, false);
            boolean isNotNull = added != null;
            if (Assertions2.enabled() && isNotNull) {
                throw new AssertionError();
            }

            return -1;
        }
        return tryStealLast(victim, false);
    }

    public final DelayedTask addLast(DelayedTask task,
                                boolean fair) {
        if (fair) {
            return pushToBuffer(task);
        }

        // Returns null when everything was stored, or the task that a full buffer refused.
        DelayedTask previous = (DelayedTask) lastScheduledTaskUpdater.getAndSet(this, task);
        if (previous == null) {
            return null;
        }

        return pushToBuffer(previous);
    }

    /**
     * @return -1 if a blocking task was stolen, -2 if there is nothing to steal, else the time to wait before trying again
     */
    public final long stealBlocking(WorkQueue victim) {

        boolean equals = size() == 0;

        if (Assertions2.enabled() && !equals) {
            throw new AssertionError();
        }

        int start = victim.consumerIndex;
        int end = victim.producerIndex;
        AtomicReferenceArray<DelayedTask> victimBuffer = victim.buffer;

        // Bounded by 127 iterations
        for (int i = start; i != end; i++) {
            int index = i & 0x7f;
            int blockingTasksInBuffer = victim.blockingTasksInBuffer;
            if (blockingTasksInBuffer == 0) {
                break;
            }
            DelayedTask value = victimBuffer.get(index);
            // Task could have been removed
            if (value != null && value.listener.getTaskMode() == 1) {
                // The CAS claims the slot against concurrent pollers. consumerIndex is not moved,
                // so pollBuffer later skips the empty slot.
                if (victimBuffer.compareAndSet(index, value, null)) {
                    blockingTasksUpdater.decrementAndGet(victim);
                    addLast(value, false);
                    return -1;
                }
            }
        }
        return tryStealLast(victim, true);
    }

    public final boolean tryPollInto(TaskConsumer tasks) {
        DelayedTask task = pollBuffer();
        if (task != null) {
            tasks.add(task);
        }
        return task != null;
    }

    public final void decrementBlockingCount(DelayedTask task) {
        if (task != null && task.listener.getTaskMode() == 1) {
            int decrementAndGet = blockingTasksUpdater.decrementAndGet(this);
            boolean isGreatThan = decrementAndGet >= 0;
            if (Assertions2.enabled() && !isGreatThan) {
                throw new AssertionError();
            }
        }
    }


    /**
     * Moves all tasks of this queue into the given consumer.
     */
    public final void drainTo(TaskConsumer consumer) {

        // Takes the slot first, then polls the buffer until tryPollInto reports that nothing
        // moved.
        DelayedTask task = (DelayedTask) lastScheduledTaskUpdater.getAndSet(this, null);

        if (task != null) {
            consumer.add(task);
        }

        while (this.tryPollInto(consumer)) {

        }
    }

    public final long tryStealLast(WorkQueue from, boolean onlyBlocking) {
        long waitBeforeDeadline;

        while (true) {
            DelayedTask value = (DelayedTask) from.lastScheduledTask;
            if (value == null) {
                waitBeforeDeadline = -2L;
                break;
            }

            if (onlyBlocking && value.listener.getTaskMode() != 1) {
                waitBeforeDeadline = -2L;
                break;
            }

            long now = SchedulerConfig.timeSource.nanoTime();
            // Measures the time since the task's delay field. A task younger than resolutionNanos
            // stays put and the remainder is returned: with 100 and 30 elapsed, the result is 70.
            long delay = now - value.delay;

            if (delay < SchedulerConfig.resolutionNanos) {
                waitBeforeDeadline = SchedulerConfig.resolutionNanos - delay;
                break;
            }

            if (lastScheduledTaskUpdater.compareAndSet(from, value, null)) {
                addLast(value, false);
                waitBeforeDeadline = -1L;
                break;
            }
        }

        return waitBeforeDeadline;
    }

    public final DelayedTask pushToBuffer(DelayedTask task) {
        boolean isBlocking = task.listener.getTaskMode() == 1;
        if (isBlocking) {
            blockingTasksUpdater.incrementAndGet(this);
        }

        // 127 is the usable capacity; at that size the task goes back to the caller.
        if (size() == 127) {
            return task;
        }

        int index = producerIndex & 0x7f;
        // A slot can remain non-null after consumerIndex has passed it, until that consumer's
        // getAndSet clears it; yielding waits for this.
        while (buffer.get(index) != null) {
            Thread.yield();
        }
        // The task is stored before producerIndex rises, so a consumer that sees the higher index
        // finds the slot filled.
        buffer.lazySet(index, task);
        producerIndexUpdater.incrementAndGet(this);

        return null;
    }

}
