/*
 * Shows one tab of castle entries as a paged list, with a scaled background image drawn behind the
 * scrolling rows. newInstance stores the tab type, item limit, images and an optional prefetched
 * first page as arguments, and initView2 reads them before wiring views. The first onResume loads
 * data, either from the prefetched page or by a network request. Each page goes through
 * MultiPage.deal into the adapter, and when deal returns true a footer hint is sized to fill the
 * remaining list height. EventBus handlers change items in place or reload, and scrollOffset is
 * shared by the scroll listener, the background drawing and scrollToTop.
 */
package com.ralrelio.zzfamily.ui.castle

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.airbnb.lottie.LottieAnimationView
import com.ralrelio.common_watch.utils.zzrouter.ZZRouter
import com.ralrelio.common_watch.view.dialog.awards.AwardsDialog
import com.ralrelio.xiaodupi.model.event.ChangeSchoolEvent
import com.ralrelio.xiaodupi.model.event.SetStarFriendEvent
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_checkDate
import com.ralrelio.xiaodupi.model.httpResponseModel.WardrobeInfoBean
import com.ralrelio.xiaodupi.model.pages.MultiPage
import com.ralrelio.zzfamily.R
import com.ralrelio.zzfamily.base.BaseBindingFragment
import com.ralrelio.zzfamily.databinding.FragmentZzCastleListBinding
import com.ralrelio.zzfamily.model.castle.CastleItemMainModel
import com.ralrelio.zzfamily.model.castle.CastleItemPersonalModel
import com.ralrelio.zzfamily.model.castle.CastleListModel
import com.ralrelio.zzfamily.model.castle.CastleShareItemModel
import com.ralrelio.zzfamily.model.castle.ResetCastleEvent
import com.ralrelio.zzfamily.model.castle.ResetCastleSuitEvent
import com.ralrelio.zzfamily.model.castle.ResetToTopLayerEvent
import com.ralrelio.zzfamily.model.castle.StarEvent
import com.ralrelio.zzfamily.ui.newHomepage.castle.FillSchoolView
import com.ralrelio.zzfamily.utils.share.ShareInfo
import com.ralrelio.zzfamily.view.ScaleButton
import com.ralrelio.zzfamily.view.ShareDialog

import java.util.ArrayList

import kotlinx.android.synthetic.main.fragment_zz_castle_list.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.Analytics
import unnamed.ApiHolder
import unnamed.AppConfig
import unnamed.BitmapLoadListener
import unnamed.ImageUtils as BitmapUtils
import unnamed.ClickDebouncer
import unnamed.ClickGuard
import unnamed.DensityUtil as DensityUtils
import unnamed.FamilyAppCache
import unnamed.ImageLoader
import unnamed.MyImageSpan
import unnamed.MyLoadMoreView
import unnamed.KeyValueStore
import unnamed.ScreenUtils
import unnamed.SoundManager
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.scwang.smartrefresh.layout.api.RefreshLayout

/**
 * castleType picks the behaviour: "explore" adds a header button and caps paging at limit items,
 * and "school" needs a school in the cached app info and passes true as the first argument of
 * getList.
 */
