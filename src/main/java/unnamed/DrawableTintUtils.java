/*
 * Drawable helpers: one turns a tint list and mode into a colour filter for a drawable's current
 * state, and the other sets a ripple's radius on both newer and older platform levels.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.lang.reflect.InvocationTargetException;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class DrawableTintUtils {
   @Nullable
   public static PorterDuffColorFilter createTintFilter(
       @NonNull Drawable drawable,
       @Nullable ColorStateList tint,
       @Nullable PorterDuff.Mode tintMode
   ) {
      // A missing tint or mode means no tint, so null is returned. The colour is taken for the
      // drawable's current state, with 0 as the fallback, so a new filter is needed after the
      // state changes.
      if (tint == null || tintMode == null) {
         return null;
      } else {
         final int color = tint.getColorForState(drawable.getState(), 0);
         return new PorterDuffColorFilter(color, tintMode);
      }
   }

   /** Sets the {@code radius} on the provided {@link RippleDrawable}. */
   @TargetApi(Build.VERSION_CODES.LOLLIPOP)
   public static void setRippleRadius(@Nullable RippleDrawable rippleDrawable, int radius) {
      // From API 23 the public setRadius is used; before that, setMaxRadius is called through
      // reflection and any failure is rethrown as IllegalStateException.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
         rippleDrawable.setRadius(radius);
      } else {
         try {
            RippleDrawable.class.getDeclaredMethod("setMaxRadius", int.class).invoke(rippleDrawable, radius);
         } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            throw new IllegalStateException("Couldn't set RippleDrawable radius", e);
         }
      }
   }
}
