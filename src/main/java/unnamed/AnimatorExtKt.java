package unnamed;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.view.View;
import android.view.animation.LinearInterpolator;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Each helper builds an ObjectAnimator on the view, configures it, starts it and returns it
 * already running.
 */
public final class AnimatorExtKt {
    /**
     * This is the default-argument bridge. Bit 4 means the duration was omitted and becomes 300
     * ms, bit 8 gives a new LinearInterpolator, and bit 16 gives no callback. from and to have no
     * defaults and must always be passed. obj is ignored.
     */
    public static ObjectAnimator animateTranslationY$default(View view, float f, float f2, long j, TimeInterpolator timeInterpolator, Function1 function1, int i, Object obj) {
        if ((i & 4) != 0) {
            j = 300;
        }
        if ((i & 8) != 0) {
            timeInterpolator = new LinearInterpolator();
        }
        if ((i & 16) != 0) {
            function1 = null;
        }
        return animateTranslationY(view, f, f2, j, timeInterpolator, function1);
    }

    /**
     * Uses the same bit layout and defaults as animateTranslationY$default.
     */
    public static ObjectAnimator animateTranslationX$default(View view, float f, float f2, long j, TimeInterpolator timeInterpolator, Function1 function1, int i, Object obj) {
        if ((i & 4) != 0) {
            j = 300;
        }
        if ((i & 8) != 0) {
            timeInterpolator = new LinearInterpolator();
        }
        if ((i & 16) != 0) {
            function1 = null;
        }
        return animateTranslationX(view, f, f2, j, timeInterpolator, function1);
    }

    /**
     * Fades have no from or to, so bits 1, 2 and 4 cover duration, interpolator and callback. For
     * example, mask 7 gives a 300 ms linear fade with no callback.
     */
    public static ObjectAnimator fadeIn$default(View view, long j, TimeInterpolator timeInterpolator, Function1 function1, int i, Object obj) {
        if ((i & 1) != 0) {
            j = 300;
        }
        if ((i & 2) != 0) {
            timeInterpolator = new LinearInterpolator();
        }
        if ((i & 4) != 0) {
            function1 = null;
        }
        return fadeIn(view, j, timeInterpolator, function1);
    }

    public static ObjectAnimator fadeOut$default(View view, long j, TimeInterpolator timeInterpolator, Function1 function1, int i, Object obj) {
        if ((i & 1) != 0) {
            j = 300;
        }
        if ((i & 2) != 0) {
            timeInterpolator = new LinearInterpolator();
        }
        if ((i & 4) != 0) {
            function1 = null;
        }
        return fadeOut(view, j, timeInterpolator, function1);
    }

    public static final ObjectAnimator animateTranslationX(View $this$animateTranslationX, float from, float to, long duration, TimeInterpolator interpolator, Function1<? super ObjectAnimator, Unit> animatorCallback) {
        Intrinsics.checkParameterIsNotNull($this$animateTranslationX, "$this$translateX");
        // Both the view and the interpolator must be non-null, or these checks throw before any
        // animator is created.
        Intrinsics.checkParameterIsNotNull(interpolator, "interpolator");
        ObjectAnimator animator = ObjectAnimator.ofFloat($this$animateTranslationX, "translationX", from, to);
        Intrinsics.checkExpressionValueIsNotNull(animator, "animator");
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        // The callback runs before start, so changes it makes to duration, interpolator or
        // listeners apply to this run. Its return value is ignored.
        if (animatorCallback != null) {
            Unit unit = (Unit) animatorCallback.invoke(animator);
        }
        animator.start();
        return animator;
    }

    public static final ObjectAnimator animateTranslationY(View $this$animateTranslationY, float from, float to, long duration, TimeInterpolator interpolator, Function1<? super ObjectAnimator, Unit> animatorCallback) {
        Intrinsics.checkParameterIsNotNull($this$animateTranslationY, "$this$translateY");
        Intrinsics.checkParameterIsNotNull(interpolator, "interpolator");
        ObjectAnimator animator = ObjectAnimator.ofFloat($this$animateTranslationY, "translationY", from, to);
        Intrinsics.checkExpressionValueIsNotNull(animator, "animator");
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        if (animatorCallback != null) {
            Unit unit = (Unit) animatorCallback.invoke(animator);
        }
        animator.start();
        return animator;
    }

    public static final ObjectAnimator fadeIn(View $this$fadeIn, long duration, TimeInterpolator interpolator, Function1<? super ObjectAnimator, Unit> animatorCallback) {
        Intrinsics.checkParameterIsNotNull($this$fadeIn, "$this$fadeIn");
        Intrinsics.checkParameterIsNotNull(interpolator, "interpolator");
        // The fade always starts from alpha 0, whatever the view's current alpha, so a visible
        // view drops to transparent first.
        ObjectAnimator animator = ObjectAnimator.ofFloat($this$fadeIn, "alpha", 0.0f, 1.0f);
        Intrinsics.checkExpressionValueIsNotNull(animator, "animator");
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        if (animatorCallback != null) {
            Unit unit = (Unit) animatorCallback.invoke(animator);
        }
        animator.start();
        return animator;
    }

    public static final ObjectAnimator fadeOut(View $this$fadeOut, long duration, TimeInterpolator interpolator, Function1<? super ObjectAnimator, Unit> animatorCallback) {
        Intrinsics.checkParameterIsNotNull($this$fadeOut, "$this$fadeOut");
        Intrinsics.checkParameterIsNotNull(interpolator, "interpolator");
        // This ends at alpha 0 but leaves visibility unchanged, so the view still takes up layout
        // space.
        ObjectAnimator animator = ObjectAnimator.ofFloat($this$fadeOut, "alpha", 1.0f, 0.0f);
        Intrinsics.checkExpressionValueIsNotNull(animator, "animator");
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        if (animatorCallback != null) {
            Unit unit = (Unit) animatorCallback.invoke(animator);
        }
        animator.start();
        return animator;
    }
}
