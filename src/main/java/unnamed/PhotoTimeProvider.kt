package unnamed

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrelio.xiaodupi.model.photo.PhotoMultiItemEntity
import com.ralrelio.xiaodupi.model.photo.PhotoDate

/** The date row over a friend's photo (item type 20): when it was posted and its tag. */
class PhotoTimeProvider : BaseItemProvider<PhotoMultiItemEntity>() {

    override val itemViewType: Int
        get() = 20

    override val layoutId: Int
        get() = R.layout.common_post_info

    override fun convert(helper: BaseViewHolder, item: PhotoMultiItemEntity) {
        item as? PhotoDate ?: return
        helper.showTitle(item.createDatetime)
        helper.showText(item.tag)
    }
}
