package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

public interface KProperty0<R> extends KProperty<R>, Function0<R> {
    /**
     * The nested Getter shares the Function0 supertype and type R with KProperty0.
     */
    interface Getter<R> extends KProperty.Getter<R>, Function0<R> {
    }

    R get();

    Object getDelegate();

    Getter<R> getGetter();
}
