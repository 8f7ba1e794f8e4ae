package unnamed;

/**
 * A time source installed in {@link InstanceHolder} in place of the system's (tests install one);
 * event loops ask it to wake their parked thread.
 */
public interface ThreadTimeSource {
    void unpark(Thread thread);
}
