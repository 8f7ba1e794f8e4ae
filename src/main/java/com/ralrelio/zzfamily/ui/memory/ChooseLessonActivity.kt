/*
 * Shows the courses not yet learned in a two-column grid, below a header row, and ends the list
 * with a "load more" row while the server reports more pages. Opening the screen requests the
 * first page. Tapping a lesson routes to the memory detail screen. Tapping the more row fetches
 * the next page using the cursor stored in that row. Lessons from each page get a default status
 * in KeyValueStore if none is stored yet. The screen listens on EventBus from onCreate until
 * onDestroy and closes itself when an OpenCourseEvent arrives.
 */
package com.ralrelio.zzfamily.ui.memory

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.ralrelio.common_watch.utils.zzrouter.ZZRouter
import com.ralrelio.xiaodupi.model.event.OpenCourseEvent
import com.ralrelio.zzfamily.R
import com.ralrelio.zzfamily.base.BaseActivity
import com.ralrelio.zzfamily.model.memory.BaseMemoryItemModel
import com.ralrelio.zzfamily.model.memory.MemoryLessonItemModel
import com.ralrelio.zzfamily.model.memory.MemoryMoreItemModel
import com.ralrelio.zzfamily.view.ScaleButton
import org.greenrobot.eventbus.ThreadMode
import unnamed.ApiHolder
import unnamed.ClickGuard as ClickUtils
import unnamed.DensityUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import unnamed.ClickDebouncer
import unnamed.KeyValueStore

@Route(path = "/zzfamily/chooseLesson")
class ChooseLessonActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_choose_lesson
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        setupViews()
        loadUnlearnedCourses()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private var adapter: MemoryAdapter? = null
    private fun setupViews() {
        adapter = MemoryAdapter(this).apply {
            addHeaderView(LayoutInflater.from(this@ChooseLessonActivity).inflate(R.layout.choose_lesson_header, null))
            setOnItemClickListener { adapter, view, position ->
                if (ClickUtils.interceptItemClick(
                        adapter,
                        view,
                        position
                    )
                ) return@setOnItemClickListener
                if (ClickDebouncer.isRapidClick()) return@setOnItemClickListener
                // 3 is the "load more" item type
                if (adapter.getItemViewType(position + adapter.headerLayoutCount) == 3) {
                    // The tapped position is also the more row's index in data, so the new page is
                    // inserted there and the more row moves to the end.
                    loadMoreCourses(position)
                } else {
                    adapter.data[position]?.let {
                        if (it is MemoryLessonItemModel) {
                            ZZRouter.build("/zzfamily/memoryDetail").withString("course_id", it.id)
                                .navigate()
                        }
                    }
                }
            }
        }
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            GridLayoutManager(this, 2).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // These positions include the header. View types 1 and 3 take both
                        // columns, so they fill a whole row; all other items take one of the two
                        // columns.
                        if (adapter?.getItemViewType(position) == 1) {
                            return 2
                        }
                        if (adapter?.getItemViewType(position) == 3) {
                            return 2
                        }
                        return 1
                    }
                }
            }
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // The 25dp bottom gap is added under every item, including the header.
                outRect.bottom = DensityUtil.dpToPx(25f)
            }
        })
        findViewById<ScaleButton>(R.id.sbBack).setOnClickListener {
            // A true result from the guard drops the tap, so the screen stays open.
            if (ClickUtils.onClick(it)) return@setOnClickListener
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun courseOpen(event: OpenCourseEvent) {
        // Another screen has opened a course, so this chooser is no longer needed.
        finish()
    }

    //未缓存状态的课程写入默认值
    private fun cacheLessons(list: List<BaseMemoryItemModel>) {
        // Only lessons with no stored value get the default, so a status that is already saved is
        // kept.
        list.forEach {
            if (it is MemoryLessonItemModel) {
                val key = "memory_lesson_${it.id}"
                if (KeyValueStore.get<String?>(key, null) == null) {
                    KeyValueStore.put(key, "memory_lesson_none")
                }
            }
        }
    }

    //刷新
    private fun loadUnlearnedCourses() {
        val params = mutableMapOf<String, Any?>()
        // A search_id of 0 asks for the first page; later pages pass the cursor held by the more
        // row.
        params["search_id"] = 0
        params["type"] = "un_learned"
        params["source_type"] = "choose"
        ApiHolder.instance.api.getWatchCourseList(params).apply {
            showLoading = true
            successCallback = {
                adapter?.setNewData(it.list.toMutableList())
                if (it.pageInfo.isFinish != 1) {
                    // Added after setNewData, the more row is the last element, and
                    // loadMoreCourses relies on that.
                    adapter?.data?.add(
                        MemoryMoreItemModel(
                            "un_learned", it.pageInfo.searchId,
                            "点击查看更多"
                        )
                    )
                }
                it.tagInfo?.let { tagInfo ->
                    adapter?.setTagInfo(tagInfo)
                }
                cacheLessons(it.list.toMutableList())
            }
        }.bindActivity(this)
    }

    //加载
    private fun loadMoreCourses(index: Int) {
        // Nothing is requested if the last item is not a more row, for example after the final
        // page removed it.
        val more = adapter?.data?.lastOrNull() as? MemoryMoreItemModel ?: return
        val params = mutableMapOf<String, Any?>()
        params["search_id"] = more.searchId
        params["type"] = more.type
        params["source_type"] = "choose"
        ApiHolder.instance.api.getWatchCourseList(params).apply {
            showLoading = true
            successCallback = {
                adapter?.addData(index, it.list)
                if (it.pageInfo.isFinish == 1) {
                    // An isFinish of 1 marks the last page, so the more row is removed and paging
                    // stops.
                    adapter?.remove(more)
                } else {
                    // The next tap sends this new cursor.
                    more.searchId = it.pageInfo.searchId
                }
                cacheLessons(it.list.toMutableList())
            }
        }.bindActivity(this)
    }
}
