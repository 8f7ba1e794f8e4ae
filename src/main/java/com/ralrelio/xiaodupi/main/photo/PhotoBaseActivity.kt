/*
 * Builds a shared photo-feed screen with an optional header, a RecyclerView sized to the screen
 * height, one lazily created PhotoMultiItemAdapter, a back-to-top button, pull-to-refresh and
 * load-more. The header is inflated into a vertical container above the list. Subclasses supply
 * the header layout and override refresh and loadMore, and the base only forwards
 * SmartRefreshLayout and adapter events to them. showEmptyView resizes the list and swaps the
 * loading placeholder for a message once a subclass finds no data. The adapter is detached and
 * reattached through releaseViews and restoreViews, and destroyed in onDestroy.
 */
package com.ralrelio.xiaodupi.main.photo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.ralrelio.common_watch.view.soundbutton.SoundButton
import com.ralrelio.xiaodupi.base.BaseActivity
import com.ralrelio.xiaodupi.view.ZZNestedScrollView
import com.ralrelio.xiaodupi.view.photo.PhotoMultiItemAdapter
import kotlin.math.max
import unnamed.ImageLoader
import unnamed.ImageLoader2
import unnamed.R
import unnamed.RecyclerScroller
import unnamed.SpeechUtils
import unnamed.GlobalUtils
import unnamed.ScreenUtils as WindowFlags
import unnamed.px

abstract class PhotoBaseActivity : BaseActivity() {

    /**
     * Created on the first access to adapter, so every call returns the same instance, including
     * calls from subclasses after super.onCreate.
     */
    private val adapterLazy = lazy { PhotoMultiItemAdapter() }

    val adapter
        get() = adapterLazy.value

