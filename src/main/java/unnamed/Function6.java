package unnamed;

import kotlin.Function;

/**
 * 6 params lambda
 *
 * @param <P1> first param type
 * @param <P2> second param type
 * @param <P3> third param type
 * @param <P4> fourth param type
 * @param <P5> fifth param type
 * @param <P6> sixth param type
 * @param <R> return type
 */
public interface Function6<P1, P2, P3, P4, P5, P6, R> extends Function<R> {
}
