package unnamed;

import java.util.Comparator;

/** An array based on {@link BaseArray} that hands out snapshots through {@link #acquireSnapshot()} and
 * {@link #releaseSnapshot()}. While a snapshot is held, modifying methods work on another array, so the
 * snapshot stays intact. A released snapshot is kept as a spare array to avoid new allocations.
 *
 * @param <T> the type of object to store in the BaseArray. */
public class CopyOnWriteArray<T> extends BaseArray<T> {
    /**
     * snapshot is the array handed out while snapshotRefs is above zero. spare is a cleared array
     * that ensureWritable reuses.
     */
    public T[] snapshot;
    public int snapshotRefs;
    public T[] spare;

    public CopyOnWriteArray (Class type) {
        super(type);
    }

    @Override
    public T removeIndex(int index) {
        ensureWritable();
        return super.removeIndex(index);
    }

    @Override
    public boolean removeValue (T value, boolean identity) {
        ensureWritable();
        return super.removeValue(value, identity);
    }

    @Override
    public void clear () {
        ensureWritable();
        super.clear();
    }

    @Override
    public T[] setSize(int newSize) {
        ensureWritable();
        return super.setSize(newSize);
    }

    /** Acquires the current array. Every call must be matched by a call to {@link #releaseSnapshot()}.
     *
     * @return the array of this CopyOnWriteArray. */
    @SuppressWarnings("unchecked")
    public T[] acquireSnapshot () {
        // If the current array is already held as a snapshot, items first move to another array,
        // which then becomes the snapshot.
        ensureWritable();
        snapshot = items;
        snapshotRefs++;
        return (T[])items;
    }

    /** Releases a snapshot acquired by {@link #acquireSnapshot()}. */
    public void releaseSnapshot () {
        // Never drops below zero, so an extra release cannot make the count negative.
        snapshotRefs = Math.max(0, snapshotRefs - 1);
        if (snapshot == null) return;
        // Only an array that no longer backs items and has no holders is cleared and kept as
        // spare. Otherwise it is just forgotten.
        if (snapshot != items && snapshotRefs == 0) {
            // reset the snapshot so it can be used as spare array
            spare = snapshot;
            int startIndex = 0;
            int endIndex = spare.length;
            for (int i = startIndex; i < endIndex; i++) {
                spare[i] = null;
            }
        }
        snapshot = null;
    }

    public final void ensureWritable () {
        // Copies only when the held snapshot is the live array. Otherwise writes go straight to
        // items.
        if (snapshot != null && snapshot == items) {
            if (spare != null){
                int spareSize = spare.length;
                int requiredSize = size;
                // A spare of 16 slots fits size 10 and is reused. A smaller spare falls through to
                // resize(items.length).
                if (spareSize >= requiredSize) {
                    System.arraycopy(items, 0, spare, 0, size);
                    items = spare;
                    spare = null;
                    return;
                }
            }
            resize(items.length);
        }
    }

    @Override
    public void set(int index, T value) {
        ensureWritable();
        super.set(index, value);
    }

    @Override
    public void sort (Comparator<? super T> comparator) {
        ensureWritable();
        super.sort(comparator);
    }

    @Override
    public T pop() {
        ensureWritable();
        return super.pop();
    }

    @Override
    public void truncate(int index) {
        ensureWritable();
        super.truncate(index);
    }



}
