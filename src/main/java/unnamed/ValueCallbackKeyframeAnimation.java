/*
 * Keyframe animation with an empty keyframe list whose value comes entirely from a value callback,
 * so it can stand in for a keyframed property. staticValue is passed as both the start and end
 * value, and the current progress fills every progress argument.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.Collections;

public class ValueCallbackKeyframeAnimation<K, A> extends BaseKeyframeAnimation<K, A> {
  public final A staticValue;

  public ValueCallbackKeyframeAnimation(
      ValueCallback2<A> valueCallback) {
    this(valueCallback, null);
  }

  public ValueCallbackKeyframeAnimation(
      ValueCallback2<A> valueCallback, @Nullable A staticValue) {
    super(Collections.<Keyframe<K>>emptyList());
    new ValuePair<>();
    setValueCallback(valueCallback);
    this.staticValue = staticValue;
  }

  @Override public float getEndProgress() {
    return 1f;
  }

  /** The value always comes from the callback, at the current progress. */
  @Override public A getValue() {
    return valueCallback.getValue(0f, 0f, staticValue, staticValue, getProgress(), getProgress(), getProgress());
  }

  @Override
  public void setProgress(float progress) {
    // Stores the progress directly, without calling super.
    this.progress = progress;
  }

  @Override public void recalculate() {
    // With no callback, recalculate does nothing.
    if (valueCallback != null) { // Only when a value callback is set.
      super.recalculate();
    }
  }

  @Override public A getValueAt(Keyframe<K> keyframe, float keyframeProgress) {
    return getValue();
  }
}
