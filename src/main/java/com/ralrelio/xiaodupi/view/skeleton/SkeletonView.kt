package com.ralrelio.xiaodupi.view.skeleton

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import butterknife.ButterKnife
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.ralrelio.xiaodupi.R
import com.ralrelio.xiaodupi.model.ClothModel
import com.ralrelio.xiaodupi.model.httpResponseModel.WardrobeInfoBean
import com.ralrelio.xiaodupi.utils.skeleton.SkeletonUtils.ChangeAttaModel

/**
 * The dressed avatar drawn with images: one ImageView per attachment slot of the skeleton (the
 * atta_* views of view_skeleton, stacked in drawing order over the body, skeletonView), each
 * showing the part of the worn clothes made for that slot. A slot no cloth covers stays empty, so
 * the body of the avatar's gender shows through.
 */
class SkeletonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    @JvmField var skeletonView: ImageView? = null
    @JvmField var atta_headwear_cloth: ImageView? = null
    @JvmField var atta_headwear_double_cloth: ImageView? = null
    @JvmField var atta_hair_front: ImageView? = null
    @JvmField var atta_front_body_cloth: ImageView? = null
    @JvmField var atta_right_upper_arm_cloth: ImageView? = null
    @JvmField var atta_right_lower_arm_cloth: ImageView? = null
    @JvmField var atta_left_upper_arm_cloth: ImageView? = null
    @JvmField var atta_left_lower_arm_cloth: ImageView? = null
    @JvmField var atta_crotch_cloth: ImageView? = null
    @JvmField var atta_right_crus_cloth: ImageView? = null
    @JvmField var atta_left_crus_cloth: ImageView? = null
    @JvmField var atta_right_foot_cloth: ImageView? = null
    @JvmField var atta_left_foot_cloth: ImageView? = null
    @JvmField var atta_behind_body_cloth: ImageView? = null
    @JvmField var atta_hair_back: ImageView? = null
    @JvmField var atta_wing: ImageView? = null
    @JvmField var atta_background: ImageView? = null
    @JvmField var atta_bag_front: ImageView? = null
    @JvmField var atta_bag_back: ImageView? = null
    @JvmField var atta_right_hand: ImageView? = null
    @JvmField var atta_head: ImageView? = null
    @JvmField var attaDecor: ImageView? = null

    /** 1 boy, 0 girl, -1 until set. */
    var gender = -1
        private set

    /** Images still loading; when it drops to 0 the clothes are on. */
    private var pending = 0

    private var onLoaded: (() -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_skeleton, this, true)
        ButterKnife.bind(this)
    }

    /** The slot views by attachment name (atta_hair_front...). */
    private fun slots(): Map<String, ImageView?> = mapOf(
        "atta_headwear_cloth" to atta_headwear_cloth,
        "atta_headwear_double_cloth" to atta_headwear_double_cloth,
        "atta_hair_front" to atta_hair_front,
        "atta_front_body_cloth" to atta_front_body_cloth,
        "atta_right_upper_arm_cloth" to atta_right_upper_arm_cloth,
        "atta_right_lower_arm_cloth" to atta_right_lower_arm_cloth,
        "atta_left_upper_arm_cloth" to atta_left_upper_arm_cloth,
        "atta_left_lower_arm_cloth" to atta_left_lower_arm_cloth,
        "atta_crotch_cloth" to atta_crotch_cloth,
        "atta_right_crus_cloth" to atta_right_crus_cloth,
        "atta_left_crus_cloth" to atta_left_crus_cloth,
        "atta_right_foot_cloth" to atta_right_foot_cloth,
        "atta_left_foot_cloth" to atta_left_foot_cloth,
        "atta_behind_body_cloth" to atta_behind_body_cloth,
        "atta_hair_back" to atta_hair_back,
        "atta_wing" to atta_wing,
        "atta_background" to atta_background,
        "atta_bag_front" to atta_bag_front,
        "atta_bag_back" to atta_bag_back,
        "atta_right_hand" to atta_right_hand,
        "atta_head" to atta_head,
        "atta_decor" to attaDecor
    )

    /** False for the user's own avatar; true where it shows someone else's (a friend's page). */
    private var notMyself = false

    fun setNotMyself(notMyself: Boolean) {
        this.notMyself = notMyself
    }

    /** Called once every image of the clothes last set has loaded (or failed). */
    fun setOnLoadedListener(listener: (() -> Unit)?) {
        onLoaded = listener
    }

    /** Shows the body of [gender] (1 boy, 0 girl). */
    fun setGender(gender: Int) {
        this.gender = gender
        skeletonView?.setImageResource(
            if (gender == 1) R.drawable.zzxy_skeleton_boy else R.drawable.zzxy_skeleton_girl
        )
    }

    /**
     * Dresses the avatar in wardrobe items as the server lists them: each part of an item's
     * content goes to its slot ("slot_hair_front" to atta_hair_front), its image loaded from the
     * address given. Slots no item covers are emptied.
     */
    fun setClothes(wardrobe: List<WardrobeInfoBean>?) {
        val images = LinkedHashMap<String, String>()
        wardrobe?.forEach { item ->
            item.content?.forEach { part ->
                val name = part.name
                val image = part.image
                if (name != null && name.length > 5 && !image.isNullOrEmpty()) {
                    images["atta_" + name.substring(5)] = image
                }
            }
        }
        show(images)
    }

    /** Dresses the avatar in the clothes kept on the watch (LocalClothCache), from their files. */
    fun setClothes(clothes: Map<String, ClothModel>?) {
        val images = LinkedHashMap<String, String>()
        clothes?.values?.forEach { cloth ->
            cloth.attachmentList?.forEach { atta ->
                val path = atta.imageLocalPath
                if (atta.attachmentName != null && !path.isNullOrEmpty()) {
                    images[atta.attachmentName] = path
                }
            }
        }
        show(images)
    }

    /** Dresses the avatar in [clothes]; none leaves the bare body. */
    fun resetClothes(clothes: Map<String, ClothModel>?) {
        setClothes(clothes)
    }

    /**
     * Changes single attachments while dressing up: each model's image (a file on the watch) goes
     * to the slot view of its attachment name; a model with an empty image empties that slot.
     */
    fun changeAttachments(models: List<ChangeAttaModel>) {
        val slots = slots()
        for (model in models) {
            val view = slots[model.attachmentName] ?: continue
            val path = model.imageLocalPath
            if (model.isEmptyImage || path.isNullOrEmpty()) {
                Glide.with(context.applicationContext).clear(view) // the activity may be going already
                view.setImageDrawable(null)
            } else {
                Glide.with(this).load(path).into(view)
            }
        }
    }

    /** The change that empties [slotName] ("slot_hair_front" shows atta_hair_front) for a cloth taken off. */
    fun buildAttachment(slotName: String, suitId: String?, clothId: String, showType: String?): ChangeAttaModel =
        ChangeAttaModel(slotName, "atta_" + slotName.removePrefix("slot_"), suitId, clothId, showType, null, true, "")

    /** Empties the slots [cloth] asks to put back to the bare body. */
    fun resetClothSlots(cloth: ClothModel) {
        changeAttachments(cloth.resetSlots.orEmpty().map { buildAttachment(it, cloth.suitId, cloth.clothId, cloth.type) })
    }

    /** Takes a wardrobe item off: the slots its parts cover are emptied. */
    fun takeOff(item: WardrobeInfoBean) {
        changeAttachments(item.content.orEmpty().mapNotNull { part ->
            part.name?.let { buildAttachment(it, item.suitId, item.clothId(), item.showType) }
        })
    }

    /** Shows what [other] shows now: its body and every slot's image. */
    fun copyFrom(other: SkeletonView) {
        gender = other.gender
        skeletonView?.setImageDrawable(other.skeletonView?.drawable)
        val mine = slots()
        for ((name, view) in other.slots()) {
            mine[name]?.setImageDrawable(view?.drawable)
        }
    }

    private fun show(images: Map<String, String>) {
        val slots = slots()
        for ((name, view) in slots) {
            if (view != null && name !in images) {
                Glide.with(context.applicationContext).clear(view) // the activity may be going already
                view.setImageDrawable(null)
            }
        }
        val toLoad = images.filterKeys { slots[it] != null }
        pending = toLoad.size
        if (pending == 0) {
            onLoaded?.invoke()
            return
        }
        for ((name, image) in toLoad) {
            Glide.with(this).load(image).listener(PartListener()).into(slots[name]!!)
        }
    }

    private inner class PartListener : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean
        ): Boolean {
            partDone()
            return false
        }

        override fun onResourceReady(
            resource: Drawable, model: Any, target: Target<Drawable>?,
            dataSource: DataSource, isFirstResource: Boolean
        ): Boolean {
            partDone()
            return false
        }
    }

    private fun partDone() {
        if (pending > 0 && --pending == 0) {
            onLoaded?.invoke()
        }
    }

    /** The avatar as it shows now, drawn into a bitmap of the view's size (null before layout). */
    val suitBitmap: Bitmap?
        get() = captureBitmap(true)

    /** Draws the avatar into a bitmap; without [withBackground] the background slot is left out. */
    fun captureBitmap(withBackground: Boolean): Bitmap? {
        if (width <= 0 || height <= 0) return null
        val background = atta_background
        val shown = background?.visibility ?: View.GONE
        if (!withBackground) background?.visibility = View.INVISIBLE
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        draw(Canvas(bitmap))
        background?.visibility = shown
        return bitmap
    }

    /** Lets go of the images and listeners; the view shows the bare body afterwards. */
    fun release() {
        onLoaded = null
        pending = 0
        for (view in slots().values) {
            if (view != null) {
                Glide.with(context.applicationContext).clear(view) // the activity may be going already
                view.setImageDrawable(null)
            }
        }
        if (current === this) current = null
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (current === this) current = null
    }

    companion object {
        /** The avatar on the home screen, the one whose picture is shared. */
        @JvmStatic
        var current: SkeletonView? = null
    }
}
