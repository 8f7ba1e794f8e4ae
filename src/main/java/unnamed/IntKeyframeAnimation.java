/*
 * Produces integer values for a keyframe animation from a keyframe and a progress fraction. When a
 * value callback is set and returns non-null, its result is used. Otherwise the value is a
 * gamma-based blend between the keyframe's start and end. getValue and getCurrentValue both go
 * through interpolateValue.
 */
package unnamed;

import java.util.List;

public class IntKeyframeAnimation extends KeyframeAnimation<Integer> {
    public IntKeyframeAnimation(List<Keyframe<Integer>> list) {
        super(list);
    }

    public int interpolateValue(Keyframe<Integer> keyframe, float f) {
        Integer endValue;
        Integer startValue = keyframe.b;
        // A keyframe must have both a start and an end value; if either is missing, this throws
        // instead of guessing.
        if (startValue == null || (endValue = keyframe.c) == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        int startInt = startValue.intValue();
        int endInt = endValue.intValue();
        LottieValueCallback<Integer> valueCallback = this.e;
        if (valueCallback != null) {
            Integer value = valueCallback.getValueInternal(keyframe.e, keyframe.f.floatValue(), Integer.valueOf(startInt), Integer.valueOf(endInt), f, d(), e());
            if (value != null) {
                return value.intValue();
            }
        }
        // Progress is clamped first, so 1.5 is treated as 1.0 and -0.2 as 0.0, and the result
        // never extends beyond the two endpoints.
        return GammaEvaluator.evaluate(MiscUtils.clamp(f, 0.0f, 1.0f), startInt, endInt);
    }

    public int getCurrentValue() {
        return interpolateValue(a(), c());
    }

    @Override
    public Integer getValue(Keyframe<Integer> keyframe, float f) {
        return Integer.valueOf(interpolateValue(keyframe, f));
    }
}
