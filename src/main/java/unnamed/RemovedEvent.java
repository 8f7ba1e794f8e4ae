/*
 * Immutable wrapper that marks a ChangeEvent as a removal and prints it as Removed[...].
 */
package unnamed;

public final class RemovedEvent {

    public final ChangeEvent event;

    public RemovedEvent(ChangeEvent event) {
        this.event = event;
    }

    @Override
    public String toString() {
        return "Removed[" + event + "]";
    }
}
