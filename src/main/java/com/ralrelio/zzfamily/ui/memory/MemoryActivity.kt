/*
 * Shows memory-card lessons in a two-column grid below a fixed header. loadMemoryData fetches the
 * init info, caches two wallet values, rebinds the header, rebuilds the whole list with buildItems
 * and registers red-dot nodes through reportLessonStats. Taps on lesson rows go to openLesson,
 * which routes by lesson state, and taps on a "more" row go to loadMoreItems, which inserts the
 * next page in front of that row. EventBus handlers, registered in onCreate and dropped in
 * onDestroy, reload the list or patch it in place. buildItems sets hasUnlearned and openLesson
 * reads it.
 */
package com.ralrelio.zzfamily.ui.memory

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.ralrelio.xiaodupi.model.event.CourseStudyEvent
import com.ralrelio.xiaodupi.model.event.OpenCourseEvent
import com.ralrelio.xiaodupi.model.event.UseSpeedUpStoneForCourseEvent
import com.ralrelio.xiaodupi.model.event.award.GetAwardMemoryFruitEvent
import com.ralrelio.zzfamily.R
import com.ralrelio.zzfamily.base.BaseActivity
import com.ralrelio.zzfamily.model.memory.BaseMemoryItemModel
import com.ralrelio.zzfamily.model.memory.MemoryInitInfo
import com.ralrelio.zzfamily.model.memory.MemoryLessonItemModel
import com.ralrelio.zzfamily.model.memory.MemoryMoreItemModel
import com.ralrelio.zzfamily.view.CommonDialog
import com.ralrelio.zzfamily.view.memory.MemoryHeaderViewHolder

import kotlinx.android.synthetic.main.activity_memory.*

import org.greenrobot.eventbus.ThreadMode

import unnamed.ApiHolder
import unnamed.ClickGuard
import unnamed.ClickGuard as ClickUtils
import unnamed.DensityUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import com.ralrelio.common_watch.utils.zzrouter.ZZRouter as PageRouter
import unnamed.BridgeProxy
import unnamed.RedDotManager
import unnamed.WalletManager

@Route(path = "/zzfamily/memory")
class MemoryActivity : BaseActivity() {

    /**
     * Created in initViews and null until then, so every caller uses safe calls.
     */
    var adapter: MemoryAdapter? = null
        private set
    var headerHolder: MemoryHeaderViewHolder? = null
        private set
    /**
     * True only when the last buildItems found a non-empty unlearned list. openLesson uses it to
     * choose between the lesson chooser and a dialog.
     */
    private var hasUnlearned =false

    override fun getLayoutId(): Int {
        return R.layout.activity_memory
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The @Subscribe handlers below fire only while the activity is registered, and this call
        // is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this)

        // initViews runs first because the load's success callback writes into adapter and
        // headerHolder, and safe calls would skip them silently while they are still null.
        initViews()
        loadMemoryData()
    }

    override fun onDestroy() {
        super.onDestroy()

        EventBus.getDefault().unregister(this)
    }

    fun loadMemoryData() {
        val call = ApiHolder.getInstance().getApi().initMemory(mapOf())
        call.setShowLoading(true)
        call.onSuccess {

                onInitInfoLoaded(it)

                // 缓存记忆果与课时数量
                WalletManager.getInstance().setCurrencyInfo("memory_fruit", it.memoryFruit)
                // checkCourseHour reads "course_hour" back from this cache to choose between the
                // in-app store and the external shop.
                WalletManager.getInstance().setCurrencyInfo("course_hour", it.lessonCount)

                headerHolder?.bind(it.memoryFruit, it.btText)

                val items = buildItems(it)
                adapter?.setTagInfo(it.tagInfo)
                // setNewData replaces the whole list, so pages that loadMoreItems appended earlier
                // are dropped on every reload.
                adapter?.setNewData(items.toMutableList())

                reportLessonStats(items)
            }
        call.bindActivity(this)
    }

    fun onInitInfoLoaded(info: MemoryInitInfo) {

    }

