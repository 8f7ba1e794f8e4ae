/*
 * Sets up a FloatingActionButton's background, ripple, elevation and padding on API 21 and later,
 * as a z70 subclass. a(tint, mode, ripple, border) builds a stateful shape drawable with the
 * background tint, optionally puts a y70 border layer under it, and wraps the result in a
 * RippleDrawable stored in both c and e. For elevation, API 21 exactly refreshes drawable state so
 * that a(int[]) sets elevation and translation Z by hand from h, i and j; later versions install a
 * StateListAnimator that maps state sets G to L to elevation animations. Padding depends on z.a()
 * and y().
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.core.util.Preconditions;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.shape.MaterialShapeDrawable;

import java.util.ArrayList;
import java.util.List;

@RequiresApi(21)
public class LollipopFabDelegate extends z70 {


  public LollipopFabDelegate(FloatingActionButton view, j90 shapeAppearance) {
    super(view, shapeAppearance);
  }

  @Override
  public void a(
      ColorStateList backgroundTint,
      @Nullable PorterDuff.Mode backgroundTintMode,
      ColorStateList rippleColor,
      int borderWidth) {
    Drawable rippleContent;

    // Now we create a mutable version of our shape drawable and apply the tint
    b = a();
    b.setTintList(backgroundTint);
    if (backgroundTintMode != null) {
      b.setTintMode(backgroundTintMode);
    }

    b.a(y.getContext());

    // LayerDrawable draws its first layer first, so the border sits under the shape; with no
    // border, d is cleared so an older border is not kept.
    if (borderWidth > 0) {
      d = createBorderDrawable(borderWidth, backgroundTint);
      Drawable[] layers = {
        Preconditions.checkNotNull(d), Preconditions.checkNotNull(b)
      };
      rippleContent = new LayerDrawable(layers);
    } else {
      d = null;
      rippleContent = b;
    }
    // With a null mask the ripple is limited to the composite of its content layers; e and c end
    // up pointing to the same ripple.
    c = new RippleDrawable(h90.b(rippleColor), rippleContent, null);
    e = c;
  }

  @Override
  public void b(@Nullable ColorStateList rippleColor) {
    // Only a ripple in c can take the new color in place; any other drawable is handled by the
    // superclass.
    if (c instanceof RippleDrawable) {
      ((RippleDrawable) c).setColor(h90.b(rippleColor));
    } else {
      super.b(rippleColor);
    }
  }

  @Override
  public float e() {
    // Elevation is read from the view each time rather than from a stored field.
    return y.getElevation();
  }

  @Override
  public boolean v() {
    return false;
  }

  @Override
  public void q() {
    B();
  }

  @Override
  public void z() { // no-op
  }

  @Override
  public void o() {
    // no-op
  }

  @Override
  public boolean w() {
    return z.a() || !y();
  }

  @Override
  public void a(float elevation, float hoveredFocusedTranslationZ, float pressedTranslationZ) {
    // On API 21 exactly no state animator is installed; refreshing drawable state leads to
    // a(int[]), which sets the values by hand.
    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
      y.refreshDrawableState();
    } else {
      StateListAnimator stateListAnimator = new StateListAnimator();

      stateListAnimator.addState(G, createElevationAnimator(elevation, pressedTranslationZ));

      stateListAnimator.addState(H, createElevationAnimator(elevation, hoveredFocusedTranslationZ));
      stateListAnimator.addState(I, createElevationAnimator(elevation, hoveredFocusedTranslationZ));
      stateListAnimator.addState(J, createElevationAnimator(elevation, hoveredFocusedTranslationZ));
      Animator disabledElevationAnimator;
      {
        // Played one after another: elevation jumps in 0 ms, then on API levels up to N
        // translation Z is animated to its current value over 100 ms, then translation Z goes to 0
        // over 100 ms.
        AnimatorSet set = new AnimatorSet();

        List<Animator> animators = new ArrayList<>();
        ObjectAnimator elevationAnimator =
                ObjectAnimator.ofFloat(y, "elevation", new float[] {elevation}).setDuration(0);

        animators.add(elevationAnimator);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
          // On these versions the current translation Z is animated first
          ImageButton fabContentView = y;
          Animator translationZAnimator =
                  ObjectAnimator.ofFloat(fabContentView, View.TRANSLATION_Z, fabContentView.getTranslationZ())
                          .setDuration(100);
          animators.add(translationZAnimator);
        }

        Animator translationZAnimator =
                ObjectAnimator.ofFloat(y, View.TRANSLATION_Z, 0f).setDuration(100);

        animators.add(translationZAnimator);

        set.playSequentially(animators.toArray(new Animator[0]));
        // The interpolator F is set on the whole sequence, not on the single animators.
        set.setInterpolator(F);

        disabledElevationAnimator = set;
      }
      stateListAnimator.addState(K, disabledElevationAnimator);

      // L gets an animator that drives both elevation and translation Z to 0.
      stateListAnimator.addState(L, createElevationAnimator(0f, 0f));

      y.setStateListAnimator(stateListAnimator);
    }

    // After the elevation setup, B() runs only when w() is true, which holds if z.a() is true or
    // y() is false.
    if (w()) {
      B();
    }
  }

  @Override
  public void a(int[] stateSet) {
    // Only Lollipop updates elevation and translation Z by hand
    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
      // An enabled button gets elevation h plus translation Z j when pressed, i when focused or
      // hovered, otherwise 0; a disabled button drops both elevation and translation Z to 0.
      if (y.isEnabled()) {
        y.setElevation(h);
        if (y.isPressed()) {
          y.setTranslationZ(j);
        } else if (!y.isFocused() && !y.isHovered()) {
          y.setTranslationZ(0f);
        } else {
          y.setTranslationZ(i);
        }
      } else {
        y.setElevation(0f);
        y.setTranslationZ(0f);
      }
    }
  }

  @NonNull
  public final Animator createElevationAnimator(float elevation, float translationZ) {

    // Elevation snaps at once (0 ms) while translation Z animates over 100 ms; both start together
    // through play().with().
    AnimatorSet set = new AnimatorSet();

    set.play(ObjectAnimator.ofFloat(y, "elevation", elevation).setDuration(0))
        .with(ObjectAnimator.ofFloat(y, View.TRANSLATION_Z, translationZ).setDuration(100));
    set.setInterpolator(F);

    return set;
  }

  @NonNull
  public y70 createBorderDrawable(int borderWidth, ColorStateList backgroundTint) {
    final Context context = y.getContext();
    // Preconditions throws if the shape appearance a is null, so the border needs a shape
    // appearance to exist.
    final y70 borderDrawable = new y70(Preconditions.checkNotNull(a));

    // The four stroke colors are resolved from resources in the order top outer, top inner, end
    // inner, end outer.
    borderDrawable.a(
      ContextCompat.getColor(context, v50.design_fab_stroke_top_outer_color),
      ContextCompat.getColor(context, v50.design_fab_stroke_top_inner_color),
      ContextCompat.getColor(context, v50.design_fab_stroke_end_inner_color),
      ContextCompat.getColor(context, v50.design_fab_stroke_end_outer_color));
    borderDrawable.a(borderWidth);
    // The border also gets the background tint, so it follows the same tint list as the shape.
    borderDrawable.a(backgroundTint);
    return borderDrawable;
  }

  @Override
  @NonNull
  public MaterialShapeDrawable a() {
    v90 shapeDrawable = Preconditions.checkNotNull(a);

    // Wrapping the shape appearance in StatefulShapeDrawable makes the drawable report itself
    // stateful, so the view passes state changes to it and a tint list can change with state.
    return new StatefulShapeDrawable(shapeDrawable);
  }

  @Override
  public void a(@NonNull Rect padding) {
    // When z.a() holds the superclass sets the padding; otherwise it depends on y().
    if (z.a()) {
      super.a(padding);
    } else if (!y()) {
      // If the view isn't expanded then we need to add some padding
      int offset = (k - y.getSizeDimension()) / 2;
      padding.set(offset, offset, offset, offset);
    } else {
      // The padding is zeroed explicitly because the Rect passed in may hold older values.
      padding.set(0, 0, 0, 0);
    }
  }

  /**
   * Reports itself as stateful in every case, so state changes reach it even when nothing in the
   * shape would ask for them.
   */
  public static class StatefulShapeDrawable extends MaterialShapeDrawable {
    public StatefulShapeDrawable(v90 shapeDrawable) {
      super(shapeDrawable);
    }

    @Override
    public boolean isStateful() {
      return true;
    }
  }
}
