/*
 * A lock-free FIFO segment that grows by chaining. When a segment is frozen, its live slots are
 * copied into a successor twice as large and work continues there. Every head, tail and flag
 * change is a compare-and-set on the packed _state, and elements sit in items at position & mask.
 * tryAddLast reserves a tail slot before writing to it, so consumers and the copy may meet a
 * reserved null slot. The copy records such a slot as an IndexMarker, which replaceAt later fills.
 * pollFirst reports a frozen segment with removeFrozen, and tryAddLast returns 1 for a full or
 * frozen one.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Lock-free array queue segment. The state packs the head index into bits 0-29,
 * the tail index into bits 30-59, the frozen flag into bit 60 and the closed flag into bit 61.
 */
public final class FreezableArrayQueue<E> {
    public static final StateOps ops = new StateOps(null);
    /**
     * Sentinel that pollFirst returns for a frozen segment; it is distinct from null, which means
     * nothing can be taken right now.
     */
    public static final Label removeFrozen = new Label("REMOVE_FROZEN");
    /**
     * Field updaters give atomic compare-and-set on the volatile _next and _state fields.
     */
    public static final AtomicReferenceFieldUpdater nextUpdater = AtomicReferenceFieldUpdater.newUpdater(FreezableArrayQueue.class, Object.class, "_next");
    public static final AtomicLongFieldUpdater stateUpdater = AtomicLongFieldUpdater.newUpdater(FreezableArrayQueue.class, "_state");
    public final int capacity;
    /**
     * When true, pollFirst gives up instead of spinning on a reserved, unwritten slot, and
     * tryAddLast skips the check that a consumer has cleared the tail slot.
     */
    public final boolean singleConsumer;
    /**
     * Capacity must be a power of two, so index & mask wraps positions onto slots.
     */
    public final int mask;
    /**
     * Successor segment; nextOrAllocate sets it once by compare-and-set and never replaces it.
     */
    public volatile Object _next;
    public volatile long _state;
    public AtomicReferenceArray items;

    /** Placeholder for a slot that was still empty when the segment was copied. */
    public static final class IndexMarker {
        public final int index;

        public IndexMarker(int index) {
            this.index = index;
        }
    }

    public static final class StateOps {
        public StateOps() {
        }

        public StateOps(DefaultConstructorMarker marker) {
            this();
        }

        public final long clearBits(long u, long bits) {
            return u & (~bits);
        }

        public static final long CLOSED_MASK = 2305843009213693952L;
        public static final long FROZEN_MASK = 1152921504606846976L;

        public final long withHead(long u, int head) {
            // Replaces only the head field; callers wrap head to 30 bits first, because higher
            // bits would spill into the tail field.
            return clearBits(u, 1073741823L) | ((long) head << 0);
        }

        public final long withTail(long u, int tail) {
            return clearBits(u, 1152921503533105152L) | ((long) tail << 30);
        }

        /** Returns 2 when the queue is closed, otherwise 1. */
        public final int stateOf(long u) {
            return (u & CLOSED_MASK) != 0L ? 2 : 1;
        }
    }


    public FreezableArrayQueue(int capacity, boolean singleConsumer) {
        this.capacity = capacity;
        this.singleConsumer = singleConsumer;

        this.mask = this.capacity - 1;
        this._next = null;
        this._state = 0;

        this.items = new AtomicReferenceArray<>(this.capacity);


        // Rejects masks wider than the 30-bit index fields and capacities that are not powers of
        // two: capacity 8 gives mask 7 and 8 & 7 == 0, but capacity 6 gives mask 5 and 6 & 5 == 4,
        // so it throws.
        if (!(this.mask <= 1073741823)) {

            throw new IllegalStateException("Check failed.".toString());
        }

        if (!((this.capacity & this.mask) == 0)) {

            throw new IllegalStateException("Check failed.".toString());
        }

    }

