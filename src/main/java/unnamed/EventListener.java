package unnamed;

/** Hears that the data of a registered type changed or ran out. */
public interface EventListener {
    void onUpdated();

    void onExpired();
}
