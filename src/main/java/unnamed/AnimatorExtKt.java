/*
 * Starts property animations on a View: a translation along X or Y between two given values, or an
 * alpha fade from 0 to 1 or from 1 to 0. Each public animation method builds an ObjectAnimator for
 * one property and applies the duration and interpolator. It then lets an optional callback adjust
 * the animator, starts it, and returns it already running. The $default bridges fill in omitted
 * trailing arguments from a bitmask before delegating: a 300 ms duration, a new LinearInterpolator
 * and no callback.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.view.View;
import android.view.animation.LinearInterpolator;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class AnimatorExtKt {
    /**
     * Mask bits follow parameter positions: 4 means duration was omitted, 8 the interpolator and
     * 16 the callback, while from and to have no defaults. For example, mask 12 gives 300 ms with
     * a linear interpolator and keeps the caller's callback. The marker argument is never read.
     */
    public static ObjectAnimator animateTranslationY$default(View view, float from, float to, long duration, TimeInterpolator timeInterpolator, Function1 animatorCallback, int mask, Object marker) {
        if ((mask & 4) != 0) {
            duration = 300;
        }
        if ((mask & 8) != 0) {
            timeInterpolator = new LinearInterpolator();
        }
        if ((mask & 16) != 0) {
            animatorCallback = null;
        }
        return animateTranslationY(view, from, to, duration, timeInterpolator, animatorCallback);
    }

    public static ObjectAnimator animateTranslationX$default(View view, float from, float to, long duration, TimeInterpolator timeInterpolator, Function1 animatorCallback, int mask, Object marker) {
        if ((mask & 4) != 0) {
            duration = 300;
        }
        if ((mask & 8) != 0) {
            timeInterpolator = new LinearInterpolator();
        }
        if ((mask & 16) != 0) {
            animatorCallback = null;
        }
        return animateTranslationX(view, from, to, duration, timeInterpolator, animatorCallback);
    }

    /**
     * Fades have no from and to arguments, so the bits shift down: 1 is duration, 2 the
     * interpolator and 4 the callback. For example, mask 7 means a 300 ms linear fade with no
     * callback.
     */
    public static ObjectAnimator fadeIn$default(View view, long duration, TimeInterpolator timeInterpolator, Function1 animatorCallback, int mask, Object marker) {
        if ((mask & 1) != 0) {
            duration = 300;
        }
        if ((mask & 2) != 0) {
            timeInterpolator = new LinearInterpolator();
        }
        if ((mask & 4) != 0) {
            animatorCallback = null;
        }
        return fadeIn(view, duration, timeInterpolator, animatorCallback);
    }

    public static ObjectAnimator fadeOut$default(View view, long duration, TimeInterpolator timeInterpolator, Function1 animatorCallback, int mask, Object marker) {
        if ((mask & 1) != 0) {
            duration = 300;
        }
        if ((mask & 2) != 0) {
            timeInterpolator = new LinearInterpolator();
        }
        if ((mask & 4) != 0) {
            animatorCallback = null;
        }
        return fadeOut(view, duration, timeInterpolator, animatorCallback);
    }

    /**
     * The view and the interpolator must be non-null or the parameter checks throw before any
     * animator exists. The returned animator is already started, so a caller wanting to stop it
     * must cancel the returned object.
     */
    public static final ObjectAnimator animateTranslationX(View view, float from, float to, long duration, TimeInterpolator interpolator, Function1<? super ObjectAnimator, Unit> animatorCallback) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(interpolator, "interpolator");
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", from, to);
        Intrinsics.checkExpressionValueIsNotNull(animator, "animator");
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        // The callback runs before start(), so any listener or repeat setting it adds is in place
        // for the first frame.
        if (animatorCallback != null) {
            animatorCallback.invoke(animator);
        }
        animator.start();
        return animator;
    }

    public static final ObjectAnimator animateTranslationY(View view, float from, float to, long duration, TimeInterpolator interpolator, Function1<? super ObjectAnimator, Unit> animatorCallback) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(interpolator, "interpolator");
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", from, to);
        Intrinsics.checkExpressionValueIsNotNull(animator, "animator");
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        if (animatorCallback != null) {
            animatorCallback.invoke(animator);
        }
        animator.start();
        return animator;
    }

    public static final ObjectAnimator fadeIn(View view, long duration, TimeInterpolator interpolator, Function1<? super ObjectAnimator, Unit> animatorCallback) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(interpolator, "interpolator");
        // The fade always begins at alpha 0, whatever the view's current alpha, so a partly
        // visible view jumps to transparent first.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f);
        Intrinsics.checkExpressionValueIsNotNull(animator, "animator");
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        if (animatorCallback != null) {
            animatorCallback.invoke(animator);
        }
        animator.start();
        return animator;
    }

    public static final ObjectAnimator fadeOut(View view, long duration, TimeInterpolator interpolator, Function1<? super ObjectAnimator, Unit> animatorCallback) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(interpolator, "interpolator");
        // Only alpha is animated, from 1 down to 0; the view's visibility is not changed here.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f);
        Intrinsics.checkExpressionValueIsNotNull(animator, "animator");
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        if (animatorCallback != null) {
            animatorCallback.invoke(animator);
        }
        animator.start();
        return animator;
    }
}
