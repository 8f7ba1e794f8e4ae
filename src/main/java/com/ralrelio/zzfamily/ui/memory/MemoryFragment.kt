/*
 * Shows the memory course list as a two-column grid with a header, and routes lesson taps to
 * study, detail, lesson choice or a notice dialog. refreshData is the central path: it stores
 * currencies in WalletManager, binds the header, rebuilds the list through buildItems, registers
 * red-dot nodes through reportLessonStates and then tries to place the daily prompt over the
 * lesson with id "1000000". The first onResume starts one refresh, and EventBus events received
 * between onCreate and onDestroy start later refreshes or patch items in place. "More" rows page
 * in further lessons through loadMore, inserting them in front of the row. scrollOffset keeps the
 * prompt overlay aligned with the scrolled list.
 */
package com.ralrelio.zzfamily.ui.memory

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrelio.common_watch.utils.zzrouter.ZZRouter
import com.ralrelio.xiaodupi.model.event.CourseStudyEvent
import com.ralrelio.xiaodupi.model.event.OpenCourseEvent
import com.ralrelio.xiaodupi.model.event.UseSpeedUpStoneForCourseEvent
import com.ralrelio.zzfamily.R
import com.ralrelio.zzfamily.base.BaseBindingFragment
import com.ralrelio.zzfamily.databinding.FragmentMemoryBinding
import com.ralrelio.zzfamily.model.event.InitFinishEvent
import com.ralrelio.zzfamily.model.memory.BaseMemoryItemModel
import com.ralrelio.zzfamily.model.memory.MemoryInitInfo
import com.ralrelio.zzfamily.model.memory.MemoryLessonItemModel
import com.ralrelio.zzfamily.model.memory.MemoryMoreItemModel
import com.ralrelio.zzfamily.view.CommonDialog
import com.ralrelio.zzfamily.view.memory.MemoryHeaderViewHolder
import java.util.Date
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ApiHolder
import unnamed.BridgeProxy
import unnamed.ClickDebouncer
import unnamed.ClickGuard
import unnamed.DateUtil
import unnamed.DensityUtil
import unnamed.FamilyAppCache
import unnamed.HtmlUtils
import unnamed.KeyValueStore
import unnamed.SoundManager
import unnamed.RedDotManager
import unnamed.WalletManager

class MemoryFragment : BaseBindingFragment() {
    /**
     * Inflated on first access without synchronization, so it must only be touched from the main
     * thread; getViewBinding hands this same instance to the base class.
     */
    private val mBinding by lazy(LazyThreadSafetyMode.NONE) {
        FragmentMemoryBinding.inflate(layoutInflater)
    }
    private var headerHolder: MemoryHeaderViewHolder? = null
    private var adapter: MemoryAdapter? = null
    /**
     * Recomputed on every buildItems call; openLesson reads it to choose between the lesson picker
     * and the "all learned" dialog.
     */
    private var hasUnlearnedLessons: Boolean = false // 是否还有未学的课程
    private var dataLoaded: Boolean = false
    /**
     * Starts true so that the first onResume performs the initial load and clears it; onInitFinish
     * only reloads after that has happened.
     */
    private var pendingRefresh = true
    private var loading = false

    /**
     * Includes the user id, so each user's last-dismissed date for the daily prompt is stored
     * separately.
     */
    private val dailyPromptKey: String by lazy {
        "daily_memory_card_date_" + FamilyAppCache.INSTANCE.getUserId()
    }
    /**
     * Running sum of every dy reported to the scroll listener, which gives the list's total
     * vertical scroll in pixels.
     */
    private var scrollOffset: Int = 0

    companion object {
    }

    override fun isPageTrackingEnabled(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_memory
    }

    override fun getViewBinding(): FragmentMemoryBinding {
        return mBinding
    }

    override fun initView2(savedInstanceState: Bundle?) {
        initView()
    }

