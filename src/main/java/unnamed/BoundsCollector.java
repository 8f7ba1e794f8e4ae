package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Copies the bone's world position into the two shared FloatRefs; invoke always returns Unit.
 */
public final class BoundsCollector extends Lambda implements Function1 {
    public final FloatRef boundsX;

    public final FloatRef boundsY;

    public BoundsCollector(FloatRef boundsX, FloatRef boundsY) {
        super(1);
        this.boundsX = boundsX;
        this.boundsY = boundsY;
    }

    public final void collect(Bone it) {
        boundsX.element = it.getWorldX();
        boundsY.element = it.getWorldY();
    }

    @Override
    public Object invoke(Object arg) {
        collect((Bone) arg);
        return Unit.INSTANCE;
    }
}
