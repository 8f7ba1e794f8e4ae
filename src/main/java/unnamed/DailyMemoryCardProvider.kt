/*
 * Shows a daily memory card as one node type in a node-based list. convert binds the title, the
 * image with a placeholder, and a hint that depends on whether the card is finished. Clicks on the
 * history button or the image open the history or study route with the card id. Each view holder
 * shows or hides its red dot by observing a shared red-dot key while its item view is attached,
 * and stops observing when it is detached.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrelio.common_watch.utils.zzrouter.ZZRouter
import com.ralrelio.xiaodupi.model.collection.BaseCollectionModel
import com.ralrelio.xiaodupi.view.AdapterRedDotCallbackConstraintLayout

class DailyMemoryCardProvider(private val lifecycleOwner: LifecycleOwner) : BaseNodeProvider() {
    override val layoutId: Int
        get() = LayoutIds.item_collection_daily_memory_card

    override val itemViewType: Int
        get() = 10

    init {
        addChildClickViewIds(ViewIds2.sbHistory, ViewIds2.ivImage)
    }

    override fun onChildClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        super.onChildClick(helper, view, data, position)
        // Returns silently for other node types or when card info or its id is missing, so no
        // route is opened.
        val cardInfo = (data as? BaseCollectionModel)?.getDailyMemoryCardInfo() ?: return
        val id = cardInfo.id ?: return
        // The when expression yields a route builder, and navigate runs only on that result; the
        // else branch returns before navigate.
        when (view.id) {
            ViewIds2.sbHistory -> ZZRouter.build("/memoryCard/MemoryCardHistory")
                .withString("id", id)
                .withString("type", "daily")

            ViewIds2.ivImage -> ZZRouter.build("/memoryCard/MemoryCardStudy").withString("id", id)
            else -> return
        }.navigate()
    }

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val cardInfo = (item as? BaseCollectionModel)?.getDailyMemoryCardInfo() ?: return
        helper.setText(ViewIds2.tvDay, cardInfo.title)
        val imageRequest = ImageLoader.with(context).load(cardInfo.image)
        imageRequest.placeholder(DrawableIds.img_3he1_wangluozhanweitu2)
        imageRequest.into(helper.getView<View>(ViewIds2.ivImage) as ImageView)
        // A null isFinish counts as unfinished, so the click hint is shown.
        val isFinish = cardInfo.isFinish == true
        helper.setVisible(ViewIds2.ivLearnedHint, isFinish)
            .setVisible(ViewIds2.ivClickHint, !isFinish)
    }

    override fun onViewHolderCreated(helper: BaseViewHolder, viewType: Int) {
        val ivRedShowView = helper.getView<View>(ViewIds2.ivRedDot)
        // Created once per view holder, so the exact instance registered on attach is the one
        // removed on detach.
        val observer = Observer<Boolean> { isShowRed ->
            ivRedShowView.visibility = if (isShowRed) View.VISIBLE else View.INVISIBLE
        }
        (helper.itemView as AdapterRedDotCallbackConstraintLayout).apply {
            onAttachAction = {
                RedDotManager.observe(
                    "collection_daily_memory_today",
                    lifecycleOwner,
                    observer
                )
            }
            onDetachAction = { RedDotManager.removeObserver("collection_daily_memory_today", observer) }
        }
    }
}
