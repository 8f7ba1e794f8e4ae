package unnamed

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrelio.xiaodupi.model.photo.PhotoMultiItemEntity

/** The gap that closes each photo of the feed (item type 5). */
class PhotoSeparatorProvider : BaseItemProvider<PhotoMultiItemEntity>() {

    override val itemViewType: Int
        get() = 5

    override val layoutId: Int
        get() = R.layout.common_post_separator

    override fun convert(helper: BaseViewHolder, item: PhotoMultiItemEntity) {
        // The gap after a photo; it shows nothing.
    }
}
