/*
 * Turns a list of animatable shapes into two parallel animation lists, one for path data and one
 * for opacity, so index i of each list belongs to keyframes.get(i).
 */
package unnamed;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

public class PathAnimationGroup {
  public final List<KeyframeAnimation<ShapeData, Path>> pathAnimations;
  public final List<KeyframeAnimation<Integer, Integer>> opacityAnimations;
  public final List<AnimatableShape> keyframes;

  public List<KeyframeAnimation<ShapeData, Path>> getPathAnimations() {
    return pathAnimations;
  }

  public List<AnimatableShape> getKeyframes() {
    return keyframes;
  }

  public List<KeyframeAnimation<Integer, Integer>> getOpacityAnimations() {
    return opacityAnimations;
  }

  public PathAnimationGroup(List<AnimatableShape> keyframes) {
    // The caller's list is kept as given; an empty list yields two empty animation lists.
    this.keyframes = keyframes;

    pathAnimations = new ArrayList<>(keyframes.size());
    opacityAnimations = new ArrayList<>(keyframes.size());
    for (int i = 0; i < keyframes.size(); i++) {
      pathAnimations.add(keyframes.get(i).getPathData().createAnimation());
      opacityAnimations.add(keyframes.get(i).getOpacityData().createAnimation());
    }
  }
}
