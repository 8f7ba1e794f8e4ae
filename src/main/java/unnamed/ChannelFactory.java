/*
 * Picks a channel type from a capacity: Integer.MAX_VALUE gives a conflated channel, 0 gives a
 * rendezvous channel and -1 an unlimited one. -2 gives a buffered channel of the default capacity,
 * and any other value a buffered channel of that size.
 */
package unnamed;

public final class ChannelFactory {
    public static final <E> CoroutineContextHolder<E> createChannel(int capacity) {
        switch (capacity) {
            default: {
                return new BufferedChannel<E>(capacity);
            }
            case 2147483647: {
                return new ConflatedChannel<E>();
            }
            case 0: {
                return new RendezvousChannel<E>();
            }
            case -1: {
                return new UnlimitedChannel<E>();
            }
            // -2 has no body and leaves the switch, reaching the default-capacity buffered channel
            // below.
            case -2: 
        }
        return new BufferedChannel<E>(CoroutineContextHolder.Companion.defaultCapacity());
    }
}
