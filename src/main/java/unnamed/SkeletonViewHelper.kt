package unnamed

import android.view.ViewGroup
import com.ralrelio.common_watch.utils.skeleton.model.BackgroundModel
import com.ralrelio.common_watch.utils.skeleton.model.SkeletonCloth
import com.ralrelio.common_watch.utils.skeleton.model.SkeletonModel

/**
 * Drives one skeleton avatar scene ([SkeletonScene]) for a screen that shows entries one after
 * another (the design contest's scoring and rank list): the host and its container, the main
 * skeleton of the entry's gender, the postcard background, the entry's effect animation and
 * clothes, and the scene's components by type ([SkeletonAnimationComponent]).
 */
class SkeletonViewHelper {

    val view = SkeletonScene()
    var host: Any? = null
        private set

    /** Attaches the scene to [container] of [host] (a skeleton activity or fragment). */
    fun initialize(host: Any, container: ViewGroup) {
        this.host = host
        if (host is SkeletonApp) {
            view.attach(host, container)
        }
        getComponent(SkeletonAnimationComponent::class.java).attach(view)
    }

    fun setBackground(background: BackgroundModel) {
        view.addSkeleton(background)
    }

    /** The main skeleton (the avatar's body). */
    fun setSkeleton(model: SkeletonModel) {
        view.setMainSkeleton(model)
    }

    /** The entry's effect animation, played while the animation component is on. */
    fun setAnimationSkeleton(model: SkeletonModel) {
        view.effects.clear()
        if (getComponent(SkeletonAnimationComponent::class.java).isAnimationEnabled) {
            view.addSkeleton(model)
        }
    }

    /** Puts on [clothes] and hides the attachments in [missing] (those no cloth came for). */
    fun setClothes(clothes: List<SkeletonCloth>, missing: List<String>?) {
        view.changeClothes(clothes, missing)
    }

    /** Takes off the previous entry's clothes and effect, keeping skeleton and background. */
    fun clear() {
        view.clothes.clear()
        view.hiddenAttachments.clear()
        view.wardrobes.clear()
        view.effects.clear()
    }

    fun <T : Any> getComponent(type: Class<T>): T = view.getSkeleton(type)
}
