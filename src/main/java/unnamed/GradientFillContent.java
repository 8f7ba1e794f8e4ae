/*
 * Paints a layer's shape with a linear or radial gradient whose start point, end point and colors
 * are keyframe animations. The constructor registers each animation with the layer, with this
 * object as the update listener. On draw, the quantized progress of the three animations forms a
 * cache key, so a shader built for one state is reused instead of rebuilt. An optional color
 * callback, installed through addValueCallback, replaces the animated colors whenever a shader is
 * built.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;

import com.airbnb.lottie.LottieDrawable;

public class GradientFillContent extends BaseContent {

  public final String                                         name;
  public final BaseKeyframeAnimation<ColorGradient,ColorGradient> colorAnimation;
  public final BaseKeyframeAnimation<PointF,PointF> startPoint;
  public final BaseKeyframeAnimation<PointF,PointF> endPoint;
  /**
   * Shader caches keyed by getCacheKey, one cache per gradient type, each filled on the first use
   * of a key.
   */
  public final LongSparseArray<LinearGradient> linearGradientCache = new LongSparseArray<>();
  public final LongSparseArray<RadialGradient> radialGradientCache = new LongSparseArray<>();
  public final RectF gradientBounds = new RectF();
  public final GradientType gradientType;
  public final int cacheSteps;

  @Nullable public ValueCallbackKeyframeAnimation colorCallback;
  public final boolean hidden;

  public GradientFillContent(LottieDrawable lottieDrawable, AnimationHost layer, GradientFillData data) {
    super(lottieDrawable, layer, data.getOpacity().createAnimation(), data.getTransform().createAnimation(), data.getShape(), data.getCap(), data.getJoin(),
            data.getMiterLimit(), data.getBlend());
    name = data.getName();
    gradientType = data.getGradientType();
    hidden = data.isHidden();
    // Number of steps each progress value is quantized into: the composition duration divided by
    // 32, truncated. A duration of 3200 gives 100 steps, while anything under 32 gives 0, so every
    // key is 17 and one shader per type is reused.
    cacheSteps = (int) (lottieDrawable.getComposition().getDuration() / 32f);
    colorAnimation =  data.getColors().createAnimation();
    colorAnimation.addUpdateListener(this);
    layer.addAnimation(colorAnimation);
    startPoint = data.getStartPoint().createAnimation();
    startPoint.addUpdateListener(this);
    layer.addAnimation(startPoint);
    endPoint = data.getEndPoint().createAnimation();
    endPoint.addUpdateListener(this);
    layer.addAnimation(endPoint);
  }

  @Override public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    if (hidden) {
      return;
    }

    mapBounds(gradientBounds, parentMatrix, false);

    Shader shader;
    if (gradientType == GradientType.LINEAR) {
      shader = createLinearGradient();
    } else {
      shader = createRadialGradient();
    }
    // The gradient points are in layer coordinates, so the parent matrix is applied to the shader
    // before super.draw paints with it.
    shader.setLocalMatrix(parentMatrix);
    paint.setShader(shader);
    super.draw(canvas, parentMatrix, parentAlpha);
  }

  /**
   * Rounds each progress times cacheSteps and multiplies each nonzero result into the hash along
   * with 31; zeros are skipped so they cannot collapse the hash to 0. With 100 steps, start
   * progress 0.5, end 0 and color 1.0, the steps give 17*31*50 = 26350, then skip the end point,
   * then 26350*31*100 = 81685000.
   */
  public final int getCacheKey() {
    int startPointProgress = Math.round(startPoint.getProgress() * cacheSteps);
    int endPointProgress = Math.round(endPoint.getProgress() * cacheSteps);
    int colorProgress = Math.round(colorAnimation.getProgress() * cacheSteps);
    int hash = 17;
    if (startPointProgress != 0) {
      hash = hash * 31 * startPointProgress;
    }
    if (endPointProgress != 0) {
      hash = hash * 31 * endPointProgress;
    }
    if (colorProgress != 0) {
      hash = hash * 31 * colorProgress;
    }
    return hash;
  }

  public final LinearGradient createLinearGradient() {
    int gradientHash = getCacheKey();
    // A hit returns the stored shader without reading the current points or colors, so changes
    // within one quantization step are not picked up.
    LinearGradient gradient = linearGradientCache.get(gradientHash);
    if (gradient != null) {
      return gradient;
    }

    PointF startPoint = this.startPoint.getValue();
    PointF endPoint = this.endPoint.getValue();
    ColorGradient colors = colorAnimation.getValue();

    int[] colors1 = resolveColors(colors.getColors());

    float[] positions = colors.getPositions();

    gradient =
        new LinearGradient(
            startPoint.x,
            startPoint.y,
            endPoint.x,
            endPoint.y,
            colors1,
            positions,
            Shader.TileMode.CLAMP);
    linearGradientCache.put(gradientHash, gradient);
    return gradient;
  }

  public final RadialGradient createRadialGradient() {
    int gradientHash = getCacheKey();
    RadialGradient gradient = radialGradientCache.get(gradientHash);
    if (gradient != null) {
      return gradient;
    }

    PointF startPoint = this.startPoint.getValue();
    PointF endPoint = this.endPoint.getValue();
    ColorGradient colors = colorAnimation.getValue();

    int[] colors1 = resolveColors(colors.getColors());
    float[] positions = colors.getPositions();


    float x0 = startPoint.x;
    float y0 = startPoint.y;
    float x1 = endPoint.x;
    float y1 = endPoint.y;
    // The radius is the distance from the start point to the end point: start (0,0) and end (3,4)
    // give 5.
    float radius = (float) Math.hypot(x1 - x0, y1 - y0);

    gradient =
        new RadialGradient(
            x0, y0, radius, colors1, positions, Shader.TileMode.CLAMP);

    radialGradientCache.put(gradientHash, gradient);
    return gradient;
  }

  @Override public String getName() {
    return name;
  }

  /**
   * Returns the input unchanged when no callback is set. Otherwise each callback Integer is
   * unboxed into the result, so a null element would throw.
   */
  public final int[] resolveColors(int[] colors) {
    if (colorCallback != null) {
      Integer[] callbackColors = (Integer[]) colorCallback.getValue();
      // Reuse the given array when the sizes match, otherwise allocate a new one.
      if (colors.length == callbackColors.length) {
        for (int i = 0; i < colors.length; i++) {
          colors[i] = callbackColors[i];
        }
      } else {
        colors = new int[callbackColors.length];
        for (int i = 0; i < callbackColors.length; i++) {
          colors[i] = callbackColors[i];
        }
      }
    }
    return colors;
  }

  @Override
  public <T> void addValueCallback(
      T property, @Nullable ValueCallback2<T> callback) {
    super.addValueCallback(property, callback);
    // Only the gradient-color property gets extra handling. The previous callback animation is
    // removed from the layer first, and a null callback clears the override so that resolveColors
    // falls back to the animated colors.
    if (property == AnimationProperty.GRADIENT_COLOR) {
      if (colorCallback != null) {
        layer.removeAnimation(colorCallback);
      }

      if (callback == null) {
        colorCallback = null;
      } else {
        colorCallback = new ValueCallbackKeyframeAnimation<>(callback);
        colorCallback.addUpdateListener(this);
        layer.addAnimation(colorCallback);
      }
    }
  }
}
