/*
 * Shows the people who tipped a photo as a four-column grid, with a full-width header holding the
 * gold count and a full-width footer once the server sends finish text. onInitData reads photo_id
 * and gold_num from the arguments. It then sets up the adapter, span lookup, spacing decoration
 * and click routing, and makes the first loadPhotoTips call. Later pages come from the adapter's
 * load-more listener, which calls the same method. The MultiPage field keeps paging state across
 * calls, and each response goes to MultiPage.deal with the adapter so that rows are added.
 */
package com.ralrelio.xiaodupi.main.photo

import android.graphics.Rect
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralrelio.common_watch.utils.zzrouter.ZZRouter
import com.ralrelio.xiaodupi.base.BaseFragment
import com.ralrelio.xiaodupi.model.pages.MultiPage
import com.ralrelio.xiaodupi.model.photo.PhotoTipListInfo
import com.ralrelio.xiaodupi.view.photo.PhotoTipListAdapter
import kotlinx.android.synthetic.main.activity_photo_tip_list.*
import unnamed.AccountState
import unnamed.ApiClient
import unnamed.BridgeProxy
import unnamed.ClickGuard
import unnamed.DensityUtil as DensityUtils
import unnamed.LayoutIds
import unnamed.TextHighlighter
import unnamed.ToastHelper as ToastUtils
import unnamed.GlobalUtils
import unnamed.ViewIds2 as ViewIds

class PhotoTipListFragment : BaseFragment() {

    /**
     * Empty until onInitData copies the argument, then sent as photo_id on every request.
     */
    private var photoId = ""
    private var goldNum = ""

    private val pages = MultiPage()
    private val adapter = PhotoTipListAdapter()
    /**
     * Inflated on first use with no parent, so it needs a valid context, and is added as the
     * adapter header in onInitData.
     */
    private val mHeader: View by lazy {
        LayoutInflater.from(requireContext())
            .inflate(LayoutIds.app_recycle_header_photo_tip_list, null)
    }
    /**
     * Inflated only when a response first carries finish text and is then attached once.
     */
    private val mFooter: View by lazy {
        LayoutInflater.from(requireContext())
            .inflate(LayoutIds.app_recycle_footer_photo_tip_list, null)
    }

    override fun getLayoutId(): Int {
        return LayoutIds.activity_photo_tip_list
    }

    override fun onInitData() {
        arguments?.let {
            photoId = it.getString("photo_id") ?: ""
            goldNum = it.getString("gold_num") ?: ""
        }
        rvPersonList.adapter = adapter
        val layoutManager = GridLayoutManager(requireContext(), 4)
        rvPersonList.layoutManager = layoutManager
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // The header at position 0 and the footer take all 4 spans, while each tip takes
                // one. For example, with 10 tips and 1 header the footer sits at 10 + 1 = 11.
                return when {
                    position == 0
                            || (position == (adapter.data.size + adapter.headerLayoutCount) && adapter.hasFooterLayout())
                    -> layoutManager.spanCount
                    else -> 1
                }
            }
        }
        adapter.addHeaderView(mHeader)
        mHeader.findViewById<TextView>(ViewIds.tvNum).text = goldNum

        val spacing = DensityUtils.dpToPx(4f)
        rvPersonList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                val position = layoutManager.getPosition(view)
                // Tips start at position 1 because the header fills row 0, so position % 4 == 1 is
                // the first column and 0 is the last. Positions 1 to 4 form one row: 1 gets left
                // spacing, 4 gets right spacing, and 2 and 3 get none.
                when (position % 4) {
                    1 -> outRect.left = spacing
                    0 -> if (position != 0) {
                        outRect.left = 0
                        outRect.right = spacing
                        // Returns early so the right spacing is not cleared by the reset below.
                        return
                    } else {
                        outRect.left = 0
                        outRect.right = 0
                    }
                    else -> outRect.left = 0
                }
                // Every case except the last column reaches this line, so only last-column cells
                // keep right spacing.
                outRect.right = 0
            }
        })

        adapter.setOnItemClickListener { quickAdapter, view, position ->
            // Ignore repeated clicks
            if (ClickGuard.isFastClick(quickAdapter, view, position)) {
                return@setOnItemClickListener
            }
            // Rows with no tip or no user info are ignored without feedback.
            val tip = adapter.getItem(position) ?: return@setOnItemClickListener
            val user = tip.userInfo ?: return@setOnItemClickListener
            // A restricted account gets a toast and no navigation.
            if (AccountState.isRestricted()) {
                ToastUtils.show(AccountState.restrictionMessage())
                return@setOnItemClickListener
            }
            // The two branches use different routes, passing uid as a String in one and as a Long
            // in the other. Official accounts are routed like the current user only when
            // isFullScreen is false.
            if (!BridgeProxy.isFullScreen()) {
                if (user.isOfficial == 1 || user.uid == GlobalUtils.instance.getUserId()) {
                    ZZRouter.build("/zzfamily/photoList")
                        .withString("uid", user.uid.toString())
                        .navigate()
                } else {
                    ZZRouter.build("/zzfamily/friendPersonal")
                        .withString("uid", user.uid.toString())
                        .navigate()
                }
            } else {
                if (user.uid == GlobalUtils.instance.getUserId()) {
                    ZZRouter.build("/photo/PhotoMine").navigate()
                } else {
                    ZZRouter.build("/friend/PersonalHomePage")
                        .withLong("uid", user.uid)
                        .navigate()
                }
            }
        }
        adapter.loadMoreModule?.setOnLoadMoreListener {
            loadPhotoTips()
        }
        loadPhotoTips()
    }

    private fun loadPhotoTips() {
        // Each call takes MultiPage's base paging params and adds photo_id to them.
        val params = pages.getBaseParams()
        params["photo_id"] = photoId
        val request = ApiClient.instance.api.getPhotoTipList(params)
        request.setSuccessCallback {
            // The footer is added only once even if several pages carry finish text, but its text
            // is rewritten on each such page.
            if (!TextUtils.isEmpty(it.finishText)) {
                if (!adapter.hasFooterLayout()) {
                    adapter.setFooterView(mFooter)
                }
                mFooter.findViewById<TextView>(ViewIds.tvText).apply {
                    TextHighlighter.show(
                        context,
                        this,
                        it.finishText ?: ""
                    )
                }
            }
            // MultiPage.deal updates the rows and load-more state with this page's results after
            // the footer step.
            pages.deal(adapter, it.result.toMutableList(), it.pages)
        }
        // A failure only marks load-more as failed and leaves the header and existing rows
        // unchanged.
        request.setErrorCallback { adapter.loadMoreModule?.loadMoreFail() }
        // Called after both callbacks are registered.
        request.attachToFragment(this)
    }

    companion object {

    }
}
