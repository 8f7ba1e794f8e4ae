/*
 * An Iterable that calls iteratorFactory for a new iterator on every iterator() call. It wraps
 * that iterator in an IndexingIterator, whose elements are IndexedValue.
 */
package unnamed;

import java.util.Iterator;
import kotlin.jvm.functions.Function0;

public final class SequenceIterable<T> implements Iterable<IndexedValue<T>>, IteratorMarker {
    public final Function0<Iterator<T>> iteratorFactory;

    public SequenceIterable(Function0<? extends Iterator<? extends T>> iteratorFactory) {
        super();
        this.iteratorFactory = (Function0<Iterator<T>>) iteratorFactory;
    }

    @Override
    public Iterator<IndexedValue<T>> iterator() {
        return new IndexingIterator<T>(this.iteratorFactory.invoke());
    }
}
