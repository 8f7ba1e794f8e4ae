/*
 * Keyframe animation of PointF values. Each frame either takes a value from an installed value
 * callback or interpolates linearly between the keyframe's start and end points.
 */
package unnamed;

import android.graphics.PointF;

import java.util.List;

public class PointFKeyframeAnimation extends BaseKeyframeAnimation<PointF> {
  /**
   * Reused for every result, so a caller that keeps the returned point sees it change on the next
   * call.
   */
  public final PointF point = new PointF();

  public PointFKeyframeAnimation(List<Keyframe<PointF>> keyframes) {
    super(keyframes);
  }

  @Override
  public PointF getValue(Keyframe<PointF> keyframe, float keyframeProgress) {
    // Both ends are needed for interpolation, and a missing one throws before the callback is
    // consulted.
    if (keyframe.startValue == null || keyframe.endValue == null) {
      throw new IllegalStateException("Missing values for keyframe.");
    }

    PointF startPoint = keyframe.startValue;
    PointF endPoint = keyframe.endValue;

    if (valueCallback != null) {
      PointF value = valueCallback.computeValue(keyframe.startFrame, keyframe.endFrame.floatValue(),
          startPoint, endPoint, keyframeProgress, getLinearProgress(), getOverallProgress());
      // A null result from the callback falls through to the linear interpolation below.
      if (value != null) {
        return value;
      }
    }

    // Each axis is start + progress * (end - start); start (0, 0), end (10, 20) and progress 0.25
    // give (2.5, 5).
    point.set((startPoint.x + (keyframeProgress * (endPoint.x - startPoint.x))),
        startPoint.y + (keyframeProgress * (endPoint.y - startPoint.y)));
    return point;
  }
}
