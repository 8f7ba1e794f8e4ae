package unnamed

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrelio.xiaodupi.model.photo.PhotoMultiItemEntity
import com.ralrelio.xiaodupi.model.photo.PhotoItem

/** The quiz app's city rank card of a photo (item type 14): the first user's avatar and name; its title and button are rows of their own. */
class PhotoCardProvider : BaseItemProvider<PhotoMultiItemEntity>() {

    override val itemViewType: Int
        get() = 14

    override val layoutId: Int
        get() = R.layout.common_post_info

    override fun convert(helper: BaseViewHolder, item: PhotoMultiItemEntity) {
        item as? PhotoItem ?: return
        val rank = item.zzqCityRank
        helper.showUser(rank.userInfo)
        helper.showText(rank.userInfo.nickname)
    }
}
