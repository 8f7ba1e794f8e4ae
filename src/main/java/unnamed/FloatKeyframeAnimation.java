/*
 * Produces the animated float for a keyframe segment. A registered value callback may supply the
 * value; otherwise the start and end values are interpolated at fraction f.
 */
package unnamed;

import java.util.List;
import com.airbnb.lottie.value.LottieValueCallback;

public class FloatKeyframeAnimation extends KeyframeAnimation<Float> {
    @Override
    public Float getValue(Keyframe<Float> keyframe, float f) {
        return Float.valueOf(interpolateValue(keyframe, f));
    }

    public FloatKeyframeAnimation(List<Keyframe<Float>> list) {
        super(list);
    }

    /**
     * Throws IllegalStateException when either end value is missing. A callback that returns null
     * falls through to MathUtils.lerp.
     */
    public float interpolateValue(Keyframe<Float> keyframe, float f) {
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        // The field is read once into a local, so the null check and the call see the same
        // callback.
        LottieValueCallback<Float> valueCallback = this.valueCallback;
        if (valueCallback != null) {
            Float value = (Float) valueCallback.getValueInternal(keyframe.startFrame, keyframe.endFrame.floatValue(), keyframe.startValue, keyframe.endValue, f, getLinearKeyframeProgress(), getProgress());
            if (value != null) {
                return value.floatValue();
            }
        }
        return MathUtils.lerp(keyframe.getStartValueFloat(), keyframe.getEndValueFloat(), f);
    }

    public float getCurrentValue() {
        return interpolateValue(getCurrentKeyframe(), getKeyframeProgress());
    }
}
