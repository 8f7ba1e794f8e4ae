/*
 * Holds the keyframes of an animated point and chooses the animation type from the first keyframe.
 * A holding first keyframe gives PointFKeyframeAnimation, and any other gives
 * PointSplineAnimation. The value counts as static only when there is exactly one keyframe and it
 * holds.
 */
package unnamed;

import android.graphics.PointF;

import java.util.List;

public class PointKeyframeProvider
implements Animatable<PointF, PointF> {

    public final List<Keyframe<PointF>> keyframes;

    public PointKeyframeProvider(List<Keyframe<PointF>> list) {
        this.keyframes = list;
    }

    @Override
    public KeyframeAnimation<PointF, PointF> createAnimation() {
        // Expects at least one keyframe; only the first is checked, whatever the others are.
        if (this.keyframes.get((int)0).isHold()) {
            return new PointFKeyframeAnimation(this.keyframes);
        }
        return new PointSplineAnimation(this.keyframes);
    }

    @Override
    public List<Keyframe<PointF>> getKeyframes() {
        return this.keyframes;
    }

    @Override
    public boolean isStaticValue() {
        return this.keyframes.size() == 1 && this.keyframes.get(0).isHold();
    }
}
