/*
 * Holds PointF keyframes and turns them into a PointFKeyframeAnimation over the same keyframe
 * list.
 */
package unnamed;

import android.graphics.PointF;

import java.util.List;

public class PointAnimation extends KeyframeListHolder<PointF, PointF> {
  public PointAnimation(List<Keyframe<PointF>> keyframes) {
    super(keyframes);
  }

  @Override
  public KeyframeAnimation<PointF, PointF> createAnimation() {
    return new PointFKeyframeAnimation(keyframes);
  }
}
