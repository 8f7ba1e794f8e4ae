/*
 * Applies a mapper function to every item from a source before passing it downstream. It supports
 * operator fusion, where the downstream pulls items through poll instead of receiving them in
 * onNext.
 */
package unnamed;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.functions.Function;

public final class MapObservable<T, U> extends SourceObservable<T, U> {
  public final Function<? super T, ? extends U> mapper;
  public MapObservable(ObservableSource<T> source, Function<? super T, ? extends U> mapper) {
    super(source);
    this.mapper = mapper;
  }

  @Override
  public void subscribeActual(Observer<? super U> t) {
    source.subscribe(new MapSubscriber<T, U>(t, mapper));
  }

  public static final class MapSubscriber<T, U> extends FuseableObserver<T, U> {
    public final Function<? super T, ? extends U> mapper;

    public MapSubscriber(Observer<? super U> actual,
        Function<? super T, ? extends U> mapper) {
      super(actual);
      this.mapper = mapper;
    }

    @Override
    public void onNext(T t) {
      if (done) {
        return;
      }
      // In fused mode the item sits in the queue, so a null onNext only signals the downstream to
      // call poll, where the mapping happens.
      if (sourceMode != 0) {
        downstream.onNext(null);
        return;
      }
      U v;
      try {
        v = mapper.apply(t);
        // A null result is treated as a failure. fail hands the error downstream and ends the
        // stream, so no further items are mapped.
        ObjectHelper.requireNonNull(v, "The mapper function returned a null value.");
      } catch (Throwable ex) {
        fail(ex);
        return;
      }
      downstream.onNext(v);
    }

    @Override
    public int requestFusion(int mode) {
      // Fusion is allowed only where mapping can move threads safely, as decided by
      // transitiveBoundaryFusion.
      return transitiveBoundaryFusion(mode);
    }

    @Override
    public U poll() throws Exception {
      T t = queue.poll();
      U v;
      // A null from the queue means it is empty right now and is passed on unchanged. Mapper
      // errors propagate to the caller of poll.
      if (t != null) {
        v = mapper.apply(t);
        ObjectHelper.requireNonNull(v, "The mapper function returned a null value.");
      } else {
        v = null;
      }
      return v;
    }
  }
}
