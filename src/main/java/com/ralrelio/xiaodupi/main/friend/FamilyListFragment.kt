/*
 * Shows the user's friend list as a paged RecyclerView, with a header that holds the title, the
 * search toggle and the tabs, and a footer built from each server response. onInitData wires the
 * adapter, the header and the listeners, then starts the first load. A tab change or a
 * ChangeSchoolEvent clears the adapter, resets the MultiPage paging and isDataLoaded, and loads
 * again from page one. loadFriends sends the current tab types with the request. On success it
 * merges the page into the adapter, and on a refresh it also puts the message row and the user's
 * own entry at the top. SetStarFriendEvent updates one row in place.
 */
package com.ralrelio.xiaodupi.main.friend

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.ralrelio.common_watch.utils.zzrouter.ZZRouter
import com.ralrelio.common_watch.view.QrCodeView
import com.ralrelio.xiaodupi.base.BaseFragment
import com.ralrelio.xiaodupi.model.event.ChangeSchoolEvent
import com.ralrelio.xiaodupi.model.event.SetStarFriendEvent
import com.ralrelio.xiaodupi.model.friend.FamilyTextItem
import com.ralrelio.xiaodupi.model.friend.FriendListData
import com.ralrelio.xiaodupi.model.friend.ZZFriend
import com.ralrelio.xiaodupi.model.pages.MultiPage
import com.ralrelio.xiaodupi.utils.router.Router
import com.ralrelio.xiaodupi.view.friend.FamilyListAdapter
import com.ralrelio.xiaodupi.view.tabView.SecondaryTabInfo
import com.ralrelio.xiaodupi.view.tabView.SecondaryTabView

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.AccountState
import unnamed.ApiClient
import unnamed.BridgeProxy
import unnamed.ClickDebouncer
import unnamed.ClickGuard
import unnamed.R
import unnamed.RedDotManager
import unnamed.TabletUtils
import unnamed.ToastHelper as ToastUtils
import unnamed.GlobalUtils

