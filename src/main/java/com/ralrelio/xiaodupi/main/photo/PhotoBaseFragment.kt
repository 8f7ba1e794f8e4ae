/*
 * Base fragment for a photo list screen. onInitData finds the title, list and container views,
 * puts an optional header at the top of the container and sizes the list to the window. It also
 * wires the adapter's load-more, the refresh layout and a back-to-top button to the open hooks
 * onRefresh and onLoadMore2, which subclasses override. Views from the fragment's layout are
 * reached through getCachedView, whose map is cleared in onDestroyView, so lookups made for a new
 * view search that view. On memory release the list's scroll positions are saved and its adapter
 * is detached, and restoreMemory reattaches the adapter and then restores those positions.
 */
package com.ralrelio.xiaodupi.main.photo

import android.graphics.Color
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.ralrelio.common_watch.view.soundbutton.SoundButton
import com.ralrelio.xiaodupi.base.BaseFragment
import com.ralrelio.xiaodupi.view.ZZNestedScrollView
import com.ralrelio.xiaodupi.view.photo.PhotoMultiItemAdapter
import com.ralrelio.xiaodupi.view.photo.PhotoRecyclerView
import unnamed.FeatureFlags as AppConfigHolder
import unnamed.GlobalUtils
import unnamed.ClickGuard as ClickUtils
import unnamed.DensityUtil as DensityUtils
import unnamed.DensityUtil
import com.bumptech.glide.Glide
import unnamed.HomeContract
import unnamed.IdRes
import unnamed.ViewIds2
import unnamed.LayoutRes
import unnamed.NavBarUtils
import unnamed.PhotoPositionStore
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.scwang.smartrefresh.layout.api.RefreshLayout
import unnamed.ScreenUtils
import unnamed.VoicePlayer
import unnamed.WatchEnvironment
import kotlin.math.max

abstract class PhotoBaseFragment : BaseFragment(), HomeContract {
    /**
     * Created on first access and kept for the fragment's whole life. Memory release only detaches
     * it from the list, so restoreMemory gets back the same instance with its data, and onDestroy
     * unregisters it.
     */
    val adapter by lazy { PhotoMultiItemAdapter() }

    lateinit var recyclerView: PhotoRecyclerView
    lateinit var linearLayout: LinearLayout
    lateinit var headerView: View
    /**
     * Stays null when there is no header or the header has no view with that id.
     */
    var topSpacer: Space? = null
    private var unbinder2: Unbinder? = null

    /**
     * Maps view ids to the views found for them and is created lazily by getCachedView. Null
     * results are stored too, but they are looked up again on the next call.
     */
    private var viewCache2: HashMap<Int, View?>? = null

    /**
     * Subclasses return true to show the title view; onInitData reads this once.
     */
    open fun isTitleVisible() = false

    override fun shouldBindViews(): Boolean {
        return false
    }

    /**
     * Null or 0 means no header, and headerView then stays uninitialized, so showEmptyView, which
     * reads its height, may only be called when a header exists.
     */
    abstract fun getHeaderLayoutId(): Int?

