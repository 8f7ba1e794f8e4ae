/*
 * Exposes the thread given at construction through getThread.
 */
package unnamed;

public final class ThreadHolder extends ThreadSource {
    public final Thread thread;

    @Override
    public Thread getThread() {
        return thread;
    }

    public ThreadHolder(Thread thread) {
        this.thread = thread;
    }
}
