/*
 * Paints the separator row: convert colours the whole item view from the node's colour string, and
 * leaves it as it was for any other node or a null colour.
 */
package unnamed

import android.graphics.Color
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrelio.xiaodupi.model.collection.CollectionItemType
import com.ralrelio.xiaodupi.model.collection.SeparatorCollectionModel

/** The gap that closes each module of the collection hub, in the module's colour. */
class CollectionPlaceholderProvider : BaseNodeProvider() {

    override val itemViewType: Int get() = CollectionItemType.ITEM_TYPE_SEPARATOR

    override val layoutId: Int get() = R.layout.common_post_separator

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val color = (item as? SeparatorCollectionModel)?.colorString ?: return
        // Color.parseColor throws IllegalArgumentException on a malformed string such as "12ab",
        // so the colour must be #RRGGBB, #AARRGGBB or a known colour name.
        helper.itemView.setBackgroundColor(Color.parseColor(color))
    }
}
