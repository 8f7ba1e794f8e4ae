/*
 * Property read from a T receiver, usable as a KProperty and as a one-argument function.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;

public interface PropertyGetter<T, R> extends KProperty<R>, Function1<T, R> {

    public interface Getter<T, R> extends KProperty.Getter<R>, Function1<T, R> {
    }

    R get(T t);

    PropertyGetter.Getter<T, R> getGetter();
}
