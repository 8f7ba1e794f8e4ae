/*
 * Immutable description of a gradient fill: a name, an animatable position, animated color stops,
 * and reversed and hidden flags, all set once in the constructor. toContent turns it into a
 * drawable GradientFillSource for a given drawable and layer, passing itself as the model.
 */
package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.LottieDrawable;

public class GradientFill implements ContentModel  {
  public final String name;
  public final AnimatableValue<PointF,PointF> position;
  public final PointAnimation animGradientColor;
  public final boolean reversed;
  public final boolean hidden;

  public GradientFill(String name, AnimatableValue<PointF,PointF> position,PointAnimation color,boolean reversed,boolean hidden){
    this.name = name;
    this.position = position;
    this.animGradientColor = color;
    this.reversed = reversed;
    this.hidden = hidden;
  }

  @Override
  public ValueSource toContent(LottieDrawable drawable, AnimationHost layer) {
    return new GradientFillSource(drawable, layer, this);
  }

  public AnimatableValue<PointF,PointF> getPosition() {
    return this.position;
  }

  public PointAnimation getColorStops(){
    return animGradientColor;
  }

  public boolean isHidden() {
    return hidden;
  }

  public boolean isReversed() {
    return reversed;
  }

  public String getName() {
    return this.name;
  }
}
