/*
 * Binds type-12 rows from a PhotoItem's zzqSchoolRank through the shared row helpers, so each part
 * is hidden when it is null or empty.
 */
package unnamed

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrelio.xiaodupi.model.photo.PhotoMultiItemEntity
import com.ralrelio.xiaodupi.model.photo.PhotoItem

/** The quiz app's school rank of a photo (item type 12): title, text and button. */
class PhotoRankHeaderProvider : BaseItemProvider<PhotoMultiItemEntity>() {

    override val itemViewType: Int
        get() = 12

    override val layoutId: Int
        get() = R.layout.common_post_info

    override fun convert(helper: BaseViewHolder, item: PhotoMultiItemEntity) {
        item as? PhotoItem ?: return
        // zzqSchoolRank is used with no null check, so a PhotoItem bound here must carry it.
        val rank = item.zzqSchoolRank
        helper.showTitle(rank.title)
        helper.showText(rank.text)
        helper.showButton(rank.button)
    }
}
