package unnamed;

import com.esotericsoftware.spine.attachments.RegionAttachment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.FloatRef;

/**
 * Copies the region attachment's position (its offset from its bone) into the two shared
 * FloatRefs; invoke always returns Unit.
 */
public final class BoundsCollector extends Lambda implements Function1 {
    public final FloatRef boundsX;

    public final FloatRef boundsY;

    public BoundsCollector(FloatRef boundsX, FloatRef boundsY) {
        super(1);
        this.boundsX = boundsX;
        this.boundsY = boundsY;
    }

    public final void collect(RegionAttachment it) {
        boundsX.element = it.getX();
        boundsY.element = it.getY();
    }

    @Override
    public Object invoke(Object arg) {
        collect((RegionAttachment) arg);
        return Unit.INSTANCE;
    }
}
