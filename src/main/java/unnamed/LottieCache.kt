package unnamed

import android.content.Context
import com.airbnb.lottie.LottieCompositionFactory

/**
 * Loads Lottie animations from the assets ahead of use, into Lottie's composition cache.
 */
object LottieCache {
    @JvmStatic
    fun preload(context: Context, assetPath: String) {
        LottieCompositionFactory.fromAsset(context, assetPath)
    }
}
