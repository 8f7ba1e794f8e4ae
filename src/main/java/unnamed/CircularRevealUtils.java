/*
 * Builds circular-reveal animations for a c70 target, plus a listener that brackets them.
 * createRevealAnimator always animates the target's c70 reveal property toward a c70.e built from
 * the given center and end radius. On API 21 and later it also runs the platform circular reveal
 * on the same view, starting from the radius in the target's current reveal info, so the caller
 * has to set that info first. createListener calls the target's a() when an animation starts and
 * b() when it ends, so it can be attached to the animator returned above.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;

import androidx.annotation.NonNull;

public final class CircularRevealUtils {
    @NonNull
    public static Animator createRevealAnimator(
            @NonNull final c70 target, float centerX, float centerY, float endRadius) {

        ObjectAnimator revealAnimator =
                ObjectAnimator.ofObject(
                        target,
                        c70.c.a,
                        c70.b.b,
                        new c70.e(centerX, centerY, endRadius));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            c70.e currentReveal = target.getRevealInfo();
            if (currentReveal == null) {
                // Without a current reveal there is no start radius for the platform animator, so
                // the call fails early instead of animating from an undefined size.
                throw new IllegalStateException(
                        "Caller must set a non-null RevealInfo before calling this.");
            }
            float startRadius = currentReveal.c;
            // The target is cast to View, so a c70 that is not a View fails here with
            // ClassCastException; the center is truncated to whole pixels, e.g. 12.7 becomes 12.
            Animator outerAnimator =
                    ViewAnimationUtils.createCircularReveal(
                            (View) target, (int) centerX, (int) centerY, startRadius, endRadius);

            AnimatorSet animatorSet = new AnimatorSet();
            // playTogether starts the property animator and the platform reveal at the same
            // moment, so both run over the same time span.
            animatorSet.playTogether(revealAnimator, outerAnimator);
            return animatorSet;
        } else {
            return revealAnimator;
        }
    }

    @NonNull
    public static Animator.AnimatorListener createListener(@NonNull final c70 target) {
        return new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animator) {
                target.a();
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                target.b();
            }
        };
    }
}
