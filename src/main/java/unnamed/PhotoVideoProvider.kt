/*
 * Binds type-19 rows: a PhotoCommonLoadMore shows its text in the shared layout, hidden when
 * empty. No click is handled here.
 */
package unnamed

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrelio.xiaodupi.model.photo.PhotoMultiItemEntity
import com.ralrelio.xiaodupi.model.photo.PhotoCommonLoadMore

/** The "more photos" line of a feed (item type 19): its text. */
class PhotoVideoProvider : BaseItemProvider<PhotoMultiItemEntity>() {

    override val itemViewType: Int
        get() = 19

    override val layoutId: Int
        get() = R.layout.common_post_info

    override fun convert(helper: BaseViewHolder, item: PhotoMultiItemEntity) {
        // Items of any other class bind nothing.
        item as? PhotoCommonLoadMore ?: return
        helper.showText(item.text)
    }
}
