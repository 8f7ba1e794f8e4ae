/*
 * Binds type-10 rows in the shared layout: the Question's text goes in the text line. A click
 * listener on the whole row, set again on each bind, routes the item's jumpUri through
 * Router.routeForServer with the adapter's context.
 */
package unnamed

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrelio.xiaodupi.model.photo.PhotoMultiItemEntity
import com.ralrelio.xiaodupi.model.photo.Question
import com.ralrelio.xiaodupi.utils.router.Router

/** A linked line under a photo (item type 10, the award question): a tap follows its jump. */
class PhotoLinkProvider : BaseItemProvider<PhotoMultiItemEntity>() {

    override val itemViewType: Int
        get() = 10

    override val layoutId: Int
        get() = R.layout.common_post_info

    override fun convert(helper: BaseViewHolder, item: PhotoMultiItemEntity) {
        item as? Question ?: return
        helper.showText(item.text)
        helper.itemView.setOnClickListener {
            // When ClickGuard.onClick returns true, the tap is dropped and nothing is routed.
            if (ClickGuard.onClick(it)) return@setOnClickListener
            Router.routeForServer(context, item.jumpUri)
        }
    }
}
