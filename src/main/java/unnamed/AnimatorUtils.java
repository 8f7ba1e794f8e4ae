package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class AnimatorUtils {
  public static void playTogetherWithDelay(@NonNull AnimatorSet animatorSet, @NonNull List<Animator> animators) {
    final int animatorsSize = animators.size();
    long animatorSetDuration = 0;
    long currentAnimDuration;
    Animator animator;

    // The AnimatorSet duration should be at least the maximum total (startDelay + duration)
    // of all of its animations.
    for (int i = 0; i < animatorsSize; i++) {
      animator = animators.get(i);
      // For example, a delay of 100 plus a duration of 300 gives 400. The set spans the largest
      // such total.
      currentAnimDuration = animator.getStartDelay() + animator.getDuration();
      animatorSetDuration = Math.max(animatorSetDuration, currentAnimDuration);
    }

    // Insert an empty ValueAnimator at the front that spans the whole duration.
    animator = ValueAnimator.ofInt(0, 0);
    animator.setDuration(animatorSetDuration);
    animators.add(0, animator);
    animatorSet.playTogether(animators);
  }
}
