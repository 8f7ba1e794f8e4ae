package unnamed;

import javax.annotation.Nullable;

/**
 * A thread-safe pool of unused segments, holding at most 64 KiB.
 */
public final class SegmentPool {
    /** Singly-linked list of segments. */
    @Nullable
    public static Segment sPool;

    /** Total bytes in this pool. */
    public static long poolSize;

    public static Segment obtain() {
        synchronized (SegmentPool.class) {
            if (sPool != null) {
                Segment result = sPool;
                sPool = result.next;
                result.next = null;
                // Each pooled segment counts as 8192 bytes. The 65536 cap allows eight segments.
                poolSize -= 8192L;
                return result;
            }
        }
        // Allocation happens outside the lock.
        return new Segment(); // Pool is empty.
    }

    public static void recycle(Segment segment) {
        // Only unlinked segments may be pooled, otherwise the free list would be corrupted.
        if (segment.next != null || segment.prev != null) throw new IllegalArgumentException();
        if (segment.shared) return; // This segment cannot be recycled.
        synchronized (SegmentPool.class) {
            if (poolSize + 8192L > 65536L) return; // Pool is full.
            poolSize += 8192L;
            segment.next = sPool;
            // Reset the positions so the next obtain gets an empty segment.
            segment.limit = segment.pos = 0;
            sPool = segment;
        }
    }
}