    /**
     * The order is daily, learningLesson, the finished section, then the unlearned section. Each
     * section appears only when its list has items, and adds its optional title, its lessons and a
     * "more" row unless pageInfo.isFinish is 1. Example: 4 finished lessons with isFinish 0 and no
     * unlearned list give 8 entries: daily, learning, title, 4 lessons, more.
     */
    fun buildItems(info: MemoryInitInfo): List<BaseMemoryItemModel> {
        // Reset on every build so a reload with an empty or missing unlearned list clears the
        // flag.
        hasUnlearned = false

        val items = ArrayList<BaseMemoryItemModel>()

        items.add(info.daily)
        items.add(info.learningLesson)

        info.finishedList?.let {
            if (it.list.size > 0) {
                info.finishedTitle?.let { title -> items.add(title) }
                items.addAll(it.list)
                if (it.pageInfo.isFinish != 1) {
                    // The row keeps the section type and searchId, and loadMoreItems sends both
                    // back to fetch that section's next page.
                    items.add(MemoryMoreItemModel("finish", it.pageInfo.searchId, "点击查看更多"))
                }
            }
        }

        info.unlearnedList?.let {
            if (it.list.size > 0) {
                hasUnlearned = true
                info.unlearnedTitle?.let { title -> items.add(title) }
                items.addAll(it.list)
                if (it.pageInfo.isFinish != 1) {
                    items.add(MemoryMoreItemModel("un_learned", it.pageInfo.searchId, "点击查看更多"))
                }
            }
        }

        return items
    }

    fun loadMoreItems(position: Int) {
        // position is an index into adapter.data, which excludes the header. If that row isn't a
        // MemoryMoreItemModel, no request is sent.
        val moreItem = adapter?.data?.get(position) as? MemoryMoreItemModel ?: return
        val params = LinkedHashMap<String, Any>()
        params["search_id"] = moreItem.searchId
        params["type"] = moreItem.type
        params["source_type"] = "normal"
        val call = ApiHolder.getInstance().getApi().getWatchCourseList(params)
        call.setShowLoading(true)
        call.onSuccess {
                // Inserting at the more row's index puts the new lessons just before it. Example:
                // with the row at 7 and 3 new lessons, the lessons fill 7 to 9 and the row moves
                // to 10.
                adapter?.addData(position, it.list)
                // On the last page the row is removed. Otherwise its searchId advances so the next
                // tap asks for the following page.
                if (it.pageInfo.isFinish == 1) {
                    adapter?.remove(moreItem)
                } else {
                    moreItem.searchId = it.pageInfo.searchId
                }

                val list = it.list.toMutableList<BaseMemoryItemModel>()
                reportLessonStats(list)
            }
        call.bindActivity(this)
    }

