package unnamed;

/**
 * Declares no members of its own and adds only a type over ProgressListener.
 */
public interface LifecycleAware extends ProgressListener {
}