class FamilyListFragment : BaseFragment() {
    @BindView(R.id.rv_fa_friend_list)
    lateinit var recyclerView: RecyclerView
    lateinit var headerView: FamilyListHeaderView
    lateinit var footerView: View
    /**
     * Both counts are taken only from refresh responses, then passed to getList for every later
     * page as well.
     */
    private var friendNum: Int = 0
    private var schoolmateNum: Int = 0
    /**
     * Stays null until a response carries tab info, so the tab setup in loadFriends runs on every
     * response until then. reload does not clear it.
     */
    private var tabInfo: SecondaryTabInfo? = null
    private var tabView: SecondaryTabView? = null
    /**
     * Set to true when a refresh returns no friends. After that, loadFriends returns at once,
     * which also stops load-more, until reload or a school change clears it.
     */
    private var isDataLoaded = false
    private val multiPage = MultiPage()
    private val adapter: FamilyListAdapter by lazy {
        FamilyListAdapter(ArrayList())
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_family
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onInitData() {
        super.onInitData()
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(requireContext())

        headerView = FamilyListHeaderView(requireContext())
        adapter.setHeaderView(headerView)

        // The lambda's adapter parameter hides the field, so the item is read through
        // this.adapter.
        adapter.setOnItemClickListener { adapter, view, position ->
            if (ClickGuard.onItemClick(adapter, view, position)) {
                return@setOnItemClickListener
            }
            val item = this.adapter.getItem(position)
            // Rows with uid 0 do not open a page.
            if (item?.uid == 0L || item == null) return@setOnItemClickListener
            openFriendPage(item)
        }
        adapter.loadMoreModule?.setOnLoadMoreListener {
            loadFriends(false)
        }
        // tabView is only assigned further down, so this first request goes out without "type" or
        // "filter".
        loadFriends(true)

        // 设置标题
        GlobalUtils.instance.getUserPage()?.showDataInfo?.friendListTitle?.let {
            headerView.setTitle(it)
        }

        // 好友搜索
        GlobalUtils.instance.getUserPage()?.closeSearchFriend?.let {
            // Search is shown only when closeSearchFriend is not 1 and TabletUtils.enabled is
            // true. If closeSearchFriend is null, the header keeps its default visibility.
            headerView.setSearchFriendVisible(it != 1 && TabletUtils.enabled)
        }

        // Tab
        tabView = headerView.findViewById(R.id.tabView)
        tabView?.setLifecycleOwner(this)
        tabView?.setOnTabChangeListener { _, _ ->
            reload()
        }
    }

    /**
     * Checks run in this order: rapid-click debounce, account restriction toast, then the choice
     * of route. Each check returns without navigating.
     */
    private fun openFriendPage(friend: ZZFriend) {
        if (ClickDebouncer.isRapidClick()) {
            return
        }
        if (AccountState.isRestricted()) {
            ToastUtils.showToast(AccountState.restrictionMessage())
            return
        }
        // When BridgeProxy reports no full screen, the zzfamily routes are used instead, passing
        // uid as a string.
        if (!BridgeProxy.isFullScreen()) {
            (if (friend.isOfficial() == 1 || friend.getUid() == GlobalUtils.instance.getUserId()) {
                // Official accounts and the user's own entry share the photo list route, told
                // apart by the extra_is_official flag. Every other friend goes to friendPersonal.
                ZZRouter.build("/zzfamily/photoList")
                    .withString("uid", friend.getUid().toString())
                    .withBoolean("extra_is_official", friend.isOfficial() == 1)
            } else {
                ZZRouter.build("/zzfamily/friendPersonal")
                    .withString("uid", friend.getUid().toString())
            }).navigate()
            return
        }
        // In full screen the uid is passed as a Long, and the user's own page takes no uid at all.
        val destination = if (friend.isOfficial() == 1) { // 官方账户
            ZZRouter.build("/friend/OfficialHomePage").withLong("uid", friend.getUid())
        } else if (friend.getUid() == GlobalUtils.instance.getUserId()) { // 我的页面
            ZZRouter.build("/photo/PhotoMine")
        } else { // 好友主页
            ZZRouter.build("/friend/PersonalHomePage").withLong("uid", friend.getUid())
        }
        destination.navigate()
    }

    /**
     * 列表为空、新数据为空，或新数据首项与列表末项的分组类型不同时返回 true
     */
    private fun shouldRefresh(data: FriendListData): Boolean {
        if (adapter.data.size <= 0) {
            return true
        }
        if (data.friendInfo == null || data.friendInfo.result.size <= 0) {
            return true
        }
        val friend = data.friendInfo.result.firstOrNull() ?: return false
        // Example: if the adapter ends with a row whose type name is A and the new page starts
        // with type B, the result is true.
        return friend.getTypeName() != adapter.data.last().getTypeName()
    }

    /**
     * @param refresh Boolean 是否刷新
     */
    private fun loadFriends(refresh: Boolean) {
        if (isDataLoaded) {
            return
        }
        // Page parameters come from MultiPage, so after reset() they point back at the first page.
        val params = multiPage.getBaseParams()
        tabView?.primaryTabType?.let {
            params["type"] = it
        }
        tabView?.secondaryTabType?.let {
            params["filter"] = it
        }
        val request = ApiClient.getInstance().getApiService().getWatchUserFriendList(params)
        request.setShowLoading(true)
        request.setReserved(true)
        request.setSuccessCallback {
            // Tab setup runs only while tabInfo is still null. The group row is hidden when the
            // response has no tab info, and the main_friend red dot is cleared.
            if (tabInfo == null) {
                tabInfo = it.tabInfo
                tabView?.setTabInfo(it.tabInfo, "main_friend")
                val groupTabView = headerView.findViewById<View>(R.id.group)
                when (it.tabInfo) {
                    null -> groupTabView.visibility = View.GONE
                    else -> groupTabView.visibility = View.VISIBLE
                }

                if (it.tabInfo == null) {
                    RedDotManager.put("main_friend", false)
                }
            }
            if (refresh) {
                friendNum = it.friendNum
                schoolmateNum = it.schoolmateNum
            }
            var refreshSuccess = false
            val friendInfo = it.friendInfo
            val result = friendInfo?.result
            // A non-empty page is merged by MultiPage.deal, and its result decides whether the
            // footer is rebuilt.
            if (friendInfo != null && !result.isNullOrEmpty()) {
                refreshSuccess = multiPage.deal(
                    adapter,
                    it.getList(refresh, shouldRefresh(it), friendNum, schoolmateNum),
                    friendInfo.pages
                )
            } else {
                // An empty refresh replaces the whole list and marks the data as loaded. An empty
                // later page changes nothing and leaves refreshSuccess false.
                if (refresh) {
                    adapter.setNewData(it.getList(refresh, shouldRefresh(it), friendNum, schoolmateNum))
                    refreshSuccess = true
                    isDataLoaded = true
                }
            }

            if (refresh) {
                val listMessage = it.listMessage
                if (!listMessage.isNullOrEmpty()) {
                    // The message row goes to data position 0, ahead of the self entry added
                    // below.
                    adapter.addData(0, FamilyTextItem(it.listMessage))
                }
            }
            if (refresh) {
                if (it.userInfo != null) {
                    it.title?.takeIf { it.isNotEmpty() }?.let {
                        headerView.findViewById<TextView>(R.id.tvTitle).text = it
                    }

                    // The user's own entry gets the fixed nickname and the self flag. It is
                    // inserted after the message row when there is one. Example: with a message
                    // the order is message, self, friends; without one it is self, friends.
                    it.userInfo.nickname = "我"
                    it.userInfo.setSelf(true)
                    val listMessage = it.listMessage
                    val index = if (listMessage.isNullOrEmpty()) {
                        0
                    } else {
                        1
                    }
                    adapter.addData(index, it.userInfo)
                }
            }
            if (refreshSuccess) {
                // A new footer is inflated on each successful response and handed to the adapter
                // together with fillSchoolInfo and bottomText.
                footerView = LayoutInflater.from(requireContext()).inflate(
                    R.layout.footer_view_family,
                    recyclerView,
                    false
                )
                adapter.setFooterView(footerView)
                // With TabletUtils.enabled, the three footer views share one listener. It opens
                // fillSchoolInfo.jumpUri and does nothing when the uri is null or empty.
                if (TabletUtils.enabled) {
                    val onClick = View.OnClickListener { view ->
                        if (ClickGuard.onClick(view)) {
                            return@OnClickListener
                        }
                        if (it.fillSchoolInfo?.jumpUri.isNullOrEmpty()) {
                            return@OnClickListener
                        }
                        Router.routeForServer(requireContext(), it.fillSchoolInfo!!.jumpUri)
                    }
                    footerView.findViewById<ImageView>(R.id.iv_ad_first).setOnClickListener(onClick)
                    footerView.findViewById<QrCodeView>(R.id.qcvQrCode).setOnClickListener(onClick)
                    footerView.findViewById<LinearLayout>(R.id.ll_more_image).setOnClickListener(onClick)
                }
                adapter.bindFooter(footerView, it.fillSchoolInfo, it.bottomText)
            }
        }
        request.setErrorCallback {
            // Any request failure, including a refresh, is reported to the load-more module as a
            // failure.
            adapter.loadMoreModule?.loadMoreFail()
        }
        request.attachToFragment(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setStarFriend(event: ChangeSchoolEvent) {
        multiPage.reset()
        isDataLoaded = false
        adapter.data.clear()
        adapter.notifyDataSetChanged()

        adapter.removeAllFooterView()
        loadFriends(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setStarFriend(event: SetStarFriendEvent) {
        val zzFriend = adapter.data.firstOrNull {
            it.uid == event.uid
        }
        if (zzFriend != null) {
            val indexOf = adapter.data.indexOf(zzFriend)
            zzFriend.setStar(event.isStar)
            // Adapter positions count the header views, so headerLayoutCount is added to the data
            // index.
            adapter.notifyItemChanged(indexOf + adapter.headerLayoutCount)
        }
    }

    private fun reload() {
        // The footer is removed first, so only the next successful response puts a footer back.
        adapter.removeAllFooterView()
        adapter.data.clear()
        adapter.notifyDataSetChanged()
        isDataLoaded = false
        multiPage.reset()
        loadFriends(true)
    }
}
