/*
 * Contract for a task that can be cancelled and can report completion.
 */
package unnamed;

public interface Cancellable {
    void cancel();

    boolean isDone();
}
