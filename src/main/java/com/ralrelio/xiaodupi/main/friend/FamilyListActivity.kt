/*
 * Shows the user's family list: the user's own entry, a paged list of friends, and then official
 * accounts with a footer. Each call to `loadFriends` fetches one page through `multiPage`, and the
 * counter `index` numbers every friend and official account across pages. The official section and
 * the footer are added only when `multiPage.deal` returns false. Tapping a row goes through
 * `openFriend`, which picks the destination screen from the row's kind.
 */
package com.ralrelio.xiaodupi.main.friend

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.alibaba.android.arouter.facade.annotation.Route
import com.ralrelio.xiaodupi.R2
import com.ralrelio.xiaodupi.base.BaseActivity
import com.ralrelio.xiaodupi.main.photo.PhotoMineActivity
import com.ralrelio.xiaodupi.model.friend.ZZFriend
import com.ralrelio.xiaodupi.model.pages.MultiPage
import com.ralrelio.xiaodupi.utils.router.Router
import com.ralrelio.xiaodupi.view.dialog.ErrorInfoDialog
import com.ralrelio.xiaodupi.view.friend.FamilyListAdapter
import unnamed.ApiClient
import unnamed.AppLifecycle
import unnamed.ClickGuard
import unnamed.ErrorHelper
import unnamed.IdResources
import unnamed.LayoutResources
import unnamed.LoadingManager
import unnamed.RedDotManager
import unnamed.GlobalUtils

@Route(path = "/friend/FamilyList")
class FamilyListActivity : BaseActivity() {

    /**
     * Running position number given to each friend and official entry, kept across pages and not
     * reset by a refresh.
     */
    private var index = 0
    /**
     * Set when a refresh returns no friends; every later `loadFriends` call then returns before
     * making a request.
     */
    private var isFinished = false

    @BindView(R2.id.recyclerView)
    lateinit var recyclerView: RecyclerView

    private lateinit var footerView: View

    private val multiPage = MultiPage()

    private val adapter by lazy {
        FamilyListAdapter(arrayListOf())
    }

    override fun getLayoutId(): Int {
        return LayoutResources.activity_family
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(this)

        val layoutInflater = LayoutInflater.from(this)
        val headerView = layoutInflater.inflate(LayoutResources.header_family, recyclerView, false)

        adapter.setHeaderView(headerView)

        // Rows with uid 0 include the section separators built as `ZZFriend(0, "", 0, 0)`, so taps
        // on them are ignored.
        adapter.setOnItemClickListener { _, _, position ->
            val friend = adapter.getItem(position) ?: return@setOnItemClickListener
            if (friend.uid == 0L) return@setOnItemClickListener
            openFriend(friend)
        }

        adapter.loadMoreModule?.setOnLoadMoreListener {
            loadFriends(false)
        }

        loadFriends(true)

        //隐藏home页面的红点
        RedDotManager.setRedDot("main_root", false)
    }

    /**
     * Shows the loading dialog, which both callbacks dismiss. The request parameters come from
     * `multiPage`, so each call asks for whatever page it tracks next.
     */
    private fun loadFriends(isRefresh: Boolean) {
        if (isFinished) return
        LoadingManager.getInstance().show()

        val params = multiPage.getBaseParams()

        val call = ApiClient.getInstance().getApi().getWatchUserFriendList(params)
        call.setReserved(true)
        call.onSuccess {
            LoadingManager.getInstance().dismiss()
            var isUsePages = false
            val friendInfo = it.friendInfo
            // An empty result only stops loading when `isRefresh` is true; on a load-more,
            // `isUsePages` stays false and the official section is added below.
            if (friendInfo == null || friendInfo.result.isNullOrEmpty()) {
                if (isRefresh) {
                    isFinished = true
                }
            } else {

                friendInfo.result?.forEach { friend ->
                    index++
                    friend.index = index
                }

                // When this returns true, the official section and the footer are skipped for this
                // response.
                isUsePages = multiPage.deal(adapter, friendInfo.result, friendInfo.pages)

            }

            val userInfo = it.userInfo
            // On refresh, the current user, renamed to "我" and marked as self, is inserted at
            // position 0, followed by a section row. This places both above the friends that
            // `deal` just added.
            if (isRefresh) {
                userInfo?.let { fuser ->
                    fuser.nickname = "我"
                    fuser.isSelf = true
                    adapter.addData(0, ZZFriend(0, "", 0, 0).apply {
                        isSection = true
                    }.run {
                        listOf(fuser, this)
                    })
                }
            }

            if (!isUsePages) {
                // A section row is appended only when the list is non-empty and does not already
                // end with one; this prevents two separators in a row.
                if (adapter.data.size > 0 && !adapter.data.last().isSection) {
                    adapter.addData(ZZFriend(0, "", 0, 0).apply {
                        isSection = true
                    })
                }

                it.officialList.forEach { i ->
                    i.isOfficial = 1
                    index++
                    i.index = index
                }

                adapter.addData(it.officialList)

                // A new footer is inflated and set each time this branch runs.
                val layoutInflater = LayoutInflater.from(this)
                footerView = layoutInflater.inflate(LayoutResources.footer_view_family, recyclerView, false)
                adapter.setFooterView(footerView)

                // All three footer views share one listener that routes to
                // `fillSchoolInfo.jumpUri`. A null or empty uri does nothing, and the listeners
                // are attached only when `AppLifecycle.isEnabled()` is true.
                if (AppLifecycle.isEnabled()) {
                    val onClickListener = View.OnClickListener { _ ->
                        if (it.fillSchoolInfo?.jumpUri.isNullOrEmpty()) {
                            return@OnClickListener
                        }
                        Router.route(this, it.fillSchoolInfo!!.jumpUri)
                    }
                    footerView.findViewById<ImageView>(IdResources.iv_ad_first).setOnClickListener(onClickListener)
                    footerView.findViewById<ConstraintLayout>(IdResources.cl_qr_code).setOnClickListener(onClickListener)
                    footerView.findViewById<LinearLayout>(IdResources.ll_more_image).setOnClickListener(onClickListener)

                }

                adapter.bindFooter(footerView, it.fillSchoolInfo, it.bottomText)
            }
        }
        call.setErrorCallback {
            LoadingManager.getInstance().dismiss()
            adapter.loadMoreModule?.loadMoreFail()
        }

        call.execute()
    }

    /**
     * Returns early on a fast repeated tap, and shows `ErrorHelper`'s message instead of
     * navigating when an error is pending. Otherwise the order of checks matters: an official
     * account opens its official page even if its uid matches the user's, the user's own uid opens
     * `PhotoMineActivity`, and any other uid opens the personal homepage.
     */
    private fun openFriend(friend: ZZFriend) {
        if (ClickGuard.isFastClick()) return
        if (ErrorHelper.hasError()) {
            ErrorInfoDialog(this).showError(ErrorHelper.getErrorMessage())
            return
        }
        if (friend.isOfficial == 1) {
            OfficialHomepageActivity.start(this, friend.uid, friend.nickname)
        } else if (friend.uid == GlobalUtils.instance.getUserId()) {
            startActivity(Intent(this, PhotoMineActivity::class.java))
        } else {
            PersonalHomepageActivity.start(friend.uid)
        }
    }
}