class ZZCastleListFragment :
    BaseBindingFragment() {
    /**
     * The binding is inflated from the fragment's layoutInflater on first access, without
     * synchronization.
     */
    private val mBinding: FragmentZzCastleListBinding by lazy(LazyThreadSafetyMode.NONE) {
        FragmentZzCastleListBinding.inflate(
            layoutInflater
        )
    }

    override fun getViewBinding(): FragmentZzCastleListBinding = mBinding

    private val adapter = ZZCastleListAdapter()

    /**
     * Holds the paging state that every load path reads: isFirstRequest, the base request params,
     * and deal, which writes a page into the adapter and returns a flag that callers use to decide
     * on the footer.
     */
    private val multiPage = MultiPage()

    private var castleType = ""
    private var background = ""
    private var bottomImage = ""
    /**
     * Highest total item count for the explore tab, used in onCastleListLoaded to trim later
     * pages.
     */
    private var limit = 0

    private val screenHeight by lazy {
        ScreenUtils.getScreenHeight(requireContext())
    }

    /**
     * Refresh footer, attached when explore paging reports its end; a click on it scrolls to the
     * top and reloads.
     */
    private val footerView: CastleFooterView by lazy {
        CastleFooterView(requireContext(), null, 0)
    }

    private val headerView: CastleHeaderView by lazy {
        CastleHeaderView(requireContext(), null, 0)
    }

    /**
     * Background already scaled to screen width. It stays null until loadBackground gets a result,
     * and until then the decoration draws nothing. It is recycled in onDestroy.
     */
    private var bgBitmap: Bitmap? = null

    /**
     * Prefetched first page. While it is non-null, loadCastleData shows it without a request;
     * resetSchool clears it.
     */
    private var firstPage: CastleListModel? = null

    /**
     * Running sum of the vertical scroll deltas. It shifts the background and chooses between a
     * jump and a smooth scroll in scrollToTop.
     */
    private var scrollOffset = 0

    private val fillSchoolView: FillSchoolView by lazy {
        FillSchoolView(requireContext(), null, 0)
    }

    private val layoutManager = LinearLayoutManager(context)

    /**
     * Lets only the first onResume start a load; later resumes keep the data already shown.
     */
    private var needsLoad = true

    /**
     * Footer that holds either the hint text or a filler background. It is set in initViews, so
     * any use before that would throw.
     */
    private lateinit var footerBg: View


    /**
     * Events are registered and the arguments read before initViews, because initViews branches on
     * castleType and uses bottomImage.
     */
    override fun initView2(savedInstanceState: Bundle?) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        arguments?.let {
            limit = it.getInt("extra_limit", 0)
            castleType = it.getString("extra_type") ?: ""
            background = it.getString("extra_background") ?: ""
            bottomImage = it.getString("extra_bottom_image") ?: ""
            firstPage = it.getParcelable("extra_first_page")
        }
        initViews()
    }

    /**
     * Unregisters from EventBus so that no handler touches the adapter after destruction, then
     * recycles the background bitmap.
     */
    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        bgBitmap?.recycle()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before loading, so that a second resume cannot start a second first
        // load.
        if (needsLoad) {
            needsLoad = false
            loadCastleData()
        }
    }

    private fun initViews() {
        // Runs first so that a school tab with no school shows fillSchoolView as the empty view.
        updateEmptyView()
        mBinding.backToTopButton.setOnClickListener {
            if (ClickGuard.onClick(it)) {
                return@setOnClickListener
            }
            scrollToTop()
        }
        fillSchoolView.setBottomImage(bottomImage)
        fillSchoolView.setFillSchoolListener {
            openCastleWeb()
        }

        // Inflated without a parent and kept invisible until showFooterHint has given it a height.
        footerBg = LayoutInflater.from(context)
            .inflate(R.layout.footer_castle_list, null, false)
        footerBg.visibility = View.INVISIBLE

        // Only the explore tab gets a header row whose button restarts the list from the first
        // page.
        if (castleType == "explore") {
            val buttonItem =
                LayoutInflater.from(context).inflate(R.layout.castle_list_item_button, null, false)
            buttonItem.apply {

                val bg = findViewById<View>(R.id.viewBg)
                val lp = bg.layoutParams as ConstraintLayout.LayoutParams
                // Width to height ratio of the header background, 470 wide to 90 high.
                lp.dimensionRatio = "470:90"
                bg.layoutParams = lp
                bg.visibility = View.VISIBLE

                val button = findViewById<ScaleButton>(R.id.sbButton)
                // The leading "*" is a placeholder; the image span below covers index 0 to 1, so
                // the icon is drawn in its place.
                val span = SpannableString("*换一批城堡探索")
                ContextCompat.getDrawable(
                    button.context,
                    R.drawable.img_3he1_gerenzhuye_huanyipi
                )?.let {
                    // The icon is 18 by 17 dp; without bounds the drawable would not show inside
                    // the span.
                    it.setBounds(Rect(0, 0, DensityUtils.dp2px(18f), DensityUtils.dp2px(17f)))
                    span.setSpan(MyImageSpan(it), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    button.text = span
                }
                button.setOnClickListener {
                    if (ClickGuard.onClick(it)) {
                        return@setOnClickListener
                    }
                    resetAndRequest()
                }
                val lp1 = button.layoutParams as ConstraintLayout.LayoutParams
                lp1.height = DensityUtils.dp2px(69f)
                button.layoutParams = lp1
                button.setBackgroundResource(R.drawable.img_3he1_gerenzhuye_huanyipi_paizi)
                button.centerTitle()
                button.setTitleTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0f)
            }
            // Header views shift adapter positions, which is why the handlers below add
            // headerLayoutCount when they notify.
            adapter.setHeaderView(buttonItem)
        }

        footerView.setOnClickRefresh {
            scrollToTopAndRefresh()
        }
        // Load-more asks for the next page with the current multiPage params.
        adapter.loadMoreModule?.setOnLoadMoreListener {
            requestCastleList()
        }
        adapter.loadMoreModule?.loadMoreView = MyLoadMoreView()

        // Handlers use position as an index into adapter.data and add headerLayoutCount only when
        // they notify or look up views.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            if (ClickGuard.onItemChildClick(adapter, view, position)) {
                return@setOnItemChildClickListener
            }
            // A second guard: after ClickGuard, fast repeated clicks are also dropped before the
            // click reaches a network or route action.
            if (ClickDebouncer.isFastClick()) {
                return@setOnItemChildClickListener
            }
            when (view.id) {
                R.id.sbSet -> editCastleLayer(position)
                R.id.sbInvite -> openFriendAction(position, false)
                R.id.viewGift -> claimStarAward(position)
                R.id.sbUpdate -> openAppUpdate()
                R.id.sbButton -> openCastleWeb()
                R.id.sbFind -> openFriendAction(position, true)
                R.id.viewClickStar -> sendStarToUser(position)
                R.id.ivSkeleton -> onMainCastleClick(position)
                R.id.clUser -> openPersonalCastle(position)
            }
        }

        mBinding.list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Scrolls that report dy of 0 leave the offset unchanged, so any jump to the top
                // must reset it by hand.
                scrollOffset += dy
            }
        })
        mBinding.list.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun onDraw(
                c: Canvas,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Draws beneath the rows at y = -scrollOffset, so the background moves with the
                // content; after 300 px of scrolling it is drawn at y = -300.
                bgBitmap?.let {
                    c.drawBitmap(it, 0f, -scrollOffset.toFloat(), Paint())
                }
                super.onDraw(c, parent, state)
            }

            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // The position can be -1 for a view being removed, so the range check keeps
                // getItemViewType from getting a bad index.
                val position = parent.getChildAdapterPosition(view)
                if (position in 0 until adapter.itemCount) {
                    if (adapter.getItemViewType(position) == 5) {
                        // Rows of view type 5 get a negative top offset and so overlap the row
                        // above by 10 dp.
                        outRect.top = -DensityUtils.dp2px(10f)
                    }
                }
            }
        })
        mBinding.list.layoutManager = layoutManager
        mBinding.list.adapter = adapter

        (mBinding.list.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        // This local header is the one handed to refreshLayout. The callbacks below address the
        // same lazy headerView property.
        val headerView = this.headerView
        // Each callback only switches the indicator: hidden on pull, on finish and on cancel, and
        // refreshing state at start.
        headerView.setRefreshCallback(object : CastleHeaderView.RefreshCallback {
            override fun onPullDownToRefresh() {
                this@ZZCastleListFragment.headerView.setIndicatorVisible(false)
            }

            override fun onRefreshStarted() {
                this@ZZCastleListFragment.headerView.setRefreshing(true)
            }

            override fun onRefreshFinished() {
                this@ZZCastleListFragment.headerView.setIndicatorVisible(false)
            }

            override fun onPullDownCanceled() {
                this@ZZCastleListFragment.headerView.setIndicatorVisible(false)
            }

        })

        // The refresh layout's own load-more is off because paging goes through the adapter's
        // loadMoreModule.
        mBinding.refreshLayout.setEnableLoadMore(false)
        mBinding.refreshLayout.setRefreshHeader(headerView)
        mBinding.refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Pull to refresh restarts from the first page.
                resetAndRequest()
            }

        })
    }

    /**
     * Finds the first main castle whose uid string equals the event uid, flips its star flag and
     * rebinds that row; items that don't match are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setStarFriend(event: SetStarFriendEvent) {
        val item = adapter.data.find {
            it is CastleItemMainModel && it.castleInfo.uid == event.uid.toString()
        } as? CastleItemMainModel
        if (item != null) {
            // Adds the header count because adapter.data indices exclude the header row.
            val position = adapter.data.indexOf(item) + adapter.headerLayoutCount
            item.castleInfo.userInfo.isStar = event.isStar
            adapter.notifyItemChanged(position)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun resetSchool(event: ChangeSchoolEvent) {
        // Only the school tab reacts, and a blank new school is ignored.
        if (event.newSchool.isBlank() || castleType != "school") {
            return
        }
        multiPage.reset()
        updateEmptyView()
        // Cleared so that loadCastleData goes to the network instead of showing the old prefetched
        // page.
        firstPage = null
        // Hidden until the new data decides whether a hint is needed.
        footerBg.visibility = View.GONE
        loadCastleData()
    }


    /**
     * For explore pages after the first, trims to limit. Example: limit 30, 25 items shown, 10
     * received gives max 5, so the list ends and only 5 are added. With 32 shown, max is -2, so
     * the sublist is empty. With max above the result size, all items are added and paging
     * continues. Every other page replaces or extends the data and may show the footer hint.
     */
    private fun onCastleListLoaded(castleModel: CastleListModel) {
        if (castleType == "explore" && !multiPage.isFirstRequest) {
            var result = castleModel.getList(false, multiPage.isFirstRequest)
            val max = limit - adapter.data.size
            val isLoadEnd = max <= result.size

            if (max <= result.size) {
                result = result.subList(0, if (max < 0) 0 else max)
            }
            if (multiPage.deal(
                    adapter,
                    result,
                    castleModel.pages,
                    isLoadEnd,
                    true
                )
            ) {
                // When deal returns true, the refresh footer is attached so that the user can
                // start over.
                adapter.setFooterView(footerView)
            }

        } else {
            // Removes any earlier hint footer before new data arrives, so it is never added twice.
            if ((adapter.footerLayout?.indexOfChild(footerBg) ?: -1) != -1) {
                adapter.removeFooterView(footerBg)
            }
            // An empty explore result still sets the list from getList, ends load-more and always
            // shows the hint; any other case shows the hint only when deal returns true.
            val showHint = if (castleType == "explore" && castleModel.result.isEmpty()) {
                adapter.setNewData(castleModel.getList(castleType == "school", multiPage.isFirstRequest))
                adapter.loadMoreModule?.loadMoreEnd(true)
                true
            } else {
                multiPage.deal(
                    adapter,
                    castleModel.getList(castleType == "school", multiPage.isFirstRequest),
                    castleModel.pages,
                    error = true
                )
            }
            // Posted so that the hint measures the list after the new rows have been laid out.
            mBinding.list.post {
                if (showHint) {
                    showFooterHint(castleModel.emptyMessage)
                }
            }
        }
    }


    /**
     * Base height of the hint footer, added to any filler height below.
     */
    private val footerHeight by lazy { DensityUtils.dp2px(76f) }

    /**
     * Adds footerBg once, then after layout sets its height so it reaches the bottom of the list.
     * Example with 3 px per dp: list height 1600, footer top 1000, footerHeight 228 gives size
     * 372. With no main castle, 372 is above 300 (100 dp), so the height is 600; a footer top of 0
     * or a size up to 300 gives 528.
     */
    private fun showFooterHint(hint: String?) {
        if ((adapter.footerLayout?.indexOfChild(footerBg) ?: -1) == -1) {
            adapter.addFooterView(footerBg)
        }
        mBinding.list.post {
            adapter.footerLayout?.let {
                // Top of the adapter's footer container within the list; 0 or less means the
                // footer is not yet placed.
                val footerViewHeight = it.top
                val size = mBinding.list.height - footerViewHeight - footerHeight
                val hasMainCastle = adapter.data.any { item -> item is CastleItemMainModel }
                if (!hasMainCastle) {
                    val tvHint = footerBg.findViewById<TextView>(R.id.tvHint)
                    tvHint.visibility = View.VISIBLE
                    tvHint.text = hint
                        ?: "小朋友还没有校友哦，快邀请学校同学加入${AppConfig.getAppName()}吧～"
                    footerBg.setBackgroundColor(Color.TRANSPARENT)
                    // Width -1 is MATCH_PARENT.
                    footerBg.layoutParams = LinearLayout.LayoutParams(
                        -1,
                        if (footerViewHeight <= 0 || size <= DensityUtils.dp2px(100f)) {
                            DensityUtils.dp2px(100f) + footerHeight
                        } else {
                            size + footerHeight
                        }
                    )
                } else {
                    // With a main castle present, the hint is hidden and the footer only draws the
                    // list background below the rows.
                    footerBg.setBackgroundResource(R.drawable.castle_rv_bg)
                    val tvHint = footerBg.findViewById<TextView>(R.id.tvHint)
                    tvHint?.visibility = View.INVISIBLE
                    footerBg.layoutParams = LinearLayout.LayoutParams(
                        -1,
                        if (footerViewHeight <= 0 || size <= 0) footerHeight else size + footerHeight
                    )
                }
                // Shown only after its height is set, so it never shows at its inflated size.
                footerBg.visibility = View.VISIBLE
            }
        }
    }

    /**
     * A school tab with no school stops here and keeps fillSchoolView. A prefetched page is shown
     * directly along with its background; otherwise a request is made.
     */
    private fun loadCastleData() {
        if (shouldShowFillSchool()) {
            return
        }
        // A local copy so that the smart cast holds inside the block.
        val firstPage = this.firstPage
        if (firstPage != null) {
            if ((adapter.footerLayout?.indexOfChild(footerBg) ?: -1) != -1) {
                adapter.removeFooterView(footerBg)
            }
            val showHint = multiPage.deal(
                adapter,
                firstPage.getList(
                    castleType == "school",
                    multiPage.isFirstRequest
                ),
                firstPage.pages,
                error = true
            )
            mBinding.list.post {
                if (showHint) {
                    showFooterHint(this.firstPage?.emptyMessage)
                }
            }
            loadBackground(this.firstPage?.backgroundTitle)
        } else {
            requestCastleList()
        }
    }

    /**
     * Scales the loaded image to screen width and keeps its aspect ratio: a 750 by 2000 image on a
     * 1080 px wide screen becomes 1080 by 2880. On failure a bundled drawable is scaled the same
     * way. A null result leaves the current bitmap in place. The new bitmap shows on the list's
     * next draw.
     */
    private fun loadBackground(url: String?) {
        val builder = ImageLoader.with(requireContext()).load(url).asBitmap()
        builder.setListener(object : BitmapLoadListener {
            override fun onResourceReady(resource: Bitmap?, url: String?) {
                if (resource == null) {
                    return
                }
                val width = ScreenUtils.getScreenWidth(context)
                val height = resource.height * 1f / resource.width * width
                bgBitmap = BitmapUtils.scale(resource, width, height.toInt())
            }

            override fun onLoadFailed() {
                val bm =
                    BitmapFactory.decodeResource(resources, R.drawable.img_3he1_zhizhichengbao_bg3)
                val width = ScreenUtils.getScreenWidth(context)
                val height = bm.height * 1f / bm.width * width
                bgBitmap = BitmapUtils.scale(bm, width, height.toInt())
            }
        })
        builder.start()
    }

    /**
     * Adds the tab to the paging params. The loading indicator is shown only for a first request,
     * and a successful first request also reloads the background and ends the pull-to-refresh
     * before the page goes to onCastleListLoaded.
     */
    private fun requestCastleList() {
        val params = multiPage.getBaseParams().toMutableMap()
        params["tab"] = castleType
        val ob = ApiHolder.instance.api.getCastleList(params)

        ob.setShowLoading(multiPage.isFirstRequest)
        ob.setOnSuccess {
            if (multiPage.isFirstRequest) {
                loadBackground(it.backgroundTitle)
                mBinding.refreshLayout.finishRefresh()
            }
            onCastleListLoaded(castleModel = it)
        }
        ob.bindFragment(this)
    }

    /**
     * True only for the school tab when the cached user school is null or blank.
     */
    private fun shouldShowFillSchool(): Boolean {
        val school = FamilyAppCache.INSTANCE.appInfo?.schoolInfo?.userSchool
        return castleType == "school" && school.isNullOrBlank()
    }

    /**
     * Only ever sets the empty view; it never removes it.
     */
    private fun updateEmptyView() {
        if (shouldShowFillSchool()) {
            adapter.setEmptyView(fillSchoolView)
        }
    }

    /**
     * Marks the next response as a first page, so that it replaces the list and reloads the
     * background.
     */
    private fun resetAndRequest() {
        multiPage.setIsFirstRequest()
        requestCastleList()
    }

    /**
     * Beyond two screens it jumps without animation and resets the offset, because a jump does not
     * report deltas. Example: screen 2000 and offset 4500 jump; an offset of 3000 scrolls
     * smoothly, and its deltas bring the offset back down.
     */
    fun scrollToTop() {
        mBinding.backToTopButton.visibility = View.INVISIBLE
        if (scrollOffset >= screenHeight * 2) {
            scrollOffset = 0
            mBinding.list.scrollToPosition(0)
        } else {
            mBinding.list.smoothScrollToPosition(0)
        }
    }

    /**
     * Runs from the refresh footer: jumps to the top, resets the offset, hides sbBackToTop if
     * visible, drops the refresh footer and reloads the first page.
     */
    private fun scrollToTopAndRefresh() {
        mBinding.list.scrollToPosition(0)
        scrollOffset = 0
        if (sbBackToTop.visibility == View.VISIBLE) {
            sbBackToTop.visibility = View.INVISIBLE
        }
        adapter.removeFooterView(footerView)
        resetAndRequest()
    }

    /**
     * Swaps the current user's main castle at layer toLayer with the one at layer 0. The first
     * becomes layer 0 with star and award shown, and the second takes toLayer with both hidden.
     * Example: layer-2 item at data index 3, layer-0 item at index 1, one header: positions 4 and
     * 2, and the rows from 2 are rebound, 3 in all.
     */
    private fun moveCastleToTopLayer(toLayer: Int) {
        if (toLayer == 0) {
            return
        }
        val mainCastle = adapter.data.find {
            it is CastleItemMainModel && it.castleInfo.uid == FamilyAppCache.INSTANCE.userId.toString() && it.castleLayerModel.layer == toLayer
        }
        if (mainCastle is CastleItemMainModel) {
            val topItemPos = adapter.data.indexOf(mainCastle) + adapter.headerLayoutCount
            val underItem = adapter.data.find {
                it is CastleItemMainModel && it.castleInfo.uid == FamilyAppCache.INSTANCE.userId.toString() && it.castleLayerModel.layer == 0
            }
            if (underItem is CastleItemMainModel) {
                val underItemPos = adapter.data.indexOf(underItem) + adapter.headerLayoutCount

                mainCastle.castleLayerModel.apply {
                    layer = 0
                    // The key is built after the assignment, so it reads the stored hint flag of
                    // the new layer, with 1 as the default.
                    val show = KeyValueStore.get(
                        "castle_show_hint_" + FamilyAppCache.INSTANCE.userId + "_" + layer,
                        1
                    )
                    // A hint only changes when it was 1; any other value is kept.
                    showHint = if (showHint == 1) {
                        show
                    } else {
                        showHint
                    }
                    showStar = true
                    showAward = true
                }
                underItem.castleLayerModel.apply {
                    layer = toLayer
                    val show = KeyValueStore.get(
                        "castle_show_hint_" + FamilyAppCache.INSTANCE.userId + "_" + layer,
                        1
                    )
                    showHint = if (showHint == 1) {
                        show
                    } else {
                        showHint
                    }
                    showStar = false
                    showAward = false
                }

                // Exchanges the two items in the data list, so that each row's position stays
                // where it was while its content changes.
                adapter.data[topItemPos - adapter.headerLayoutCount] = underItem
                adapter.data[underItemPos - adapter.headerLayoutCount] = mainCastle

                adapter.notifyItemRangeChanged(underItemPos, topItemPos - underItemPos + 1)
            }
        }


    }

    /**
     * Page tracking is off for this fragment.
     */
    override fun isPageTrackingEnabled(): Boolean {
        return false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun resetCastle(event: ResetCastleEvent) {
        // Rebinds the user's castle at that layer without changing its data.
        updateCastleSuit(event.layer, false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun resetCastle(event: ResetToTopLayerEvent) {
        moveCastleToTopLayer(event.layer)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun resetCastleSuit(event: ResetCastleSuitEvent) {
        updateCastleSuit(event.layer, true, event.wardrobes)
    }

    /**
     * Finds the current user's main castle at the given layer. With update set, it clears its hint
     * and sets the new wardrobes. In both cases the row is rebound; nothing happens when no item
     * matches.
     */
    private fun updateCastleSuit(layer: Int, update: Boolean, wardrobes: List<WardrobeInfoBean>? = null) {
        val castle = adapter.data.find {
            it is CastleItemMainModel && it.castleInfo.uid == FamilyAppCache.INSTANCE.userId.toString() && it.castleLayerModel.layer == layer
        }
        if (castle is CastleItemMainModel) {
            val position = adapter.data.indexOf(castle) + adapter.headerLayoutCount
            if (update) {
                castle.castleLayerModel.showHint = 0
                castle.castleLayerModel.wardrobes = wardrobes
            }
            adapter.notifyItemChanged(position)
        }
    }

    private fun sendStarToUser(position: Int) {
        // The view lookup uses the adapter position, which is the data index plus the header
        // count.
        val lottieStar =
            adapter.getViewByPosition(
                position + adapter.headerLayoutCount,
                R.id.lottieStar
            )
        val castleItem = adapter.data[position]
        if (castleItem is CastleItemPersonalModel) {

            if (lottieStar is LottieAnimationView) {
                // A running animation means a star is in progress, so a second request is not
                // sent.
                if (lottieStar.isAnimating) {
                    return
                }
                val params = mutableMapOf<String, Any>()
                params["uid"] = castleItem.castleInfo.uid
                params["tab"] = castleType
                val ob = ApiHolder.instance.api.sendUserStar(params)
                ob.setOnSuccess {
                    Analytics.onEvent("start_castle")
                    // Plays the sound at once if it is loaded; otherwise it loads the sound and
                    // plays it from a listener that removes itself after the first play.
                    if (SoundManager.getInstance().isLoaded(R.raw.castle_like)) {
                        SoundManager.getInstance().play(R.raw.castle_like)
                    } else {
                        SoundManager.getInstance().load(context, R.raw.castle_like)
                        SoundManager.getInstance().setOnLoadCompleteListener(R.raw.castle_like) { _, _ ->
                            SoundManager.getInstance().play(R.raw.castle_like)
                            SoundManager.getInstance().removeOnLoadCompleteListener(R.raw.castle_like)
                        }
                    }
                    lottieStar.playAnimation()
                    // Lets other screens know that a star was sent.
                    EventBus.getDefault().post(StarEvent())
                }
                ob.bindFragment(this)
            }
        }
    }


    /**
     * Asks the server for the star award. A dialog opens only when the award list is non-empty,
     * while existAward is cleared on any success and the row is rebound with payload 100.
     */
    private fun claimStarAward(position: Int) {
        val castleItem = adapter.data[position]
        if (castleItem is CastleItemPersonalModel) {
            val params = mutableMapOf<String, Any>()
            params["uid"] = castleItem.castleInfo.uid
            val ob = ApiHolder.instance.api.receiveStarAward(params)
            ob.setOnSuccess {
                val awardList = it.awardList
                if (!awardList.isNullOrEmpty()) {
                    val builder = AwardsDialog.Builder(this@ZZCastleListFragment.requireContext(), true)
                    builder.setAwardBeans(awardList)
                    builder.setTitle("获得奖励")
                    builder.setButtonText("领取")
                    builder.build().show()
                }
                castleItem.castleInfo.existAward = 0
                adapter.notifyItemChanged(position + adapter.headerLayoutCount, 100)
            }
            ob.bindFragment(this)
        }
    }

    /**
     * Opens the editor for this main castle's layer.
     */
    private fun editCastleLayer(position: Int) {
        val castleItem = adapter.data[position]
        if (castleItem is CastleItemMainModel) {
            ZZRouter.build("/zzfamily/castleEdit")
                .withInt("extra_layer", castleItem.castleLayerModel.layer)
                .navigate()
        }
    }

    private fun openCastleWeb() {
        ZZRouter.build("/zzfamily/web")
            .withString("url", FamilyAppCache.INSTANCE.getUserPageH5Url())
            .navigate()
    }

    private fun openAppUpdate() {
        ZZRouter.build("/zzfamily/AppUpdate").navigate()
    }

    /**
     * Only share items react: the find action opens the add-friend route, and the other opens a
     * share dialog for the item's invite model.
     */
    private fun openFriendAction(position: Int, isFind: Boolean) {
        val item = adapter.data[position] as? CastleShareItemModel
        if (item != null) {
            if (isFind) {
                ZZRouter.build("/zzfamily/AddFriend").navigate()
            } else {
                val context = requireContext()
                item.inviteFriendModel.apply {
                    ShareDialog(
                        context,
                        ShareInfo(this, "")
                    ).show()
                }
            }
        }

    }

    /**
     * Items with an empty uid are ignored. The user's own uid opens the photo list, and any other
     * uid opens the friend page.
     */
    private fun openPersonalCastle(position: Int) {
        val castleItem = adapter.data[position]
        if (castleItem is CastleItemPersonalModel) {
            val uid = castleItem.castleInfo.uid
            if (uid.isEmpty()) {
                return
            }
            val path = if (uid == FamilyAppCache.INSTANCE.userId.toString()) {
                "/zzfamily/photoList"
            } else {
                "/zzfamily/friendPersonal"
            }
            ZZRouter.build(path)
                .withString("uid", uid)
                .navigate()
        }
    }

    /**
     * For the user's own castle, opens the change-cloth screen with uid, layer and any wardrobes,
     * then stores the hint as off under the same per-user, per-layer key that moveCastleToTopLayer
     * reads, and rebinds the row. Other castles open the friend page.
     */
    private fun onMainCastleClick(position: Int) {
        val castleItem = adapter.data[position]
        if (castleItem is CastleItemMainModel) {
            val uid = castleItem.castleInfo.uid
            if (uid.isEmpty()) {
                return
            }
            if (uid == FamilyAppCache.INSTANCE.userId.toString()) {
                ZZRouter.build("/zzfamily/MainWatchFragments")
                    .withSubFragment("/zzfamily/castle/castleChangeCloth") {
                        it.putString("extra_uid", castleItem.castleInfo.uid)
                        it.putInt("extra_layer", castleItem.castleLayerModel.layer)
                        castleItem.castleLayerModel.wardrobes?.let { wardrobes ->
                            it.putParcelableArrayList("wardrobes", wardrobes as ArrayList<WardrobeInfoBean>)
                        }
                    }.navigate()
                // 点击气泡后，隐藏气泡
                KeyValueStore.put("castle_show_hint_${uid}_${castleItem.castleLayerModel.layer}", 0)
                castleItem.castleLayerModel.showHint = 0
                adapter.notifyItemChanged(position + adapter.headerLayoutCount)
            } else {
                ZZRouter.build("/zzfamily/friendPersonal")
                    .withString("uid", uid)
                    .navigate()
            }
        }
    }

    companion object {
        /**
         * The argument keys match those read in initView2; a null background or bottom image is
         * read back there as an empty string.
         */
        fun newInstance(
            type: String,
            limit: Int,
            background: String?,
            bottomImage: String?,
            firstPage: CastleListModel?
        ) = ZZCastleListFragment().apply {
            arguments = Bundle().apply {
                putInt("extra_limit", limit)
                putString("extra_type", type)
                putString("extra_background", background)
                putString("extra_bottom_image", bottomImage)
                putParcelable("extra_first_page", firstPage)
            }
        }
    }
}
