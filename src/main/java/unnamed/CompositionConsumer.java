package unnamed;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;

public final class CompositionConsumer<T> implements LottieListener<LottieComposition> {

    public final LottieAnimationView view;

    public final boolean autoPlay;

    public CompositionConsumer(LottieAnimationView lottieAnimationView, boolean z) {
        this.view = lottieAnimationView;
        this.autoPlay = z;
    }

    @Override
    public final void onResult(LottieComposition lottieComposition) {
        this.view.setComposition(lottieComposition);
        if (this.autoPlay) {
            this.view.playAnimation();
        }
    }
}
