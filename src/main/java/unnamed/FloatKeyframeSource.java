/*
 * Holds float keyframes and creates a FloatKeyframeAnimation over them. The no-argument form
 * passes a fixed 0f to the holder instead of a list.
 */
package unnamed;

import java.util.List;

public class FloatKeyframeSource extends KeyframeListHolder<Float, Float> {
    @Override
    public BaseKeyframeAnimation<Float, Float> createAnimation() {
        return new FloatKeyframeAnimation(this.keyframes);
    }

    public FloatKeyframeSource() {
        super(Float.valueOf(0.0f));
    }

    public FloatKeyframeSource(List<Keyframe<Float>> list) {
        super(list);
    }
}