    lateinit var recyclerView: RecyclerView
    private var unbinder: Unbinder? = null
    /**
     * Holds the value returned by RecyclerScroller.unbind in releaseViews and hands it back to
     * RecyclerScroller.bind in restoreViews. It is null until the first release.
     */
    private var cachedIds: ArrayList<Int>? = null
    lateinit var headerView: View
    private lateinit var linearLayout: LinearLayout
    abstract fun getHeaderLayoutId(): Int?
    open fun isRefreshEnabled() = true
    /**
     * Needs headerView, which is set only when getHeaderLayoutId returns a non-null, non-zero id.
     */
    fun showEmptyView(
        emptyHeight: Float = 145f,
        emptyString: String? = null
    ) {
        val fullH = WindowFlags.getScreenHeight()
        val headerHeight = headerView.measuredHeight
        val emptyView: View = LayoutInflater.from(this).inflate(R.layout.view_photos_empty, recyclerView, false)
        emptyString?.let { s ->
            emptyView.findViewById<TextView>(R.id.tvEmpty).text = s
        }
        // Fills the space below the header but never less than emptyHeight.px. For example, with a
        // 1920 px screen and a 600 px header, 1320 is used unless emptyHeight.px is larger.
        val emptyHeightPx = max(fullH - headerHeight, emptyHeight.px)

        // The list and the empty view get the same height, so the message area spans the whole
        // list.
        val lp = recyclerView.layoutParams as LinearLayout.LayoutParams
        lp.height = emptyHeightPx
        recyclerView.layoutParams = lp

        val p = emptyView.layoutParams as RecyclerView.LayoutParams
        p.height = emptyHeightPx
        emptyView.layoutParams = p
        adapter.setEmptyView(emptyView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        recyclerView = findViewById<View>(R.id.rl_list) as RecyclerView
        linearLayout = findViewById<View>(R.id.ll_container) as LinearLayout

        getHeaderLayoutId()?.let { headerLayoutId ->
            if (headerLayoutId != 0) {
                // The header is inflated without a parent and inserted at index 0, so it sits
                // above the list in the container. ButterKnife then binds this activity's
                // annotated fields to views inside the header, and the unbinder is released in
                // onDestroy.
                headerView = LayoutInflater.from(this).inflate(headerLayoutId, null, false)
                linearLayout.addView(headerView, 0)
                unbinder = ButterKnife.bind(this, headerView)
            }
        }


        recyclerView.layoutManager = LinearLayoutManager(this)
        var lp = recyclerView.layoutParams as LinearLayout.LayoutParams
        lp.height = WindowFlags.getScreenHeight()
        recyclerView.layoutParams = lp
        recyclerView.adapter = adapter
        // A loading layout serves as the empty view until a subclass sets data or calls
        // showEmptyView.
        adapter.setEmptyView(R.layout.view_photos_loading_view)
        val page = GlobalUtils.instance.getUserPage()
        // Falls back to an empty list when no user page is available.
        val bgs = page?.friendCircleBg ?: arrayListOf()
        setBackgrounds(bgs)
        adapter.loadMoreModule?.setOnLoadMoreListener {
            loadMore()
        }

        getView<SoundButton>(R.id.sbBackToTop).setOnClickListener {   //返回到头部
            getView<RecyclerView>(R.id.rvBg).scrollToPosition(0)
            // A synthetic DOWN then UP is dispatched to the list before the jump, which interrupts
            // a fling still in progress so it does not carry the list away from position 0.
            recyclerView.dispatchTouchEvent(
                MotionEvent.obtain(
                    System.currentTimeMillis(), System.currentTimeMillis(),
                    MotionEvent.ACTION_DOWN, 0f, 0f, 0
                )
            )
            recyclerView.dispatchTouchEvent(
                MotionEvent.obtain(
                    System.currentTimeMillis(), System.currentTimeMillis(),
                    MotionEvent.ACTION_UP, 0f, 0f, 0
                )
            )
            recyclerView.layoutManager?.scrollToPosition(0)
            // The background list, the main list and the outer nested scroller are all reset to
            // the top, and the button then hides itself.
            getView<ZZNestedScrollView>(R.id.znsvScroller).scrollTo(0, 0)
            getView<SoundButton>(R.id.sbBackToTop).visibility = View.INVISIBLE
        }

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                recyclerView.layoutManager?.let {
                    it as LinearLayoutManager
                    getView<SoundButton>(R.id.sbBackToTop).visibility =
                        if (it.findFirstVisibleItemPosition() > 3) View.VISIBLE else View.INVISIBLE
                }
            }
        })

        getView<SmartRefreshLayout>(R.id.srlRefresh).setEnableRefresh(isRefreshEnabled())
        // The listener is attached only when refresh is enabled, so a subclass returning false
        // never gets refresh calls from a pull.
        if (isRefreshEnabled()) {
            getView<SmartRefreshLayout>(R.id.srlRefresh).setOnRefreshListener {
                refresh()
            }
        }
        // Runs last, after the list, adapter, header and listeners are in place.
        onInitFinished()
    }

    fun setBackgrounds(bg: List<String>) {
        adapter.setBackgrounds(bg, getView<RecyclerView>(R.id.rvBg))
    }

    open fun loadMore() {

    }

    open fun refresh() {

    }

    override fun isBaseFeatureEnabled() = false
    override fun releaseViews(): Boolean {
        super.releaseViews()
        // On restore, the adapter is reattached before RecyclerScroller.bind receives the ids
        // saved here.
        cachedIds = RecyclerScroller.unbind(recyclerView)
        recyclerView.adapter = null
        return true
    }


    override fun restoreViews() {
        super.restoreViews()
        recyclerView.adapter = adapter
        RecyclerScroller.bind(recyclerView, cachedIds)
    }

    override fun releaseMemory(): Boolean {
        super.releaseMemory()
        // Notifies both image loaders of low memory.
        ImageLoader.onLowMemory(this)
        ImageLoader2.onLowMemory(this).lowMemory()
        return true
    }

    override fun getLayoutId(): Int = R.layout.activity_photo_base

    override fun onDestroy() {
        super.onDestroy()
        unbinder?.unbind()
        adapter.destroy()
    }

    override fun onStop() {
        super.onStop()
        // Stops speech only when it is playing from this adapter's audio tag, so playback started
        // elsewhere keeps running.
        if (SpeechUtils.getInstance().isPlayingFrom(adapter.getAudioTag())) {
            SpeechUtils.getInstance().stop()
        }
    }

    private var viewCache: HashMap<Int, View>? = null

    @Suppress("UNCHECKED_CAST")
    open fun <T : View> getView(id: Int): T {
        if (viewCache == null) {
            viewCache = hashMapOf()
        }
        var view: View? = viewCache!![id]
        if (view == null) {
            view = findViewById<T>(id)
            viewCache!![id] = view
        }
        return view as T
    }
}
