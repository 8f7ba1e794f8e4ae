/*
 * Flow wrapper over the upstream c that passes its context and capacity to o52. a(...) rebuilds it
 * over the same upstream with new settings, and b(...) hands the collector straight to the
 * upstream.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class BufferedChannelFlow<T> extends o52<T, T> {

    /**
     * Bit 2 of {@code i} selects the default context, bit 4 the default capacity (-3).
     */
    public BufferedChannelFlow(e52 flow, vu1 context, int capacity, int i, DefaultConstructorMarker marker) {
        this(flow, (i & 2) != 0 ? wu1.e : context, (i & 4) != 0 ? -3 : capacity);
    }

    @Override
    public m52<T> a(vu1 otherContext, int otherCapacity) {
        // Keeps the upstream c and replaces only the context and capacity; this instance is not
        // changed.
        return new BufferedChannelFlow<>(c, otherContext, otherCapacity);
    }

    @Override
    public Object b(f52<? super T> collector, su1<? super Unit> continuation) {
        // The upstream's result is returned as is when it is the same object as zu1.a(); any other
        // result becomes Unit.INSTANCE.
        Object result = c.a(collector, continuation);
        return result == zu1.a() ? result : Unit.INSTANCE;
    }

    public BufferedChannelFlow(e52<? extends T> flow, vu1 context, int capacity) {
        super(flow, context, capacity);
    }
}
