package unnamed;

import com.google.android.exoplayer2.util.Clock;

/**
 * A thread-safe signal flag that threads can block on until it is set.
 */
public class SignalFlag {

    public boolean signaled;

    public SignalFlag() {
        this(Clock.DEFAULT);
    }

    public SignalFlag(Clock clock) {
    }

    /**
     * Blocks the calling thread until {@link #signal()} is called.
     * The flag is not consumed; calling this again will return immediately
     * if the flag was not subsequently consumed via {@link #consumeSignal()}.
     *
     * @throws InterruptedException if interrupted while waiting
     */
    public synchronized void awaitSignal() throws InterruptedException {
        while (!signaled) {
            wait();
        }
    }

    /**
     * Atomically checks and clears the signal flag.
     *
     * @return {@code true} if the flag was set (and is now cleared);
     *         {@code false} if not set
     */
    public synchronized boolean consumeSignal() {
        boolean was = signaled;
        signaled = false;
        return was;
    }

    /**
     * Non-destructively checks whether the flag is currently set.
     *
     * @return {@code true} if signaled and not yet consumed
     */
    public synchronized boolean isSignaled() {
        return signaled;
    }

    /**
     * Sets the signal flag and wakes all waiting threads.
     * If already signaled, this is a no-op and returns {@code false}.
     *
     * @return {@code true} if this call set the flag; {@code false} if it was already signaled
     */
    public synchronized boolean signal() {
        if (signaled) return false;
        signaled = true;
        notifyAll();
        return true;
    }
}
