/*
 * Shows a paged message list under a header that holds primary and secondary tabs. onInitData
 * builds the adapter and header, sends item clicks to server-given jump URIs, links load-more to
 * loadData(false), then requests the first page. loadData sends searchId as the paging cursor,
 * plus the tab, filter and type values. Each successful response stores the next cursor. A refresh
 * replaces the list, and the first refresh response with tab info sets up the tabs and the
 * header's visibility. A tab change resets the cursor to "0" and refreshes.
 */
package com.ralrelio.xiaodupi.main.postcard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.ralrelio.xiaodupi.base.BaseFragment
import com.ralrelio.xiaodupi.model.postcard.MessageListData
import com.ralrelio.xiaodupi.utils.router.Router
import com.ralrelio.xiaodupi.view.messageCenter.MessageCenterListAdapter
import com.ralrelio.xiaodupi.view.tabView.SecondaryTabInfo
import com.ralrelio.xiaodupi.view.tabView.SecondaryTabView
import unnamed.ApiClient
import unnamed.ApiRequest
import unnamed.BridgeProxy
import unnamed.ClickGuard
import unnamed.LayoutIds
import unnamed.PhotoLoadMoreView
import unnamed.RedDotManager
import unnamed.TabletUtils
import unnamed.ViewIdResources as ViewIds
import unnamed.WatchEnvironment

class MessageCenterFragment : BaseFragment() {
    private lateinit var header: View
    private lateinit var listAdapter: MessageCenterListAdapter
    /**
     * Paging cursor sent as search_id: "0" asks for the first page, and each success replaces it
     * with pages.searchId.
     */
    private var searchId = "0"
    private var canLoadMore = false
    private var finished = false
    private var messageTabInfo: SecondaryTabInfo? = null
    private var tabView: SecondaryTabView? = null

    @JvmField
    @Autowired(name = "type")
    var messageType = ""

    @JvmField
    @BindView(3948)
    var recyclerView: RecyclerView? = null

    @JvmField
    @BindView(4232)
    var tvEmpty: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads "type" again with a null-safe call, so messageType becomes "" when the fragment
        // has no arguments.
        messageType = arguments?.getString("type") ?: ""
    }

    override fun getLayoutId(): Int {
        return LayoutIds.rect_activity_message_center
    }

    override fun onInitData() {
        listAdapter = MessageCenterListAdapter()

        // Tablets get their own header layout, and later only a divider group is toggled there
        // instead of the whole header.
        val headerId = if (TabletUtils.isTablet()) {
            LayoutIds.family_header_message_center_list
        } else {
            LayoutIds.header_message_center_list
        }
        header = LayoutInflater.from(context).inflate(headerId, null, false)

        if (WatchEnvironment.isXiaoXunPro(context)) {
            WatchEnvironment.applySpacerMargin(header.findViewById(ViewIds.topSpacer))
        }

        tabView = header.findViewById(ViewIds.tabView)

        listAdapter.setHeaderView(header)
        listAdapter.setOnItemClickListener { adapter, view, position ->
            if (ClickGuard.shouldIgnore(adapter, view, position)) return@setOnItemClickListener
            val messageData = listAdapter.data[position]
            // jumpUri is passed as null when the item has no messageInfo.
            Router.routeForServer(requireContext(), messageData.messageInfo?.jumpUri)
        }
        listAdapter.loadMoreModule?.setOnLoadMoreListener {
            loadData(false)
        }
        listAdapter.loadMoreModule?.loadMoreView = PhotoLoadMoreView()
        recyclerView?.adapter = listAdapter
        recyclerView?.layoutManager = LinearLayoutManager(requireContext())

        // This first request runs before any tab info is set, so tab and filter carry whatever the
        // tab view reports at that point, or are left out when it reports null.
        loadData(true)

        tabView?.lifecycleOwner = this
        // A tab change restarts paging from the first page
        tabView?.setOnTabChangeListener { _, _ ->
            searchId = "0"
            finished = false
            loadData(true)
        }
    }

    private fun loadData(isRefresh: Boolean) {
        val params = mutableMapOf<String, Any>()
        params["search_id"] = searchId
        // The page position travels in search_id; current_page gets BridgeProxy.getLocation().
        params["current_page"] = BridgeProxy.getLocation()
        tabView?.getPrimaryTabType()?.let {
            params["tab"] = it
        }
        tabView?.getSecondaryTabType()?.let {
            params["filter"] = it
        }
        // An empty type, as when no "type" argument was given, leaves the key out of the request.
        if (messageType.isNotEmpty()) {
            params["type"] = messageType
        }

        val request: ApiRequest<MessageListData> =
            ApiClient.getInstance().getApiService().getMessageCenterList(params)
        // Only refreshes show the loading indicator; load-more requests rely on the list footer.
        request.setShowLoading(isRefresh)
        request.setSuccessCallback {
            it.apply {
                // Only a jumpHomePage of exactly 1 turns editMode on; 0 or 2 both turn it off.
                listAdapter.editMode = it.jumpHomePage == 1
                searchId = pages.searchId
                finished = pages.isFinish()

                if (isRefresh) {
                    // The tabs are set up only once, from the first response
                    if (this@MessageCenterFragment.messageTabInfo == null) {
                        // Inside apply, the bare messageTabInfo is the response's property, so the
                        // fragment field needs the this@ qualifier.
                        this@MessageCenterFragment.messageTabInfo = messageTabInfo
                        tabView?.setTabInfo(messageTabInfo, "message_center")

                        if (messageTabInfo == null) {
                            RedDotManager.setEnabled("message_center", false)
                        }

                        // With no tab info, phones hide the whole header, while tablets keep it
                        // and hide only the divider group.
                        if (TabletUtils.isTablet()) {
                            val group: Group? = header.findViewById(ViewIds.groupDivider)
                            if (messageTabInfo == null) {
                                group?.visibility = View.GONE
                            } else {
                                group?.visibility = View.VISIBLE
                            }
                        } else {
                            if (messageTabInfo == null) {
                                header.visibility = View.GONE
                            } else {
                                header.visibility = View.VISIBLE
                            }
                        }
                    }
                    listAdapter.setNewData(result?.toMutableList())
                    // The empty-state text is replaced only when the server sends one; otherwise
                    // the earlier text stays.
                    emptyText?.let {
                        tvEmpty?.text = it
                    }
                    if (result == null || result!!.isEmpty()) {
                        tvEmpty?.visibility = View.VISIBLE
                    } else {
                        tvEmpty?.visibility = View.GONE
                    }
                } else {
                    // Load-more pages are appended and leave the empty-state label as it was.
                    listAdapter.addData(result)
                }

                // When the server marks the last page, loadMoreEnd(true) stops further paging;
                // otherwise loadMoreComplete lets the next scroll call loadData(false).
                if (pages.isFinish()) {
                    listAdapter.loadMoreModule?.loadMoreEnd(true)
                } else {
                    listAdapter.loadMoreModule?.loadMoreComplete()
                }
            }
        }
        // searchId is left unchanged on failure, so a retried load-more asks for the same page.
        // Refresh failures keep the current list.
        request.setErrorCallback {
            canLoadMore = false
            if (!isRefresh) {
                listAdapter.loadMoreModule?.loadMoreFail()
            }
        }
        request.attachToFragment(this)
    }
}
