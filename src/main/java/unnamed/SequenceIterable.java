package unnamed;

import java.util.Iterator;

/**
 * Each iterator() call takes a fresh iterator from the factory and pairs values with their index.
 */
public final class SequenceIterable<T> implements Iterable<IndexedValue<T>>, IteratorMarker {
    public final Action<Iterator<T>> iteratorFactory;

    public SequenceIterable(Action<? extends Iterator<? extends T>> iteratorFactory) {
        super();
        this.iteratorFactory = (Action<Iterator<T>>) iteratorFactory;
    }

    @Override
    public Iterator<IndexedValue<T>> iterator() {
        return new IndexingIterator<T>(this.iteratorFactory.invoke());
    }
}
