/*
 * Lottie load listener that, once a composition has been parsed, attaches it to the given
 * animation view and starts playback only when autoPlay was requested.
 */
package unnamed;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;

public final class CompositionConsumer<T> implements LottieListener<LottieComposition> {

    public final LottieAnimationView view;

    public final boolean autoPlay;

    public CompositionConsumer(LottieAnimationView view, boolean autoPlay) {
        this.view = view;
        this.autoPlay = autoPlay;
    }

    @Override
    public final void onResult(LottieComposition lottieComposition) {
        this.view.setComposition(lottieComposition);
        // Without autoPlay the composition is only attached, and starting playback is left to
        // whoever owns the view.
        if (this.autoPlay) {
            this.view.playAnimation();
        }
    }
}
