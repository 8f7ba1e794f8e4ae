/*
 * Renders a collection row holding up to four memory card pack slots, a history button and a
 * speed-up stone counter, and routes taps on them. convert fills the slots from
 * BaseCollectionModel.memoryCardPackList. onChildClick either navigates or, when the tapped slot
 * shows loading, refetches the module and rebinds the adapter. onViewHolderCreated ties the red
 * dot's visibility to a RedDotManager key, registering the observer when the row attaches to the
 * window and removing it on detach.
 */
package unnamed

import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrelio.common_watch.utils.zzrouter.ZZRouter
import com.ralrelio.xiaodupi.main.memoryCard.MemoryCardPackView
import com.ralrelio.xiaodupi.model.collection.BaseCollectionModel
import com.ralrelio.xiaodupi.model.collection.WatchCourseList
import com.ralrelio.xiaodupi.view.AdapterRedDotCallbackConstraintLayout

class SelectMemoryCardPackProvider(
    private val lifecycleOwner: LifecycleOwner

) : BaseNodeProvider() {

    /**
     * Maps each boolean update to VISIBLE or INVISIBLE. INVISIBLE keeps the dot's layout space, so
     * the row does not shift.
     */
    class VisibilityObserver(private val view: View) : Observer<Boolean> {
        override fun onChanged(t: Boolean) {
            view.visibility = if (t) View.VISIBLE else View.INVISIBLE
        }

    }

    init {
        // Registering these ids makes the adapter send taps on these views to onChildClick.
        addChildClickViewIds(
            R.id.sbHistory,
            R.id.mcpvPack0,
            R.id.mcpvPack1,
            R.id.mcpvPack2,
            R.id.mcpvPack3
        )
    }

    /**
     * A slot's position in this array is its index into memoryCardPackList, both in convert and in
     * onChildClick.
     */
    private val packViewIds = arrayOf(
        R.id.mcpvPack0,
        R.id.mcpvPack1,
        R.id.mcpvPack2,
        R.id.mcpvPack3
    )

    override fun onChildClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        super.onChildClick(helper, view, data, position)

        // Only the history and pack branches produce a router builder. Any other id returns before
        // navigate.
        var destination = when (view.id) {
            R.id.sbHistory -> {
                ZZRouter.build("/memoryCard/MemoryCardPackHistory")
            }

            in packViewIds -> {
                val packView = view as MemoryCardPackView
                // A loading slot is the one just after the last filled slot. Tapping it requests
                // the cultivate module with empty parameters; on success it replaces the pack list
                // and calls notifyDataSetChanged, and it does not navigate.
                if (packView.isLoading()) {
                    val request =
                        ApiClient.instance.api.getCultivateModule(linkedMapOf<String, Any>())
                    request.setSuccessCallback {
                        (data as? BaseCollectionModel)?.let { dataModel ->
                            dataModel.memoryCardPackList = it.memoryCardPackList
                            getAdapter()?.notifyDataSetChanged()
                        }
                    }
                    request.execute()
                    return
                }

                // The slot's array position selects the pack. A non-collection item or a null pack
                // entry ends without navigating, and a null pack id is sent as "".
                val index = packViewIds.indexOf(packView.id)
                val model = (data as? BaseCollectionModel) ?: return
                val packData = model.memoryCardPackList?.get(index) ?: return

                ZZRouter.build("/memoryCard/MemoryCardPack")
                    .withString("id", packData.id ?: "")
            }

            else -> {
                return
            }
        }

        destination.navigate()
    }

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        // When the item is not a BaseCollectionModel or its pack list is null, binding stops here,
        // so the stone counter below is not updated either.
        val model: BaseCollectionModel = (item as? BaseCollectionModel) ?: return
        val cultivateList: List<WatchCourseList> = model.memoryCardPackList ?: return
        // An empty list hides all four slots and shows only the placeholder.
        if (cultivateList.isEmpty()) {
            for (viewId in packViewIds) {
                helper.getView<View>(viewId).visibility = View.INVISIBLE
            }
            helper.getView<View>(R.id.ivPlaceholder).visibility = View.VISIBLE
        } else {
            helper.getView<View>(R.id.ivPlaceholder).visibility = View.INVISIBLE

            // 有数据的位置显示卡包，最后一个有数据位置之后的那一个显示加载中，其余隐藏
            var index = 0
            var loadingIndex = 0
            for (id in packViewIds) {
                val currIndex = index
                index++
                val packData = cultivateList.getOrNull(currIndex)
                val packView = helper.getView<MemoryCardPackView>(id)
                if (packData != null) {
                    // 有数据
                    packView.visibility = View.VISIBLE
                    packView.setData(packData)
                    loadingIndex = currIndex
                } else {
                    if (currIndex - loadingIndex == 1) {
                        packView.visibility = View.VISIBLE
                        packView.showLoading()
                    } else {
                        packView.visibility = View.INVISIBLE
                    }
                }
            }
        }
        
        // A null stone info counts as 0, and a count of 0 hides the number. The text is brown when
        // the stone can be used and gray otherwise. The gray background is used when canFinish is
        // true.
        val stoneInfo = model.speedupStoneInfo
        val stoneNum = stoneInfo?.leftNum ?: 0
        val finishStatus = model.canFinish ?: false
        helper.setText(R.id.tv_speed_up_stone_number, stoneNum.toString())
            .setVisible(R.id.tv_speed_up_stone_number, stoneNum > 0)
            .setTextColor(
                R.id.tv_speed_up_stone_number, if (stoneInfo?.isCanUse == true) {
                    ContextCompat.getColor(
                        context,
                        R.color.common_brown
                    )
                } else {
                    Color.parseColor("#707070")
                }
            )
            .setBackgroundResource(
                R.id.tv_speed_up_stone_number, if (finishStatus) {
                    R.drawable.shape_speed_stone_gray_number_bg
                } else {
                    R.drawable.shape_speed_stone_number_bg
                }
            )
    }

    /**
     * The adapter uses this provider for items whose type is 12.
     */
    override val itemViewType: Int
        get() = 12
    override val layoutId: Int
        get() = R.layout.item_collection_select_memory_card_pack

    /**
     * One observer is built per view holder and reused across binds. The same instance goes to
     * observe and removeObserver, so detaching removes exactly what attaching registered.
     */
    override fun onViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        val redDotView = viewHolder.getView<View>(R.id.ivRedDot)
        val watchCourseTodayObserver =
            VisibilityObserver(redDotView)
        val redDotLayoutView = viewHolder.itemView as AdapterRedDotCallbackConstraintLayout
        redDotLayoutView.setOnAttachAction {
            RedDotManager.observe(
                "collection_watch_course_today",
                lifecycleOwner,
                watchCourseTodayObserver
            )
        }
        redDotLayoutView.setOnDetachAction {
            RedDotManager.removeObserver(
                "collection_watch_course_today",
                watchCourseTodayObserver
            )
        }
    }
}
