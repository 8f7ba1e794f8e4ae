/*
 * Wraps a resource so that recycling waits until the holder unlocks it, and reuses wrapper objects
 * through a shared pool. obtain takes a wrapper from POOL and locks it around the given resource.
 * recycle and unlock may come in either order. The wrapped resource is recycled, and the wrapper
 * returned to the pool, only after both have happened.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

/**
 * A wrapper resource that defers recycling of the wrapped resource until {@link #unlock()} is called.
 */
public final class LockedResource<Z> implements Resource<Z>, ObjectPools.Poolable {
  public final Releasable stateVerifier = Releasable.create();
  public static final Pools.Pool<LockedResource<?>> POOL =
      ObjectPools.threadSafe(20, new ObjectPools.Factory<LockedResource<?>>() {
        @Override
        public LockedResource<?> create() {
          return new LockedResource<>();
        }
      });

  public boolean isLocked;
  public boolean isRecycled;
  public Resource<Z> resource;

  @SuppressWarnings("unchecked")
  @NonNull
  public static <Z> LockedResource<Z> obtain(Resource<Z> resource) {
    LockedResource<Z> result = (LockedResource<Z>) POOL.acquire();
    Preconditions.checkNotNull(result);
    result.init(resource);
    return result;
  }

  public final void init(Resource<Z> resource) {
    isRecycled = false;
    isLocked = true;
    this.resource = resource;
  }

  public final void release() {
    // The reference is cleared before the wrapper goes back to the pool, so a pooled wrapper keeps
    // no resource alive.
    resource = null;
    POOL.release(this);
  }

  public synchronized void unlock() {
    stateVerifier.release();
    if (!isLocked) {
      // unlock may be called only once per obtain; a second call throws.
      throw new IllegalStateException("Already unlocked");
    }
    isLocked = false;
    if (isRecycled) {
      // recycle was requested while the resource was still locked, so the deferred recycle runs
      // now.
      recycle();
    }
  }

  @NonNull
  @Override
  public Class<Z> getResourceClass() {
    // This method, get and getSize delegate to the wrapped resource. They are valid only until
    // release clears it.
    return resource.getResourceClass();
  }

  @NonNull
  @Override
  public Z get() {
    return resource.get();
  }

  @Override
  public int getSize() {
    return resource.getSize();
  }

  @Override
  public synchronized void recycle() {
    stateVerifier.release();
    isRecycled = true;
    if (!isLocked) {
      resource.recycle();
      release();
    }
  }

  @NonNull
  @Override
  public Releasable getReleasable() {
    return stateVerifier;
  }
}