    override fun onInitData() {
        super.onInitData()

        val tvTitle = getCachedView(ViewIds2.tvTitle) as TextView

        if (isTitleVisible()) {
            tvTitle.visibility = View.VISIBLE
        } else {
            tvTitle.visibility = View.GONE
        }

        // These views are found directly through requireView(), so onInitData must run only while
        // the fragment has a view.
        recyclerView = requireView().findViewById<View>(ViewIds2.rl_list) as PhotoRecyclerView
        linearLayout = requireView().findViewById<View>(ViewIds2.ll_container) as LinearLayout
        getHeaderLayoutId()?.let {
            if (it != 0) {
                // The header is inflated without a parent and then inserted at index 0, so it sits
                // above the list in the container.
                headerView = LayoutInflater.from(requireContext()).inflate(it, null, false)
                linearLayout.addView(headerView, 0)
                // Binds this fragment's annotated fields to the header; onDestroy releases the
                // returned Unbinder.
                unbinder2 = ButterKnife.bind(this, headerView)
                topSpacer = headerView.findViewById(IdRes.topSpacer)
                if (WatchEnvironment.instance.isXiaoXunPro(requireContext())) {
                    topSpacer?.apply {
                        WatchEnvironment.instance.applySpacerMargin(this)
                    }
                }
            }
        }

        recyclerView.layoutManager = LinearLayoutManager(requireContext())

        // full screen height, without the system bars when those are counted in
        recyclerView.run {
            val params = layoutParams as LinearLayout.LayoutParams
            // Example: with a window of 360, a status bar of 20 and a navigation bar of 40, the
            // list gets 300 when the flag is on and 360 when it is off.
            params.height = if (AppConfigHolder.isEnabled()) {
                ScreenUtils.getWindowHeight(this@PhotoBaseFragment.context) - NavBarUtils.getStatusBarHeight(this@PhotoBaseFragment) - NavBarUtils.getNavigationBarHeight(this@PhotoBaseFragment)
            } else {
                ScreenUtils.getWindowHeight(this@PhotoBaseFragment.context)
            }
            layoutParams = params
        }

        recyclerView.adapter = adapter
        // The adapter gets a lambda and not a controller, so findNavController is resolved only
        // when the adapter calls it.
        adapter.setNavControllerListener { findNavController() }

        // A loading layout shows until data arrives; showEmptyView later swaps it for the empty
        // layout.
        adapter.setEmptyView(LayoutRes.view_photos_loading_view)

        // A missing user page or background list falls back to an empty list, and toMutableList
        // hands a new list to setBackgroundList.
        val bgList = GlobalUtils.instance.getUserPage()?.friendCircleBg ?: mutableListOf()
        setBackgroundList(bgList.toMutableList())

        adapter.loadMoreModule?.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                onLoadMore2()
            }
        })

        (getCachedView(ViewIds2.sbBackToTop) as SoundButton).setOnClickListener {
            // When ClickUtils.onClick returns true, the tap is dropped and nothing scrolls.
            if (ClickUtils.onClick(it)) {
                return@setOnClickListener
            }
            (getCachedView(ViewIds2.rvBg) as RecyclerView).scrollToPosition(0)
            // a synthetic tap stops any fling that is still running
            recyclerView.dispatchTouchEvent(
                MotionEvent.obtain(
                    System.currentTimeMillis(),
                    System.currentTimeMillis(),
                    MotionEvent.ACTION_DOWN,
                    0f,
                    0f,
                    0
                )
            )
            recyclerView.dispatchTouchEvent(
                MotionEvent.obtain(
                    System.currentTimeMillis(),
                    System.currentTimeMillis(),
                    MotionEvent.ACTION_UP,
                    0f,
                    0f,
                    0
                )
            )
            // The list's layout manager and the outer scroller are both reset to the top, then the
            // button hides until a scroll shows it again.
            recyclerView.layoutManager?.scrollToPosition(0)
            (getCachedView(ViewIds2.znsvScroller) as ZZNestedScrollView).scrollTo(0, 0)
            (getCachedView(ViewIds2.sbBackToTop) as SoundButton).visibility = View.INVISIBLE
        }

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (recyclerView.layoutManager != null) {
                    if (recyclerView.layoutManager is LinearLayoutManager) {
                        val btn = getCachedView(ViewIds2.sbBackToTop) as SoundButton
                        val layoutManager = recyclerView.layoutManager as LinearLayoutManager

                        // The button shows once the first visible position is 5 or more, which is
                        // the sixth item: a first visible position of 4 keeps it hidden, and 5
                        // shows it.
                        if (layoutManager.findFirstVisibleItemPosition() >= 5) {
                            btn.visibility = View.VISIBLE
                        } else {
                            btn.visibility = View.INVISIBLE
                        }
                    }
                }
            }
        })

        (getCachedView(ViewIds2.znsvScroller) as ZZNestedScrollView).setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
                val isBottom = !(getCachedView(ViewIds2.znsvScroller) as ZZNestedScrollView).canScrollVertically(1)
                // The outer scroller shows the button only at its bottom and only when the list
                // has data, so the loading or empty view alone never shows it. Both scroll
                // listeners write to the same button, so the last scroll event decides whether it
                // is visible.
                if (isBottom && adapter.data.isNotEmpty()) {
                    (getCachedView(ViewIds2.sbBackToTop) as SoundButton).visibility = View.VISIBLE
                } else {
                    (getCachedView(ViewIds2.sbBackToTop) as SoundButton).visibility = View.INVISIBLE
                }
            }
        )

        val refreshLayout = getCachedView(ViewIds2.srlRefresh) as SmartRefreshLayout
        // When a subclass returns false, pull-to-refresh is turned off and no listener is set.
        refreshLayout.setEnableRefresh(isRefreshable())
        if (isRefreshable()) {
            refreshLayout.setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(it: RefreshLayout) {
                    this@PhotoBaseFragment.onRefresh()
                }
            })
        }
    }

    open fun isRefreshable(): Boolean {
        return true
    }

    open fun onRefresh() {}

    /**
     * Called by the adapter's load-more module. Subclasses end each load with loadMoreComplete,
     * loadMoreEnd or loadMoreFail, as PhotoMineFragment does.
     */
    open fun onLoadMore2() {}

    override fun getLayoutId(): Int {
        return LayoutRes.activity_photo_base
    }

    /**
     * Returns the cached view, or else searches the fragment's current view and caches the result.
     * It returns null without caching when the fragment has no view. Callers cast the result with
     * as, so they rely on the id being in the layout.
     */
    open fun getCachedView(id: Int): View? {
        if (viewCache2 == null) {
            viewCache2 = HashMap()
        }
        val view = viewCache2!![id]
        if (view != null) {
            return view
        } else {
            val v = getView() ?: return null
            val viewById = v.findViewById<View>(id)
            viewCache2!![id] = viewById
            return viewById
        }
    }

    override fun clearViewCache() {
        viewCache2?.clear()
    }

    /**
     * Sizes the list and the empty layout to the larger of the space below the header and the
     * given minimum in dp. Example: a screen of 800 px and a header of 300 px leave 500 px, and
     * 212 dp at density 2 is 424 px, so the height is 500 px.
     */
    fun showEmptyView(emptyViewHeightRaw: Float = 145f, contentText: String? = null, btn2Show: Boolean = false) {
        val screenH = ScreenUtils.getScreenHeight()
        val headerH = headerView.measuredHeight
        // Inflated against the list so that it gets RecyclerView layout params, which the cast
        // below needs.
        val emptyView = LayoutInflater.from(requireContext()).inflate(LayoutRes.view_photos_empty, recyclerView, false)
        contentText?.let {
            emptyView.findViewById<TextView>(ViewIds2.tvEmpty).text = it
        }
        val emptyViewHeight = max(screenH - headerH, DensityUtil.dpToPx(emptyViewHeightRaw))

        recyclerView.layoutParams = (recyclerView.layoutParams as LinearLayout.LayoutParams).apply {
            height = emptyViewHeight
        }
        emptyView.layoutParams = (emptyView.layoutParams as RecyclerView.LayoutParams).apply {
            height = emptyViewHeight
        }

        // btn2Show only restyles the text with a larger size, another color and 50 dp side
        // padding; it adds no button here.
        if (btn2Show) {
            val padding = DensityUtils.dpToPx(50f)
            emptyView.findViewById<TextView>(ViewIds2.tvEmpty).apply {
                textSize = 24f
                setTextColor(Color.parseColor("#995F4B"))
                setPadding(padding, 0, padding, 0)
            }
        }
        adapter.setEmptyView(emptyView)
    }

    /**
     * Hands the background list and the rvBg view to the adapter. onInitData calls this with the
     * user page's backgrounds.
     */
    fun setBackgroundList(bg: MutableList<String>) {
        adapter.setUpWithBg(bg, getCachedView(ViewIds2.rvBg) as RecyclerView)
    }

    override fun needsMemoryRelease(): Boolean {
        // Always releases, and drops Glide's memory cache.
        Glide.with(requireContext())
        Glide.get(requireContext()).clearMemory()
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // The header bindings are released and the adapter is unregistered only when the fragment
        // itself is destroyed, not when only its view is.
        unbinder2?.unbind()
        adapter.unregister()
    }

    private var savedPositions: ArrayList<Int>? = null

    /**
     * Positions are saved before the adapter is detached, and restoreMemory passes them back after
     * reattaching it. If this never ran, savedPositions is null.
     */
    override fun canReleaseMemory(): Boolean {
        savedPositions = PhotoPositionStore.savePositions(recyclerView)
        recyclerView.adapter = null
        return true
    }

    override fun restoreMemory() {
        recyclerView.adapter = adapter
        PhotoPositionStore.restorePositions(recyclerView, savedPositions)
    }

    /**
     * Any received params trigger a refresh; their content is never read.
     */
    override fun onParamsReceived(params: Map<String, String>) {
        onRefresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun onStop() {
        super.onStop()
        // Playback is stopped only when the player is playing the adapter's selected item, so
        // other playback keeps running.
        if (VoicePlayer.getInstance().isPlayingUrl(adapter.selectedId)) {
            VoicePlayer.getInstance().stop()
        }
    }

}