    public final FreezableArrayQueue<E> replaceAt(int index, E item) {
        Object previous = items.get(index & this.mask);
        // Fills the slot only if it still holds the marker left for this exact index. Returning
        // this lets tryAddLast continue into the next segment; null stops the walk.
        if (previous instanceof IndexMarker && ((IndexMarker) previous).index == index) {
            items.set(index & this.mask, item);

            return this;
        } else {
            return null;
        }
    }

    public final int size() {
        long state = stateUpdater.get(this);
        int tail = (int) ((state & 1152921503533105152L) >> 30);
        int head = (int) (state & 1073741823L) >> 0;
        // Masking wraps the difference with the 30-bit indices: head 1073741822 and tail 1 give (1
        // - 1073741822) & 1073741823 = 3.
        return tail - head & 1073741823;
    }

    public final boolean isEmpty() {
        long state = stateUpdater.get(this);
        int head = (int) (state & 1073741823L) >> 0;
        int tail = (int) ((state & 1152921503533105152L) >> 30);
        return head == tail;
    }

    public final long freeze() {
        // Retries the compare-and-set until the frozen bit is set. An already frozen state comes
        // back unchanged, so repeated calls are harmless and every caller gets a frozen state.
        while (true) {
            long state = stateUpdater.get(this);
            if ((state & ops.FROZEN_MASK) != 0) {
                return state;
            }
            long newState = (state | ops.FROZEN_MASK);
            if (stateUpdater.compareAndSet(this, state, newState)) {
                return newState;
            }
        }
    }

    public final FreezableArrayQueue<E> nextSegment() {
        // Freezing first makes every later head or tail compare-and-set in this segment fail, so
        // the copy's bounds cannot move.
        return this.nextOrAllocate(this.freeze());
    }

    public final Object pollFirst() {
        int head;
        Object slot;
        int nextHead;
        while (true) {
            long state = stateUpdater.get(this);
            if ((state & ops.FROZEN_MASK) != 0) {
                return removeFrozen;
            }
            head = (int) (state & 1073741823L) >> 0;
            int tail = (int) ((state & 1152921503533105152L) >> 30);


            // Compares masked slots rather than raw indices, so equal positions read as empty.
            if ((tail & this.mask) == (head & this.mask)) {
                return null;
            }

            slot = items.get(head & this.mask);
            // A producer has reserved this slot but not yet written to it. Multi-consumer mode
            // re-reads until the value appears; single-consumer mode reports that nothing is
            // available.
            if (slot == null) {
                if (!singleConsumer) {
                    continue;
                }
                return null;
            }

            // This position was still unwritten when the segment was copied, so nothing can be
            // taken until replaceAt fills it.
            if (slot instanceof IndexMarker) {
                return null;
            }

            nextHead = (head + 1) & 1073741823;
            if (stateUpdater.compareAndSet(this, state, ops.withHead(state, nextHead))) {
                break;
            }

            // With a single consumer the element is still this caller's. removeAt retries the head
            // advance here and, while segments are frozen, in each successor until one accepts it.
            if (singleConsumer) {
                // the segment was frozen concurrently: advance the head in every following segment
                FreezableArrayQueue<E> cur = this;
                do {
                    cur = cur.removeAt(head, nextHead);

                } while (cur != null);
                return slot;
            }
        }

        // The slot is cleared only after the head has advanced; a multi-consumer tryAddLast can
        // reuse the slot only once it is null.
        items.set(head & this.mask, null);

        return slot;
    }

    public final FreezableArrayQueue<E> nextOrAllocate(long state) {
        // Returns the existing successor, or races to install a fresh copy; a thread that loses
        // the race drops its copy and returns the winner on the next pass.
        while (true) {
            FreezableArrayQueue<E> next = (FreezableArrayQueue<E>) this._next;
            if (next != null)
                return next;
            nextUpdater.compareAndSet(this, null, allocateNext(state));
        }
    }


