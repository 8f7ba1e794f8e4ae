/*
 * Animates a point whose x and y come from two separately keyframed float sources. createAnimation
 * builds a fresh animation for each axis and joins them in a SplitPointAnimation.
 */
package unnamed;

import android.graphics.PointF;

import java.util.List;

public class AnimatableSplitDimensionPathValue implements Animatable<PointF, PointF> {
  public final FloatKeyframeSource xDimension;
  public final FloatKeyframeSource yDimension;

  public AnimatableSplitDimensionPathValue(FloatKeyframeSource xDimension,
      FloatKeyframeSource yDimension) {
    this.xDimension = xDimension;
    this.yDimension = yDimension;
  }

  @Override
  public KeyframeAnimation<PointF, PointF> createAnimation() {
    return new SplitPointAnimation(xDimension.createAnimation(), yDimension.createAnimation());
  }

  @Override
  public List<Keyframe<PointF>> getKeyframes() {
    // Keyframes exist only per axis, so there is no single list of point keyframes to return, and
    // callers must read each dimension's source.
    throw new UnsupportedOperationException(
        "Cannot call getKeyframes on AnimatableSplitDimensionPathValue.");
  }

  @Override
  public boolean isStatic() {
    // The combined value is static only when neither axis changes.
    return xDimension.isStatic() && yDimension.isStatic();
  }
}
