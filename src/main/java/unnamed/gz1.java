package unnamed;

public interface gz1<R> extends fz1<R>, cw1<R> {
    /**
     * The nested Getter shares the cw1 supertype and type R with gz1.
     */
    interface Getter<R> extends fz1.a<R>, cw1<R> {
    }

    R get();

    Object getDelegate();

    unnamed.Getter<R> getGetter();
}
