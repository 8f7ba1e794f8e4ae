package unnamed

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrelio.xiaodupi.model.photo.PhotoMultiItemEntity

/** A photo whose content type this version does not know (item type 1): it says so. */
class PhotoActivityProvider : BaseItemProvider<PhotoMultiItemEntity>() {

    override val itemViewType: Int
        get() = 1

    override val layoutId: Int
        get() = R.layout.common_post_info

    override fun convert(helper: BaseViewHolder, item: PhotoMultiItemEntity) {
        helper.showText("这条内容要升级后才能看哦")
    }
}
