/*
 * Lazily filters another sequence, keeping each element whose predicate result equals sendWhen, so
 * true keeps matches and false keeps non-matches. Each iterator() call starts a new
 * FilteredIterator over a fresh iterator of the source. That iterator looks one element ahead only
 * when hasNext or next needs it. The static accessors give the inner iterator the outer fields.
 */
package unnamed;

import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.Iterator;
import java.util.NoSuchElementException;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;

public final class FilteredSequence<T> implements Sequence<T> {

    public final Sequence<T> sequence;
    /**
     * Chooses which predicate result is kept: for the source 1, 2, 3 and an is-even predicate,
     * true yields 2 and false yields 1, 3.
     */
    public final boolean sendWhen;
    public final Function1<T, Boolean> predicate;

    public FilteredSequence(Sequence<? extends T> sequence, boolean sendWhen, Function1<? super T, Boolean> predicate) {
        Intrinsics.checkNotNullParameter(sequence, "sequence");
        Intrinsics.checkNotNullParameter(predicate, "predicate");
        this.sequence = (Sequence<T>) sequence;
        this.sendWhen = sendWhen;
        this.predicate = (Function1<T, Boolean>) predicate;
    }

    public static final Function1 getPredicate(FilteredSequence filteredSequence) {
        return filteredSequence.predicate;
    }

    public static final boolean isSendWhen(FilteredSequence filteredSequence) {
        return filteredSequence.sendWhen;
    }

    public static final Sequence getSequence(FilteredSequence filteredSequence) {
        return filteredSequence.sequence;
    }

    @Override
    public Iterator<T> iterator() {
        return (Iterator<T>) (new FilteredIterator());
    }

    private final class FilteredIterator implements Iterator<T>, KMappedMarker {
        private final Iterator<T> iterator;
        private T nextItem;
        // -1: not computed yet, 0: exhausted, 1: nextItem is ready
        private int state;

        public FilteredIterator() {
            iterator = getSequence(FilteredSequence.this).iterator();
            this.state = -1;
        }

        /**
         * Pulls from the source until an element passes and parks it in nextItem with state 1;
         * running out of source sets state 0, which stays.
         */
        private void calcNext() {
            while (iterator.hasNext()) {
                T item = iterator.next();
                // A predicate that returns null fails on the unboxing here.
                if ((((Boolean) getPredicate(FilteredSequence.this).invoke(item)).booleanValue()) == isSendWhen(FilteredSequence.this)) {
                    nextItem = item;
                    this.state = 1;
                    return;
                }
            }
            this.state = 0;
        }

        @Override
        public boolean hasNext() {
            // Repeated hasNext calls do not advance, because the lookahead runs only while state
            // is -1.
            if (this.state == -1) {
                this.calcNext();
            }
            return this.state == 1;
        }

        @Override
        public T next() {
            if (this.state == -1) {
                this.calcNext();
            }
            if (this.state == 0) {
                throw new NoSuchElementException();
            } else {
                T item = this.nextItem;
                // Clearing nextItem drops the reference to the returned element, and resetting
                // state to -1 makes the next call look ahead again.
                this.nextItem = null;
                this.state = -1;
                return item;
            }
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }
}
