/*
 * A row provider for the multi-type photo adapter that binds only a title image, through the
 * shared showImage helper, at the 140 dp height constant.
 */
package unnamed

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrelio.xiaodupi.model.photo.PhotoMultiItemEntity
import com.ralrelio.xiaodupi.model.photo.PhotoCommonImage
import com.ralrelio.xiaodupi.model.photo.PhotoCommonImageTitle

/** The title image over a photo's content (item type 18). */
class PhotoGoodsProvider : BaseItemProvider<PhotoMultiItemEntity>() {

    override val itemViewType: Int
        get() = 18

    override val layoutId: Int
        get() = R.layout.common_post_info

    override fun convert(helper: BaseViewHolder, item: PhotoMultiItemEntity) {
        // Items of any other class are skipped and nothing is bound.
        item as? PhotoCommonImageTitle ?: return
        // A null or empty title image hides the image view (see showImage).
        helper.showImage(item.titleImage, PhotoCommonImage.PHOTO_IMAGE_HEIGHT_140)
    }
}
