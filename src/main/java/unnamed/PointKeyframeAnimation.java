/*
 * Interpolates 2D points between keyframes, linearly in x and y, unless a value callback supplies
 * the point.
 */
package unnamed;

import java.util.List;

public class PointKeyframeAnimation extends BaseKeyframeAnimation<FloatPair> {
    public final FloatPair tempPoint = new FloatPair();

    public PointKeyframeAnimation(List<Keyframe<FloatPair>> keyframes) {
        super(keyframes);
    }

    // 根据参数计算FloatPair值
    @Override
    public FloatPair getValue(Keyframe<FloatPair> keyframe, float keyframeProgress) {
        // Both end values are required, even when a value callback would supply the result.
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        FloatPair startPoint = keyframe.startValue;
        FloatPair endPoint = keyframe.endValue;
        // A null result from the callback falls back to linear interpolation.
        if (valueCallback != null) {
            // 优先使用值回调提供的结果
            FloatPair value = valueCallback.getValueInternal(keyframe.startFrame, keyframe.endFrame.floatValue(), startPoint, endPoint, keyframeProgress, getLinearCurrentKeyframeProgress(), getOverallProgress());
            if (value != null) {
                return value;
            }
        }
        // For start (0, 10), end (100, 30) and progress 0.25 this gives (25, 15); the same
        // tempPoint is returned every call, so copy it before the next.
        tempPoint.setValues(MathUtils.lerp(startPoint.getValueX(), endPoint.getValueX(), keyframeProgress), MathUtils.lerp(startPoint.getValueY(), endPoint.getValueY(), keyframeProgress));
        return tempPoint;
    }
}
