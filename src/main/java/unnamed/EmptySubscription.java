/*
 * A stateless subscription that never delivers anything and answers queue calls as an always-empty
 * queue. The complete and error helpers hand it to a subscriber and then terminate that subscriber
 * at once.
 */
package unnamed;

public enum EmptySubscription implements QueueSubscription<Object> {

    INSTANCE;

    @Override
    public void request(long n) {
        SubscriptionHelper.validate(n);
    }

    @Override
    public void cancel() {
        // nothing to do
    }

    @Override
    public boolean offer(Object value) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public int requestFusion(int mode) {
        // grants at most the asynchronous fusion bit
        return mode & 2;
    }

    @Override
    public Object poll() {
        return null;
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public void clear() {
        // nothing to do
    }

    @Override
    public String toString() {
        return "EmptySubscription";
    }

    public static void complete(Subscriber<?> s) {
        // onSubscribe must come before onComplete or onError, because Reactive Streams requires a
        // subscription before any terminal signal.
        s.onSubscribe(INSTANCE);
        s.onComplete();
    }

    public static void error(Throwable e, Subscriber<?> s) {
        s.onSubscribe(INSTANCE);
        s.onError(e);
    }
}
