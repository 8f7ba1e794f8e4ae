/*
 * Binds type-11 rows from a PhotoItem's zzrListenTime through the shared row helpers: its text,
 * the first of its images at the 140 dp height, and its button.
 */
package unnamed

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrelio.xiaodupi.model.photo.PhotoMultiItemEntity
import com.ralrelio.xiaodupi.model.photo.PhotoCommonImage
import com.ralrelio.xiaodupi.model.photo.PhotoItem

/** The radio listening time of a photo (item type 11): its text, first image and button. */
class PhotoVoiceProvider : BaseItemProvider<PhotoMultiItemEntity>() {

    override val itemViewType: Int
        get() = 11

    override val layoutId: Int
        get() = R.layout.common_post_info

    override fun convert(helper: BaseViewHolder, item: PhotoMultiItemEntity) {
        item as? PhotoItem ?: return
        val listen = item.zzrListenTime
        helper.showText(listen.text)
        // An empty image list gives null, which hides the image view; images after the first are
        // not shown.
        helper.showImage(listen.images.firstOrNull()?.image, PhotoCommonImage.PHOTO_IMAGE_HEIGHT_140)
        helper.showButton(listen.button)
    }
}