    public final FreezableArrayQueue<E> allocateNext(long state) {
        // Doubling keeps the power-of-two rule, and the wider mask spreads the same indices over
        // more slots.
        int newCapacity = this.capacity * 2;
        FreezableArrayQueue<E> next = new FreezableArrayQueue<E>(newCapacity, singleConsumer);

        int head = (int) (state & 1073741823L) >> 0;
        int tail = (int) ((state & 1152921503533105152L) >> 30);

        // Copies positions head up to tail into slot index & newMask: with capacity 4, head 5 and
        // tail 7, old slots 1 and 2 move to new slots 5 and 6, and head and tail keep their
        // values.
        for (int index = head; (index & this.mask) != (tail & this.mask); index++) {
            Object el = items.get(index & this.mask);

            // A reserved but unwritten slot becomes an IndexMarker holding its full index, so the
            // late producer's replaceAt can find it.
            if (el == null) {
                el = new IndexMarker(index);
            }
            next.items.set(index & next.mask, el);

        }
        // Keeps head, tail and the closed bit, but drops the frozen bit so the successor is live.
        next._state = ops.clearBits(state, ops.FROZEN_MASK);

        return next;

    }

    public final boolean tryClose() {
        while (true) {
            long state = stateUpdater.get(this);
            // A segment that is already closed counts as success; a frozen segment is left as it
            // is and reports false.
            if ((state & ops.CLOSED_MASK) != 0) {
                return true;
            }

            if ((state & ops.FROZEN_MASK) != 0) {
                return false;
            }
            if (stateUpdater.compareAndSet(this, state, state | ops.CLOSED_MASK)) {
                return true;
            }
        }
    }

    /** Returns 0 when added, 1 when the segment is full or frozen and 2 when it is closed. */
    public final int tryAddLast(E element) {
        while (true) {
            long state = stateUpdater.get(this);
            // Closed takes precedence: stateOf returns 2 whenever the closed bit is set, and 1 for
            // frozen otherwise.
            if ((state & (ops.CLOSED_MASK | ops.FROZEN_MASK)) != 0) {
                return ops.stateOf(state);
            }

            int head = (int) (state & 1073741823L) >> 0;
            int tail = (int) ((state & 1152921503533105152L) >> 30);

            // At most capacity - 2 elements fit: with capacity 8, head 0 and tail 6 give (6 + 2) &
            // 7 == 0, so the add is refused.
            if (((tail + 1 + 1) & this.mask) == (head & this.mask)) {
                return 1;
            }


            if (!singleConsumer && items.get(tail & this.mask) != null) {
                // a slow consumer still holds the slot: spin on large segments, give up on small ones
                if (this.capacity >= 1024 && ((tail - head) & 1073741823) <= this.capacity >> 1) {
                    continue;
                }
                return 1;
            }

            int newTail = (tail + 1) & 1073741823;


            // The tail moves first and the element is written afterwards, which is why readers can
            // meet a reserved null slot.
            if (stateUpdater.compareAndSet(this, state, ops.withTail(state, newTail))) {
                items.set(tail & this.mask, element);
                FreezableArrayQueue<E> cur = this;
                // If the segment froze between reserving and writing, successors may hold a marker
                // for this index; replaceAt writes the element into each one that still has the
                // marker and stops at the first that does not.
                while ((cur._state & ops.FROZEN_MASK) != 0L) {

                    cur = cur.nextSegment().replaceAt(tail, element);
                    if (cur == null) {
                        return 0;
                    }

                }
                return 0;
            }


        }


    }

    public final FreezableArrayQueue<E> removeAt(int index, int nextHead) {
        int head;
        while (true) {
            long state = stateUpdater.get(this);
            head = (int) (state & 1073741823L) >> 0;

            // The head is expected to equal the index pollFirst read; this is checked only when
            // assertions are on.
            if (DebugSettings.assertionsEnabled()) {
                if (head != index) {
                    throw new AssertionError();
                }
            }
            // A frozen segment returns its successor, so pollFirst's loop repeats the advance
            // there.
            if ((state & ops.FROZEN_MASK) != 0) {
                return this.nextSegment();
            }

            if (stateUpdater.compareAndSet(this, state, ops.withHead(state, nextHead))) {
                break;
            }

        }
        // Clearing the old slot and returning null ends pollFirst's loop.
        items.set(head & this.mask, null);
        return null;
    }


}
