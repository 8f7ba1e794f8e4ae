/*
 * Shows a log file as a scrolling, color-coded list that can be filtered by level, searched with
 * highlights, and scrolled from an indicator view. onCreate sets up the list and a footer that
 * shows the count, then loadLogFile runs on a worker thread. The worker splits the text at level
 * tags into LogEntry items and posts a snapshot to the UI every 1000 entries. It then posts the
 * full list, builds levelLogMap and sets levelMapReady. dataList is the list currently shown, and
 * the loader and filterByLevel swap it out; filtering is refused until levelMapReady is set.
 */
package com.ralrelio.zzfamily.ui.zlog

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.VERTICAL
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrelio.zzfamily.R
import com.ralrelio.zzfamily.base.BaseActivity
import com.ralrelio.zztcp.ZLog
import java.util.regex.Pattern
import kotlinx.android.synthetic.main.activity_log.*
import unnamed.ClickGuard
import unnamed.KeyboardUtils
import unnamed.LogEntry
import unnamed.Logger
import unnamed.ToastHelper

/**
 * Handles the search key of et_tag through onEditorAction, and turns progress changes from
 * view_indicatorView into scroll offsets.
 */
@Route(path = "/zlog/detail")
class ZLogDetailActivity : BaseActivity(),
        TextView.OnEditorActionListener,
        LogIndicatorView.OnProgressChangeListener {

    override fun getLayoutId(): Int {
        return R.layout.activity_log
    }

    /**
     * 加载的原始log数组
     */
    private lateinit var logList: ArrayList<LogEntry>
    /**
     * 实际会被adapter使用的数组
     */
    private var dataList: ArrayList<LogEntry>? = null
    /**
     * Its convert colors each row by level and paints the search highlight.
     */
    private lateinit var adapter: ZLogDetailAdapter
    private lateinit var layoutManager: LinearLayoutManager

    private lateinit var countView: TextView

    /**
     * Written only on the loader thread: true right after logList reaches a multiple of 1000
     * entries, which triggers a snapshot post.
     */
    private var refreshPending: Boolean = false
    private var loadFinished = false
    /**
     * 根据调试级别分类的map
     * 其中会按照调试级别进行高一级显示,只是 例选中了 I 时，也要显示 W/E/A
     * 例：
     * "V" --> 全部， "E" --> E/A, "A" --> A
     */
    private lateinit var levelLogMap: HashMap<String, ArrayList<LogEntry>>
    /**
     * Written on the loader thread after levelLogMap is fully built and read on the UI thread, so
     * being volatile also makes the finished map visible there.
     */
    @Volatile
    private var levelMapReady = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        logList = arrayListOf()
        dataList = arrayListOf()
        // Items are set with setNewData from a snapshot copy, or from logList once the loader has
        // finished, so the UI never holds a list the worker is still appending to.
        adapter = ZLogDetailAdapter()
        // The adapter starts with an empty list; the loader hands it snapshots of logList as
        // entries arrive.
        adapter.setNewData(dataList)
        recyclerView.adapter = adapter
        layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = VERTICAL
        recyclerView.layoutManager = layoutManager

        //footerView
        countView = TextView(this).apply {
            gravity = Gravity.CENTER
            setTextColor(Color.parseColor("#a1a3a6"))
            textSize = resources.getDimension(R.dimen.accurate_4dp)
            val layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, resources.getDimension(R.dimen.accurate_100dp).toInt())
            setLayoutParams(layoutParams)
        }
        // The footer stays empty until loading or a filter writes the entry count into it.
        adapter.setFooterView(countView)

        // A missing extra becomes an empty path, which is still handed to the loader.
        val logPath = intent.getStringExtra("extraLogPath") ?: ""
        //load log file
        loadLogFile(logPath)

        /**
         * listeners
         */
        et_tag.setOnEditorActionListener(this)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Settling (a fling in progress) only asks the indicator to reschedule hiding.
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    view_indicatorView.rescheduleHide()
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // Starting a drag closes the level panel and the keyboard, so neither covers
                    // the list while scrolling.
                    levelSelectView.visibility = View.GONE
                    KeyboardUtils.hideKeyboard(this@ZLogDetailActivity)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Called on every scroll event, so the indicator is re-attached each time the list
                // moves.
                view_indicatorView.attachRecyclerView(recyclerView)
            }
        })
        view_indicatorView.listener = this
        setupListeners()
    }

    /**
     * Every handler drops the click when ClickGuard.onClick returns true.
     */
    private fun setupListeners() {
        tv_level1.setOnClickListener {
            if (ClickGuard.onClick(it)) {
                return@setOnClickListener
            }
            onLevelSelected(tv_level1)
        }
        tv_level2.setOnClickListener {
            if (ClickGuard.onClick(it)) {
                return@setOnClickListener
            }
            onLevelSelected(tv_level2)
        }
        tv_level3.setOnClickListener {
            if (ClickGuard.onClick(it)) {
                return@setOnClickListener
            }
            onLevelSelected(tv_level3)
        }
        tv_level4.setOnClickListener {
            if (ClickGuard.onClick(it)) {
                return@setOnClickListener
            }
            onLevelSelected(tv_level4)
        }
        tv_level5.setOnClickListener {
            if (ClickGuard.onClick(it)) {
                return@setOnClickListener
            }
            onLevelSelected(tv_level5)
        }
        tv_level6.setOnClickListener {
            if (ClickGuard.onClick(it)) {
                return@setOnClickListener
            }
            onLevelSelected(tv_level6)
        }

        tv_level.setOnClickListener {
            if (ClickGuard.onClick(it)) {
                return@setOnClickListener
            }
            toggleLevelSelect()
        }

        btn_back.setOnClickListener {
            if (ClickGuard.onClick(it)) {
                return@setOnClickListener
            }
            goBack()
        }
    }

    private fun goBack() {
        onBackPressed()
    }

    private fun toggleLevelSelect() {
        levelSelectView.visibility = if (levelSelectView.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }

    /**
     * 高亮标签
     * 1. 对 dataList 中的每个 Item，设置其需要高亮的区间。
     * 2. 根据需要高亮的区间绘制高亮。
     * 3. 定位到第一个高亮位置。
     */
    private fun highlightTag() {
        // Acts as a 0/1 flag so that only the first highlighted item triggers a scroll.
        var locationX = 0
        dataList!!.forEachIndexed { index, item ->
            val content: String = item.content
            // The match is case-sensitive and finds only the first occurrence. Searching "time" in
            // "[E] timeout" gives start 4 and end 8; with no match both stay -1.
            var startIndex = content.indexOf(et_tag.text.toString(), 0, false)
            item.highlightStart = startIndex
            if (startIndex >= 0) {
                startIndex += et_tag.text.toString().length
            }
            item.highlightEnd = startIndex
            // The adapter is refreshed before scrolling so the row it scrolls to shows its new
            // highlight.
            if (item.isHighlighted && locationX == 0) {
                // 保护，只滚动到第1条
                adapter.notifyDataSetChanged()
                recyclerView.scrollToPosition(index)
                locationX = 1
            }
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Always returns true, consuming every editor action, but only the search action does any
     * work.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (actionId) {
            EditorInfo.IME_ACTION_SEARCH -> {
                highlightTag()
                KeyboardUtils.hideKeyboard(this)
            }
            else -> {

            }
        }
        return true
    }

    override fun onProgressChanged(progress: Float) {
        Logger.log("progress: $progress")
        // Maps progress in 0..1 onto the scrollable height. With range 10000, extent 2000 and
        // progress 0.5, y is 4000.
        val y = progress * (recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent())
        Logger.log("y: $y")
        // Places item 0 at -y pixels, so the list's top ends up y pixels down the content.
        layoutManager.scrollToPositionWithOffset(0, -y.toInt())
    }

    private fun onLevelSelected(textView: TextView) {
        levelSelectView.visibility = View.GONE
        // The button text is both shown and used as the levelLogMap key, so it must match keys
        // such as "INFO".
        tv_level.text = textView.text
        filterByLevel(textView.text.toString())
    }

    /**
     * 按照指定level进行筛选
     */
    private fun filterByLevel(level: String) {
        // The map is built on the loader thread after the full list is posted, so early taps only
        // get a toast.
        if (!levelMapReady) {
            ToastHelper.instance.show("对Log按级别分类操作未完成，请稍后点击")
            return
        }
        // The "VERBOSE" list is logList itself; every other level list contains its own level and
        // all higher levels.
        dataList = levelLogMap[level]
        adapter.setNewData(dataList)
        adapter.notifyDataSetChanged()
        countView.text = "共有 ${dataList!!.size}条log"
        // Jumps to the last position, which also counts the footer.
        recyclerView.scrollToPosition(adapter.itemCount - 1)
    }

    private fun loadLogFile(logPath: String) {
        // Decoding and splitting run off the UI thread; all adapter and view changes are posted
        // back with runOnUiThread.
        Thread {
            val log = ZLog.decryptLogPath(logPath)
            // Matches the six level tags such as "[W]"; each match marks where a new entry starts.
            val pattern = Pattern.compile("\\[(V|D|I|W|E|A)\\]")
            val matcher = pattern.matcher(log)
            var lastEnd = 0
            var lastLevel = ""
            while (matcher.find()) {
                // 处理前一个
                if (lastEnd == 0) {
                    val entry = LogEntry()
                    entry.content = log.substring(0, matcher.start())
                    if (log.length > 2) {
                        entry.level = log.substring(0, 3)
                    }
                    logList.add(entry)
                    lastEnd = matcher.start()
                    lastLevel = matcher.group()
                } else {
                    val entry = LogEntry()
                    // Each entry runs from the previous tag's start up to this tag's start, so it
                    // begins with its own tag. For "…[I] a [E] b" the entry is "[I] a " with level
                    // "[I]".
                    entry.content = log.substring(lastEnd, matcher.start())
                    entry.level = lastLevel
                    lastLevel = matcher.group()
                    logList.add(entry)
                    lastEnd = matcher.start()
                    refreshPending = logList.size % 1000 == 0
                    if (refreshPending) {
                        // The UI gets a copy, because the worker keeps appending to logList.
                        val snapshot = ArrayList(logList)
                        runOnUiThread {
                            dataList = snapshot
                            adapter.setNewData(dataList)
                            adapter.notifyDataSetChanged()
                            recyclerView.scrollToPosition(adapter.itemCount - 1)
                        }
                    }
                }
            }
            // The text after the last tag becomes the final entry. With no tags at all, the whole
            // text becomes one entry with an empty level.
            val entry = LogEntry()
            entry.content = log.substring(lastEnd)
            entry.level = lastLevel
            logList.add(entry)
            runOnUiThread {
                loadFinished = true
                // After this point logList no longer changes, so it can be shown directly.
                dataList = logList
                adapter.setNewData(logList)
                adapter.notifyDataSetChanged()
                countView.text = "共有 ${logList.size} 条log"
                recyclerView.scrollToPosition(adapter.itemCount - 1)
            }
            // Runs on the worker thread after the UI post; levelMapReady gates its use.
            buildLevelMap()

        }.start()
    }


    /**
     * 生成level - Log列表的映射，用于筛选level
     * 注意调用时，logList先完负全部数据才可调用
     */
    private fun buildLevelMap() {
        val levelTitleMap = hashMapOf(
                "[V]" to "VERBOSE",
                "[D]" to "DEBUG",
                "[I]" to "INFO",
                "[W]" to "WARN",
                "[E]" to "ERROR",
                "[A]" to "ASSERT"
        )
        val levelOrderMap = hashMapOf(
                "VERBOSE" to "0",
                "DEBUG" to "1",
                "INFO" to "2",
                "WARN" to "3",
                "ERROR" to "4",
                "ASSERT" to "5"
        )
        levelLogMap = HashMap()
        // VERBOSE shares logList, so it also holds entries whose level is not a tag; those entries
        // appear in no other list.
        levelLogMap["VERBOSE"] = logList
        val orderList = arrayOf("VERBOSE", "DEBUG", "INFO", "WARN", "ERROR", "ASSERT")
        for (item in 1..5) {
            levelLogMap[orderList[item]] = ArrayList()
        }
        logList.forEach { entry ->
            val level = entry.level
            if (level != null) {
                val title = levelTitleMap[level] ?: return@forEach
                val order = (levelOrderMap[title] ?: return@forEach).toInt()
                // Adds the entry to every level from its own down to DEBUG. A "[W]" entry (order
                // 3) goes into WARN, INFO and DEBUG, so choosing INFO shows I, W, E and A.
                for (i in order downTo 1) {
                    val item = orderList[i]
                    levelLogMap[item]?.add(entry)
                }
            }
        }
        // Set last, so a reader that sees true also sees every list filled.
        levelMapReady = true
    }

    /**
     * Log RecyclerView Adapter
     */
    inner class ZLogDetailAdapter : BaseQuickAdapter<LogEntry, ZLogDetailAdapter.ZLogListItemViewHolder>(R.layout.item_zlog_detail) {

        /**
         * log级别 --> 颜色的对应表
         */
        val levelColorMap = hashMapOf(
                "[V]" to "#BBBBBB",
                "[D]" to "#0070BB",
                "[I]" to "#48BB31",
                "[W]" to "#BBBB23",
                "[E]" to "#FF0006",
                "[A]" to "#8F0005"
        )


        /**
         * Entries with an unrecognized level are drawn in the fallback color "#fffffb".
         */
        override fun convert(helper: ZLogListItemViewHolder, item: LogEntry) {
            if (item == null) {
                return
            }
            val color = levelColorMap[item.level] ?: "#fffffb"
            val content: String = item.content
            val span = SpannableString(content)
            // The highlight range comes from highlightTag; the background is a translucent white.
            if (item.isHighlighted) {
                val colorSpan = BackgroundColorSpan(Color.parseColor("#CDFFFFFF"))
                span.setSpan(colorSpan, item.highlightStart, item.highlightEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            // A span over an empty string is skipped; the foreground color covers the whole entry.
            if (content.isNotEmpty()) {
                val foregroundSpan = ForegroundColorSpan(Color.parseColor(color))
                span.setSpan(foregroundSpan, 0, content.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            helper.setText(R.id.tv_content, span)

        }

        inner class ZLogListItemViewHolder(view: View?) : BaseViewHolder(view!!) {

        }
    }

}
