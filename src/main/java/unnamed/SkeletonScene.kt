package unnamed

import android.view.ViewGroup
import com.ralrelio.common_watch.utils.skeleton.model.BackgroundModel
import com.ralrelio.common_watch.utils.skeleton.model.SkeletonCloth
import com.ralrelio.common_watch.utils.skeleton.model.SkeletonModel
import com.ralrelio.common_watch.utils.skeleton.model.Wardrobe

/**
 * The state of one skeleton avatar scene in a host [SkeletonApp]: the main skeleton, the
 * background, the effect layer and its models, the clothes by attachment name, the hidden
 * attachments and the worn wardrobes, and whether the animation plays. The libGDX scene that draws
 * it reads this state; this class does no drawing.
 */
class SkeletonScene {

    var app: SkeletonApp? = null
        private set
    var container: ViewGroup? = null
        private set
    var mainSkeleton: SkeletonModel? = null
        private set
    var background: BackgroundModel? = null
        private set
    val effects = ArrayList<SkeletonModel>()
    val clothes = LinkedHashMap<String, SkeletonCloth>()
    val hiddenAttachments = LinkedHashSet<String>()
    val wardrobes = LinkedHashMap<String?, Wardrobe>()
    private val layers = HashMap<Class<*>, Any>()
    private var playing = true

    fun attach(app: SkeletonApp, container: ViewGroup) {
        this.app = app
        this.container = container
    }

    fun setMainSkeleton(model: SkeletonModel) {
        mainSkeleton = model
    }

    /** An effect skeleton on the effect layer. */
    fun addSkeleton(model: SkeletonModel) {
        effects.add(model)
    }

    fun addSkeleton(model: BackgroundModel) {
        background = model
    }

    /** The layer of type [type], made on first use. */
    fun <T : Any> getSkeleton(type: Class<T>): T =
        type.cast(layers.getOrPut(type) { type.newInstance() })!!

    fun hideAttachments(names: List<String>) {
        hiddenAttachments.addAll(names)
    }

    /** Puts on [cloths] (shown again if hidden) and hides [hide]. */
    fun changeClothes(cloths: List<SkeletonCloth>, hide: List<String>?) {
        cloths.forEach {
            clothes[it.attachmentName] = it
            hiddenAttachments.remove(it.attachmentName)
        }
        hide?.let { hiddenAttachments.addAll(it) }
    }

    /** Wears [wardrobe] in place of the one of its type. */
    fun changeWardrobe(wardrobe: Wardrobe) {
        wardrobes[wardrobe.type] = wardrobe
    }

    fun isPlaying(): Boolean = playing

    fun resume() {
        playing = true
    }

    fun pause() {
        playing = false
    }
}