    /**
     * "none" opens the chooser or a dialog. "daily_learning" opens the study page with the id as
     * task_id. Every other state opens the detail page with the id as course_id.
     */
    fun openLesson(model: MemoryLessonItemModel) {
        when(model.state) {
            "none" -> {
                // Before the first load completes this is false, so the dialog is shown.
                if (hasUnlearned) {
                    PageRouter.build("/zzfamily/chooseLesson").navigate()
                } else {
                    val dialog = CommonDialog.Companion.builder()

                    dialog.setContent("小朋友，所有的记忆卡课程你都已经学完啦，明天再来看看吧！")
                    dialog.setButtonText("知道了")
                    dialog.setCancelable(true)
                    dialog.createDialog(this).show()
                }
            }
            "daily_learning" -> {
                val builder = PageRouter.build("/zzfamily/memoryStudy")
                builder.withString("task_id", model.id)
                builder.navigate()
            }
            else -> {
                val builder = PageRouter.build("/zzfamily/memoryDetail")
                builder.withString("course_id", model.id)
                builder.navigate()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMemoryFruit(event: GetAwardMemoryFruitEvent) {
        // Only the header count is refreshed; the list is left as it is.
        headerHolder?.refreshCount()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun studyFinished(event: CourseStudyEvent) {
        // A finished study and an opened course both trigger a full reload, which rebuilds the
        // list and reports red dots again.
        loadMemoryData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun courseOpen(event: OpenCourseEvent) {
        loadMemoryData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun useSpeedUpStone(event: UseSpeedUpStoneForCourseEvent) {
        // Each lesson in state "learning" gets btStatus 0 and the study label, and only those rows
        // are redrawn.
        val adapter = adapter ?: return
        val items = adapter.data ?: return

        items.withIndex().forEach {
            val item = it.value
            if (item is MemoryLessonItemModel && item.state == "learning") {
                item.btStatus = 0
                item.btText = "学习"
                // Data indices exclude the header, but notifyItemChanged needs adapter positions.
                // With one header, data index 2 is redrawn at position 3.
                adapter.notifyItemChanged(it.index + adapter.headerLayoutCount)
            }
        }
    }

    private fun checkCourseHour() {
        // A missing cache entry counts as 0, which opens the external shop. A positive num opens
        // the course-hour store fragment instead.
        val courseHour = WalletManager.getInstance().getCurrencyInfo("course_hour")
        if ((courseHour?.num ?: 0f) > 0) {
            val builder = PageRouter.build("/zzfamily/WatchFragments")
            builder.withSubFragment("/shop/ShopDetail") {
                    it.putString("type", "course_hour_store")
                    it.putString("family", "family_store")
                    it.putStringArray("menu_list", arrayOf("course_hour_store"))
                }
            builder.navigate()
        } else {
            BridgeProxy.openShop(this, "zzxy_course_hour", "", "", "")
        }
    }

    /**
     * Builds a red-dot tree. Every lesson in state "none" shares the node "memory_lesson_none",
     * and other lessons get a node per id. Unlearned lessons hang under "memory_lesson_none" and
     * all others under "memory_list".
     */
    private fun reportLessonStats(list: List<BaseMemoryItemModel>) {
        RedDotManager.addNode("memory_lesson_none", "memory_list")
        list.forEach {
            if (it is MemoryLessonItemModel) {
                val showKey = when (it.state) {
                    "none" -> "memory_lesson_none"
                    else -> "memory_lesson_${it.id}"
                }
                val enterKey = when (it.state) {
                    "unlearned" -> "memory_lesson_none"
                    else -> "memory_list"
                }
                // A node is added only once across reloads and pages, but its show flag is updated
                // on every call.
                if (!RedDotManager.hasNode(showKey)) {
                    RedDotManager.addNode(showKey, enterKey)
                }
                RedDotManager.setShowRedDot(showKey, it.showRedDot)
            }
        }
    }

    private fun initViews() {
        val layoutManager = GridLayoutManager(this, 2)
        // 类型1为标题，类型3为查看更多，二者占满一行
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (adapter?.getItemViewType(position) == 1 ||
                    adapter?.getItemViewType(position) == 3
                ) {
                    2
                } else {
                    1
                }
            }
        }

        recyclerView.layoutManager = layoutManager
        // attachToRoot is false, so the recyclerView's layout params apply while the adapter
        // attaches the header itself.
        val headerDesView = LayoutInflater.from(this)
            .inflate(R.layout.memory_list_item_header, recyclerView, false)

        headerHolder = MemoryHeaderViewHolder(headerDesView)
        headerHolder?.setClickAction {
            if (ClickUtils.isFastClick()) {
                return@setClickAction
            }
            checkCourseHour()
        }

        adapter = MemoryAdapter(this)
        adapter?.run {

            addHeaderView(headerDesView)
            setOnItemChildClickListener { adapter, view, position ->
                if (ClickGuard.interceptChildClick(adapter, view, position)) {
                    return@setOnItemChildClickListener
                }
                if (ClickUtils.isFastClick()) {
                    return@setOnItemChildClickListener
                }

                val item = adapter.data[position] as? MemoryLessonItemModel ?: return@setOnItemChildClickListener
                when (view.id) {
                    R.id.sbLearn -> {
                        openLesson(item)
                    }
                }
            }

            setOnItemClickListener { adapter, view, position ->
                if (ClickGuard.interceptItemClick(adapter, view, position)) {
                    return@setOnItemClickListener
                }
                if (ClickUtils.isFastClick()) {
                    return@setOnItemClickListener
                }

                // Item-click positions exclude the header, so headerLayoutCount is added before
                // asking for the view type. Title rows (type 1) ignore taps.
                when (adapter.getItemViewType(adapter.headerLayoutCount + position)) {
                    1 -> {

                    }
                    3 -> {
                        loadMoreItems(position)
                    }
                    else -> {
                        val item = adapter.data[position] as? MemoryLessonItemModel ?: return@setOnItemClickListener
                        openLesson(item)
                    }
                }
            }
        }

        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // layoutManager positions include the header. Every row except the header and
                // titles gets a 10dp bottom gap.
                val position = layoutManager.getPosition(view)
                val itemType = adapter?.getItemViewType(position)
                if (view != adapter?.headerLayout) {
                    if (itemType != 1) {
                        outRect.bottom = DensityUtil.dpToPx(10f)
                    }
                }
            }
        })
        sbBack.setOnClickListener {
            // When the guard consumes the click, the activity stays open.
            if (ClickGuard.onClick(it)) {
                return@setOnClickListener
            }
            finish()
        }
    }
}
