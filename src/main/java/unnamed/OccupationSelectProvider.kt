/*
 * Binds an OccupationCollectionModel node into a row with an occupation grid, a speedup stone
 * count and a badge button. convert stores the node and refills the shared occupationList through
 * refreshOccupationList. It then wires grid clicks: the trailing change entry calls
 * loadOccupationPage, which writes the fetched list into the first matching node in the adapter
 * and refreshes again, while any other entry goes to the listener given to
 * setOccupationSelectListener. onViewHolderCreated ties the red dot's visibility to the row's
 * attach and detach events.
 */
package unnamed

import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrelio.xiaodupi.model.collection.OccupationCollectionModel
import com.ralrelio.xiaodupi.model.httpResponseModel.OccupationInfoBean
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_occpationPage
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_userPage
import com.ralrelio.xiaodupi.view.AdapterRedDotCallbackConstraintLayout
import com.ralrelio.xiaodupi.view.UnScrollableGridView
import com.ralrelio.xiaodupi.view.occupation.OccupationItemView
import java.util.ArrayList
import java.util.TreeMap

class OccupationSelectProvider(private val lifecycleOwner: LifecycleOwner) :
    BaseNodeProvider() {
    /**
     * Last node bound by convert, which notifyOccupationSelected reads; it stays null until the
     * first bind.
     */
    private var collectionModel: OccupationCollectionModel? = null
    private var occupationAdapter: OccupationAdapter? = null
    /**
     * Backing list handed to the single OccupationAdapter, so it is cleared and refilled in place
     * rather than replaced.
     */
    private val occupationList: MutableList<OccupationInfoBean> = ArrayList()
    private var occupationSelectListener: ((OccupationInfoBean, Response_userPage.UserOccupationInfoBean) -> Unit)? =
        null
    /**
     * Default message for when occupationStatus is not 1; a page response replaces it through
     * setNoOccupationText.
     */
    private var noOccupationText: String? = "所有职业都已经完成啦，明天再来看看吧"
    /**
     * Kept from the last bind so that setNoOccupationText can update a row that is already on
     * screen.
     */
    private var noOccupationView: TextView? = null
    /**
     * Fetches a new occupation page with empty params and, on success, stores noOccupationText and
     * the new list before refreshing the grid.
     */
    private fun loadOccupationPage() {
        val params = TreeMap<String, Any>()
        val request = ApiClient.getInstance().getApiService().getOccupationPage(params)
        request.setReserved(true)
        request.setSuccessCallback { data: Response_occpationPage ->
            setNoOccupationText(data.noOccupationText)
            // 找到职业模块，更新职业
            val adapter = getAdapter()
            // The adapter may be missing or hold no data, in which case the result is dropped
            // after only the text has been updated.
            if (adapter == null || adapter.data == null) {
                return@setSuccessCallback
            }
            val datas: List<BaseNode>? = adapter.data
            val size = datas!!.size
            // Only the first OccupationCollectionModel in the adapter data is updated, and the
            // loop stops there.
            for (i in 0 until size) {
                if (datas[i] is OccupationCollectionModel) {
                    val collectionModel = datas[i] as OccupationCollectionModel
                    val userOccupationInfo = collectionModel.userOccupationInfo
                    userOccupationInfo?.occupationList = data.occupationList
                    refreshOccupationList(collectionModel)
                    break
                }
            }
        }
        request.execute()
    }

    /**
     * The adapter routes nodes with this view type to this provider.
     */
    override val itemViewType: Int get() {
        return 6
    }

    override val layoutId: Int get() {
        return LayoutIds.item_collection_select_occupation
    }

    override fun convert(holder: BaseViewHolder, node: BaseNode) {
        if (node !is OccupationCollectionModel) {
            return
        }
        collectionModel = node
        if (node.userOccupationInfo == null) {
            return
        }
        // Created once and reused on later binds, so occupationList stays the adapter's data.
        occupationAdapter =
            occupationAdapter ?: OccupationAdapter(context, LayoutIds.occupation_item, occupationList)
        val gridView = holder.getView<UnScrollableGridView>(ViewIds2.gv_select_occupation)
        gridView.adapter = occupationAdapter
        val speedupStoneNumberView = holder.getView<TextView>(ViewIds2.tv_speed_up_stone_number)
        val speedupStoneInfo = collectionModel!!.speedupStoneInfo
        if (speedupStoneInfo != null) {
            // The count shows only when leftNum is above zero. For example, a leftNum of 0 hides
            // the view, and INVISIBLE keeps its layout space.
            if (speedupStoneInfo.leftNum > 0) {
                speedupStoneNumberView.visibility = View.VISIBLE
                speedupStoneNumberView.text = collectionModel!!.speedupStoneInfo!!.leftNum.toString()
            } else {
                speedupStoneNumberView.visibility = View.INVISIBLE
            }
        } else {
            speedupStoneNumberView.visibility = View.INVISIBLE
        }
        // Fills the grid's data before the status check below decides whether the grid is shown at
        // all.
        refreshOccupationList(collectionModel)
        noOccupationView = holder.getView(ViewIds2.tvNoOccupationAvailable)
        // When the status is 1 the grid is shown. Any other status hides it and shows the
        // placeholder and the message.
        if (collectionModel!!.occupationStatus != 1) {
            // 当前无可更换
            holder.setGone(ViewIds2.placeholderImage, false).setGone(ViewIds2.tvNoOccupationAvailable, false)
                .setText(ViewIds2.tvNoOccupationAvailable, noOccupationText)
                .setGone(ViewIds2.gv_select_occupation, true)
        } else {
            // 当前可以更换
            holder.setGone(ViewIds2.placeholderImage, true).setGone(ViewIds2.tvNoOccupationAvailable, true)
                .setGone(ViewIds2.gv_select_occupation, false)
        }
        // Set again on each bind. The clicked view's changeBtn flag chooses between reloading the
        // page and reporting a selection.
        gridView.onItemClickListener =
            AdapterView.OnItemClickListener { parent: AdapterView<*>?, view: View?, position: Int, id: Long ->
                val occupationItemView = view as OccupationItemView?
                if (occupationItemView!!.changeBtn) {
                    loadOccupationPage()
                } else {
                    notifyOccupationSelected(occupationItemView.occupation)
                }
            }
        val badgeBtn = holder.getView<View>(ViewIds2.badgeButton)
        badgeBtn.setOnClickListener(BadgeClickListener)
    }

    /**
     * When the status is 1, the node's occupations are copied and a change entry is appended. For
     * example, 3 occupations give 4 grid cells, and the last one reloads the page. Any other
     * status, or a null node, leaves the list empty.
     */
    fun refreshOccupationList(collectionModel: OccupationCollectionModel?) {
        occupationList.clear()
        if (collectionModel != null) {
            if (collectionModel.occupationStatus == 1) {
                occupationList.addAll(collectionModel.userOccupationInfo!!.occupationList!!)
                val changeBean = OccupationInfoBean()
                changeBean.isChangeBtn = true
                changeBean.name = "换一换"
                occupationList.add(changeBean)
            }
        }
        if (occupationAdapter != null) {
            occupationAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Shows a toast when no node with user info has been bound. Otherwise it passes the bean and
     * that user info to the listener, if one is set.
     */
    fun notifyOccupationSelected(bean: OccupationInfoBean) {
        if (collectionModel == null || collectionModel!!.userOccupationInfo == null) {
            ToastHelper.showToast("出了一点小错误，小主请重新进入页面~")
            return
        }
        if (occupationSelectListener != null) {
            occupationSelectListener!!.invoke(bean, collectionModel!!.userOccupationInfo!!)
        }
    }

    fun setNavigationListener(listener: () -> NavController?) {}
    /**
     * Stored for later binds and also pushed to the current view if one has been bound.
     */
    fun setNoOccupationText(text: String?) {
        noOccupationText = text
        if (noOccupationView != null) {
            noOccupationView!!.text = text
        }
    }

    fun setOccupationSelectListener(occupationSelectListener: (OccupationInfoBean, Response_userPage.UserOccupationInfoBean) -> Unit) {
        this.occupationSelectListener = occupationSelectListener
    }

    /**
     * The observer is added on attach and removed on detach under the same key, so the red dot
     * follows lifecycleOwner only while the row is attached.
     */
    override fun onViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        val badgeView = viewHolder.getView<View>(ViewIds2.ivRedDot)
        val redDotObserver = Observer<Boolean> { aBoolean: Boolean ->
            badgeView.visibility = if (aBoolean) View.VISIBLE else View.INVISIBLE
        }
        val layout = viewHolder.itemView as AdapterRedDotCallbackConstraintLayout
        layout.setOnAttachAction {
            RedDotManager.observe("collection_occupation_today", lifecycleOwner, redDotObserver)
        }
        layout.setOnDetachAction {
            RedDotManager.removeObserver("collection_occupation_today", redDotObserver)
        }
    }
}
