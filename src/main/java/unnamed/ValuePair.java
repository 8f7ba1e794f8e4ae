/*
 * Holds a pair of start and end values of one type. setValues replaces both values and returns the
 * same instance.
 */
package unnamed;

import androidx.annotation.RestrictTo;

public class ValuePair<T> {
  public T startValue;
  public T endValue;

  /**
   * Sets both start and end values at once.
   */
  @RestrictTo(RestrictTo.Scope.LIBRARY)
  public ValuePair<T> setValues(
      float startFrame,
      float endFrame,
      T startValue,
      T endValue,
      float linearKeyframeProgress,
      float interpolatedKeyframeProgress,
      float overallProgress) {
    // Returning this lets a caller set the values and use the pair in one expression.
    this.startValue = startValue;
    this.endValue = endValue;
    return this;
  }
}