    private fun showCourseHourStore() {
        // A missing currency entry or a null num counts as 0 and takes the openShop branch.
        val currencyNum =
            (WalletManager.getInstance().getCurrencyInfo("course_hour")?.num ?: 0f)
        if (currencyNum > 0) {
            ZZRouter
                .build("/zzfamily/MainWatchFragments")
                .withSubFragment("/shop/ShopDetail") {
                    it.putString("type", "course_hour_store")
                    it.putString("jump_reason", "memory_fruit")
                    it.putString("family", "family_store")
                    it.putStringArray("menu_list", arrayOf("course_hour_store"))
                }
                .navigate()
        } else {
            BridgeProxy.openShop(
                requireContext(),
                "zzxy_course_hour",
                "",
                "",
                ""
            )
        }
    }

    private fun initView() {

        mBinding.sbClickCloseHint.setOnClickListener {
            if (ClickGuard.onClick(it)) return@setOnClickListener
            hideDailyPrompt()
        }
        mBinding.sbClickCloseHint.setScaleChangeListener { x ->
            mBinding.sbCloseHint.scaleX = x
            mBinding.sbCloseHint.scaleY = x
        }

        // Two columns: types 1 and 3 take the full width (span 2) and every other type takes one
        // column.
        val layoutManager = GridLayoutManager(requireContext(), 2)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (adapter?.getItemViewType(position) == 1
                    || adapter?.getItemViewType(position) == 3) {
                    2
                } else {
                    1
                }
            }
        }
        mBinding.recyclerView.layoutManager = layoutManager

        val headerView = LayoutInflater
            .from(requireContext())
            .inflate(R.layout.memory_list_item_header, mBinding.recyclerView, false)
        // The header's click action is debounced and opens the course-hour store, either the
        // in-app shop page or the shop opened through BridgeProxy.
        headerHolder = MemoryHeaderViewHolder(headerView).apply {
            setClickAction {
                if (ClickDebouncer.isRapidClick()) return@setClickAction
                showCourseHourStore()
            }
        }

        adapter = MemoryAdapter(requireContext()).apply {
            addHeaderView(headerView)
            setOnItemChildClickListener(object : OnItemChildClickListener {
                override fun onItemChildClick(
                    adapter: BaseQuickAdapter<*, *>,
                    view: View,
                    position: Int
                ) {
                    // Both guards must pass; either one returning true drops the click.
                    if (ClickGuard.onItemChildClick(adapter, view, position)) return
                    if (ClickDebouncer.isRapidClick()) return

                    // Uses the data index that the child-click callback provides, so no header
                    // offset is applied here, unlike the view-type lookup in onItemClick.
                    val data = adapter.data[position]
                    when (data) {
                        is MemoryLessonItemModel -> {
                            when (view.id) {
                                R.id.sbLearn -> {
                                    openLesson(data)
                                }
                            }
                        }
                    }
                }

            })

            setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(
                    adapter: BaseQuickAdapter<*, *>,
                    view: View,
                    position: Int
                ) {
                    if (ClickGuard.onItemClick(adapter, view, position)) return
                    if (ClickDebouncer.isRapidClick()) return

                    // position is a data index, so the header count is added to get the adapter
                    // position that getItemViewType expects; type 3 pages in more items, type 1 is
                    // ignored.
                    when (adapter.getItemViewType(position + adapter.headerLayoutCount)) {
                        3 -> {
                            // position is passed unchanged because loadMore reads and inserts by
                            // data index.
                            loadMore(position)
                        }
                        1 -> {
                        }
                        else -> {
                            val data = adapter.data[position]
                            when (data) {
                                is MemoryLessonItemModel -> {
                                    openLesson(data)
                                }
                            }
                        }
                    }
                }
            })
        }
        mBinding.recyclerView.adapter = adapter
        mBinding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val pos = layoutManager.getPosition(view)
                val itemType = adapter?.getItemViewType(pos)
                // Adds 10dp of bottom spacing under every row except the header and type 1 rows.
                if (view != adapter?.headerLayout && (itemType == null || itemType != 1)) {
                    outRect.bottom = DensityUtil.dp2px(10f)
                }
            }
        })

        mBinding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Example: after scrolling down 120px, then up 20px, scrollOffset is 100, and the
                // three prompt views are shifted up 100px so they move with the content.
                scrollOffset += dy
                mBinding.tvDailyPrompt.translationY = -scrollOffset.toFloat()
                mBinding.sbClickCloseHint.translationY = -scrollOffset.toFloat()
                mBinding.sbCloseHint.translationY = -scrollOffset.toFloat()
            }
        })

        // Bound to the view lifecycle, so the header count only refreshes while the view exists.
        WalletManager.getInstance().observe("memory_fruit", viewLifecycleOwner, Observer {
            headerHolder?.refreshCount()
        })
    }

    private fun shouldShowDailyPrompt(data: MemoryLessonItemModel): Boolean {
        // An empty or unparseable stored value gives null, which counts as "never dismissed".
        val lastHideDate = DateUtil.parseDate(
            KeyValueStore.get(dailyPromptKey, ""),
            true,
            false,
        )

        // Shown only when the prompt was not dismissed today and the lesson is in the
        // "daily_learning" state.
        return (lastHideDate == null
                || !DateUtil.isSameDay(Date(System.currentTimeMillis()), lastHideDate))
                && data.state == "daily_learning"
    }

    private fun hideDailyPrompt() {
        // INVISIBLE rather than GONE, so the group keeps its layout space; the date saved next
        // keeps it hidden until the day changes.
        mBinding.groupDailyPrompt.visibility = View.INVISIBLE
        KeyValueStore.put(
            dailyPromptKey,
            DateUtil.formatDateTime(Date(System.currentTimeMillis()), true, false)
        )
    }

    private fun showDailyPrompt(promptText: String?) {
        // Keeps an already placed prompt where it is, so repeated refreshes do not reposition it.
        if (mBinding.groupDailyPrompt.isVisible)
            return
        if (promptText.isNullOrEmpty()) {
            mBinding.groupDailyPrompt.visibility = View.INVISIBLE
            return
        }

        mBinding.tvDailyPrompt.text = HtmlUtils.fromHtmlWithLinks(promptText)
        mBinding.tvDailyPrompt.setOnClickListener(StudyClickListener)
        adapter?.let {
            // The non-local return leaves showDailyPrompt entirely when no lesson has id
            // "1000000"; the text is already set, but the group stays hidden.
            val todayTarget =
                it.data.firstOrNull { it -> it is MemoryLessonItemModel && it.id == "1000000" }
                    ?.let { it as MemoryLessonItemModel } ?: return

            if (!shouldShowDailyPrompt(todayTarget)) {
                return
            }

            // Converts the data index into an adapter position by adding the header count, which
            // findViewByPosition needs.
            val position = it.data.indexOf(todayTarget) + it.headerLayoutCount
            // The first post waits for the new data to be laid out; the second waits for the row
            // itself, because findViewByPosition returns null for a row that is not attached, and
            // then nothing is shown.
            mBinding.recyclerView.post {
                mBinding.recyclerView.layoutManager?.findViewByPosition(position)?.let { todayView ->
                    todayView.post {

                        mBinding.tvDailyPrompt.let { promptView ->
                            val layoutParams =
                                promptView.layoutParams as ConstraintLayout.LayoutParams
                            // The row's current top plus scrollOffset gives its top in content
                            // coordinates, and 45dp lifts the prompt above it. Example: top 300px,
                            // scrollOffset 120px, 45dp = 135px at 3x density, giving a margin of
                            // 285px; the scroll listener's translation then keeps it in place.
                            layoutParams.topMargin =
                                todayView.top + scrollOffset - DensityUtil.dp2px(45f)
                            promptView.layoutParams = layoutParams
                        }

                        mBinding.groupDailyPrompt.isVisible = true
                    }
                }
            }
        }
    }

    private fun loadMore(index: Int) {
        // index is a data index that must point at a MemoryMoreItemModel; any other item stops the
        // request.
        val data = adapter?.data?.get(index) as? MemoryMoreItemModel ?: return
        val params = mapOf(
            "search_id" to data.searchId,
            "type" to data.type,
            "source_type" to "normal"
        )
        ApiHolder.getInstance().getApi().getWatchCourseList(params).apply {
            showLoading = true
            setOnSuccess {
                // Inserting at the more row's index places the new page before it, so the row
                // moves to the end of the section.
                adapter?.addData(index, it.list)
                // On the last page the more row is removed; otherwise its searchId is advanced so
                // the next tap requests the following page.
                if (it.pageInfo.isFinish == 1) {
                    adapter?.remove(data)
                } else {
                    data.searchId = it.pageInfo.searchId
                }

                val items = it.list.toMutableList()
                // Always passes true, so red dots are set for newly loaded lessons.
                reportLessonStates(items, true)
            }
            bindFragment(this@MemoryFragment)
        }

    }

    private fun reportLessonStates(items: List<BaseMemoryItemModel>, newEntry: Boolean) {

        // 报告全部的课程的状态
        RedDotManager.addNode(
            "memory_lesson_none",
            "memory_list"
        )
        items.forEach {
            if (it is MemoryLessonItemModel) {
                // Lessons in the "none" state share the "memory_lesson_none" node; others get
                // their own, e.g. id 42 gives "memory_lesson_42".
                val eventName = if (it.state == "none") {
                    "memory_lesson_none"
                } else {
                    "memory_lesson_${it.id}"
                }
                // Example: an "unlearned" lesson with id 42 gets node "memory_lesson_42" under
                // "memory_lesson_none"; a "learning" lesson with the same id would sit under
                // "memory_list".
                val fromPage = if (it.state == "unlearned") {
                    "memory_lesson_none"
                } else {
                    "memory_list"
                }
                // Existing nodes are kept as they are, so repeated refreshes do not add
                // duplicates.
                if (!RedDotManager.hasNode(eventName)) {
                    RedDotManager.addNode(
                        eventName,
                        fromPage
                    )
                }
                // When false the nodes are only registered and their current red-dot values are
                // left unchanged.
                if (newEntry) {
                    RedDotManager.setRedDot(
                        eventName,
                        it.showRedDot
                    )
                }
            }
        }
    }

    private fun buildItems(
        initInfo: MemoryInitInfo
    ): List<BaseMemoryItemModel> {

        // Order is fixed: daily item, learning lesson, then the finished section and then the
        // unlearned section, each with its title, lessons and an optional more row.
        val items = mutableListOf<BaseMemoryItemModel>()
        items.add(initInfo.daily)
        items.add(initInfo.learningLesson)

        // A null or empty list drops the whole section, title included.
        initInfo.finishedList?.takeIf { it.list.size > 0 }?.let { finishedList ->
            initInfo.finishedTitle?.let { items.add(it) }
            items.addAll(finishedList.list)
            // Any isFinish value other than 1 means more pages exist, so a more row carrying the
            // page's searchId is appended.
            if (finishedList.pageInfo.isFinish != 1) {
                items.add(
                    MemoryMoreItemModel(
                        "finish",
                        searchId = finishedList.pageInfo.searchId,
                        text = "点击查看更多"
                    )
                )
            }
        }

        // Reset first so a refresh without unlearned lessons does not keep an old true value.
        hasUnlearnedLessons = false
        initInfo.unlearnedList?.takeIf { it.list.size > 0 }?.let { unlearnedList ->
            hasUnlearnedLessons = true
            initInfo.unlearnedTitle?.let { items.add(it) }
            items.addAll(unlearnedList.list)
            if (unlearnedList.pageInfo.isFinish != 1) {
                items.add(
                    MemoryMoreItemModel(
                        "un_learned",
                        searchId = unlearnedList.pageInfo.searchId,
                        text = "点击查看更多"
                    )
                )
            }
        }

        return items
    }

    private fun applyInitInfo(initInfo: MemoryInitInfo) {
    }

    /**
     * A stateless singleton shared by every call to showDailyPrompt; it always opens the study
     * page for "1000000".
     */
    private object StudyClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            if (ClickGuard.onClick(v)) return
            SoundManager.getInstance().play(R.raw.button)
            ZZRouter
                .build("/zzfamily/memoryStudy")
                .withString("task_id", "1000000")
                .withString("course_id", "1000000")
                .withBoolean("return_detail_page_boolean", true)
                .navigate()
        }
    }

    private fun openLesson(item: MemoryLessonItemModel) {
        // The when yields a router builder that the trailing navigate() fires; the "none" branch
        // returns early, so it never reaches that call.
        when (item.state) {
            "daily_learning" -> {
                ZZRouter
                    .build("/zzfamily/memoryStudy")
                    .withString("task_id", item.id)
                    .withString("course_id", item.id)
                    .withBoolean("return_detail_page_boolean", true)
            }
            "none" -> {
                // The lesson picker opens only if the last buildItems found a non-empty unlearned
                // list; otherwise a dismissible notice dialog is shown.
                if (hasUnlearnedLessons) {
                    ZZRouter.build("/zzfamily/chooseLesson").navigate()
                } else {
                    CommonDialog
                        .builder()
                        .apply {
                            setContent("小朋友，所有的百科知识包你都已经学完啦，明天再来看看吧！")
                            setButtonText("知道了")
                            setDismissOnConfirm(true)
                        }
                        .createDialog(requireContext()).show()
                }
                return
            }
            else -> {
                ZZRouter
                    .build("/zzfamily/memoryDetail")
                    .withString("course_id", item.id)
            }
        }.navigate()
    }

    /**
     * false skips setting red dots and only registers missing nodes; the event handlers use this.
     */
    private fun refreshData(reportFailedPointEvents: Boolean = true) {
        // Set before the request and cleared on both success and error, so onInitFinish does not
        // start a second concurrent load.
        loading = true
        ApiHolder.getInstance().getApi().initMemory(emptyMap()).apply {
            showLoading = true
            setOnSuccess {
                dataLoaded = true
                loading = false
                applyInitInfo(it)
                WalletManager.getInstance().setCurrencyInfo("memory_fruit", it.memoryFruit)
                WalletManager.getInstance().setCurrencyInfo(
                    "course_hour",
                    it.lessonCount
                )
                headerHolder?.bind(it.memoryFruit, it.btText)

                val items = buildItems(it)
                adapter?.setTagInfo(it.tagInfo)
                // Replaces the whole list, which drops any pages added earlier by loadMore.
                adapter?.setNewData(items.toMutableList())

                reportLessonStates(items, reportFailedPointEvents)

                // Runs after setNewData so the "1000000" row is in the adapter when the prompt is
                // positioned.
                showDailyPrompt(it.dailyPrompt)
            }
            setOnError {
                loading = false
            }
            bindFragment(this@MemoryFragment)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration spans onCreate to onDestroy, so the handlers can run while no view exists.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onResume() {
        super.onResume()
        startPageTrack()
        // Only the first resume triggers a load; later loads come from the events below.
        if (pendingRefresh) {
            pendingRefresh = false
            refreshData()
        }
    }

    override fun onPause() {
        super.onPause()
        endPageTrack()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInitFinish(initFinishEvent: InitFinishEvent) {
        // Refreshes only when no data has arrived yet, the first onResume has already run and no
        // request is in flight.
        if (!dataLoaded && !pendingRefresh && !loading) {
            refreshData()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun useSpeedUpStone(event: UseSpeedUpStoneForCourseEvent) {
        adapter?.also {
            // Every item is cast to BaseMemoryItemModel, so the adapter is expected to hold only
            // that type.
            it.data.forEachIndexed { index, any ->
                val memoryItem = any as BaseMemoryItemModel
                if (memoryItem is MemoryLessonItemModel) {
                    if (memoryItem.state == "learning") {
                        memoryItem.btStatus = 0
                        memoryItem.btText = "学习"
                        // The data index is shifted by the header count so the correct row is
                        // redrawn.
                        adapter?.notifyItemChanged(
                            index + (adapter?.headerLayoutCount ?: 0)
                        )
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun studyFinished(event: CourseStudyEvent) {
        refreshData(false)
        // Hides the prompt after its target lesson is finished, without saving a dismissal date.
        if (event.taskId == "1000000") {
            mBinding.groupDailyPrompt.visibility = View.INVISIBLE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun courseOpen(event: OpenCourseEvent) {
        // Reloads the list after a course is opened, again without setting red dots.
        refreshData(false)
    }
}
