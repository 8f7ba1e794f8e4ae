/*
 * Shows one course's memory detail list in a RecyclerView whose adapter switches between three
 * tabs: a task grid, a card list and a single daily lesson. It also handles paged loading, card
 * flipping and card voice playback. Startup reads the arguments, builds the adapter and list in
 * initView, then applyOpenInfo picks the tab, background, footer and first page. A tab tap goes
 * through onTabChanged and refreshTab, which either show a cached list or request page 0, and
 * studyFinished clears those caches so the next load refetches. Voice playback state is shared
 * through playingIndex, used by click handling, the flip animation's end and the SpeechUtils
 * callbacks.
 */
package com.ralrelio.zzfamily.ui.memory

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralrelio.common_watch.utils.zzrouter.ZZRouter
import com.ralrelio.xiaodupi.model.event.CourseStudyEvent
import com.ralrelio.xiaodupi.model.event.UseSpeedUpStoneForCourseEvent
import com.ralrelio.xiaodupi.model.occupation.SpeedUpStoneInfo
import com.ralrelio.xiaodupi.view.dialog.VoiceDownloadDialog
import com.ralrelio.zzfamily.R
import com.ralrelio.zzfamily.base.BaseFragment
import com.ralrelio.zzfamily.model.memory.BaseMemoryDetailItemModel
import com.ralrelio.zzfamily.model.memory.EmptyViewInfo
import com.ralrelio.zzfamily.model.memory.MemoryDetailCardItemModel
import com.ralrelio.zzfamily.model.memory.MemoryDetailDailyLessonItemModel
import com.ralrelio.zzfamily.model.memory.MemoryDetailFooterInfo
import com.ralrelio.zzfamily.model.memory.MemoryDetailHeaderInfo
import com.ralrelio.zzfamily.model.memory.MemoryDetailLessonItemModel
import com.ralrelio.zzfamily.model.memory.MemoryDetailListInfo
import com.ralrelio.zzfamily.model.memory.MemoryDetailOpenInfo
import com.ralrelio.zzfamily.view.memory.FamilyConfirmDialog
import com.ralrelio.zzfamily.view.memory.MemoryDetailFooterViewHolder
import com.ralrelio.zzfamily.view.memory.MemoryStudyProgressBar

import org.greenrobot.eventbus.ThreadMode

import unnamed.ApiHolder
import unnamed.GlobalUtils
import unnamed.ImageUtils as BitmapUtils
import unnamed.ClickDebouncer
import unnamed.ClickGuard
import unnamed.DensityUtil
import unnamed.BitmapLoadListener as ImageCallback
import unnamed.ImageLoader
import unnamed.RedDotManager
import unnamed.Rotate3dAnimation
import unnamed.ScreenUtils
import unnamed.SpeechUtils
import unnamed.TrackingHelper
import unnamed.ToastHelper
import unnamed.WalletManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.EventBus

/**
 * Receives playback callbacks from SpeechUtils while registered (added in onResume, removed in
 * onDestroy) and close events from the download dialog it creates itself.
 */
class MemoryDetailFragment : BaseFragment(), SpeechUtils.PlaybackCallback, VoiceDownloadDialog.DownloadListener {
    /**
     * Created in initView; every use goes through a safe call, so calls made before initView do
     * nothing.
     */
    private var adapter: MemoryDetailAdapter? = null
    /**
     * Span count is 3 only while the task tab is selected and 1 for the card and daily tabs;
     * outside code can read it but only this class replaces it.
     */
    var layoutManager: GridLayoutManager? = null
        private set
    /**
     * Created lazily by whichever download callback arrives first, with this fragment as its
     * listener; dismissed and cleared in onDestroy.
     */
    private var voiceDialog: VoiceDownloadDialog? = null

    /**
     * Cached tab data: null means nothing has loaded yet, so showing that tab requests page 0;
     * studyFinished sets all three back to null.
     */
    private var dailyLesson: MemoryDetailDailyLessonItemModel? = null
    /**
     * Grows across pages: pageInfo is replaced by the latest page's and list has each page
     * appended, so its searchId continues the next load-more.
     */
    private var lessonListInfo: MemoryDetailListInfo<MemoryDetailLessonItemModel>? = null
    private var cardListInfo: MemoryDetailListInfo<MemoryDetailCardItemModel>? = null
    private var openInfo: MemoryDetailOpenInfo? = null
    /**
     * Taken from openInfo.speedInfo; its message and isDisable decide whether a speed-up stone can
     * be used from a lesson row.
     */
    private var speedUpStoneInfo: SpeedUpStoneInfo? = null

    /**
     * Built once in loadBackground and set as the adapter's empty view whenever a load leaves the
     * adapter data empty.
     */
    private var emptyCardView: View? = null
    private var footerInfo: MemoryDetailFooterInfo? = null
    /**
     * Becomes true when openInfo reports the course finished or when the last task page ends with
     * a finished task; showFooter does nothing while it is false.
     */
    private var allFinished = false
    private var tabSide = "left"
    /**
     * Index into adapter.data (without headers) of the card whose voice is tracked, or -1 for
     * none; row refreshes add headerLayoutCount to it.
     */
    private var playingIndex = -1

    private var courseId = ""
    private var courseType = ""
    private var defaultTab: String = ""

    override fun getLayoutId(): Int {
        return R.layout.fragment_memory_detail
    }

    /**
     * Everything depends on the "course_data" parcel: without it no event registration, list setup
     * or loading happens. initView must run before applyOpenInfo because applyOpenInfo configures
     * the adapter and layout manager that initView creates.
     */
    override fun initView2(bundle: Bundle?) {
        courseId = arguments?.getString("course_id") ?: ""
        // A missing type counts as "normal", which gives the three-column task tab; "daily"
        // changes background scaling and header card counting elsewhere.
        courseType = (arguments?.getString("type") ?: "normal")
        // A missing default tab becomes "", so applyOpenInfo falls back to openInfo.defaultTab.
        defaultTab = arguments?.getString("default_tab_type").let {
            it ?: ""
        }
        arguments?.getParcelable<MemoryDetailOpenInfo>("course_data")?.let {
            openInfo = it
            EventBus.getDefault().register(this)
            initView()
            applyOpenInfo()
        }

    }

    /**
     * Reuses the card row layout in its locked look as the list's placeholder: background image
     * shown, card image and card group hidden, lock group and hint text shown. The RecyclerView is
     * passed only for layout params; attachToRoot is false, so the view is not added to it.
     */
    private fun createEmptyCardView(info: EmptyViewInfo): View {
        val view = LayoutInflater.from(requireContext())
            .inflate(R.layout.memory_detail_list_item_card, this.view?.findViewById<RecyclerView>(R.id.recyclerView), false)
        view.apply {
            val ivCard = findViewById<ImageView>(R.id.ivCard)
            val tvHint = findViewById<TextView>(R.id.tvHint)
            val groupLock = findViewById<Group>(R.id.groupLock)
            val groupCard = findViewById<Group>(R.id.groupCard)
            findViewById<ImageView>(R.id.ivCardBg).run {
                val request = ImageLoader.with(this@MemoryDetailFragment.context).load(info.emptybgImage)
                request.placeholder(R.drawable.img_3he1_jiyika_di)
                request.into(this)
                visibility = View.VISIBLE
            }
            ivCard.visibility = View.GONE
            groupLock.visibility = View.VISIBLE
            groupCard.visibility = View.GONE
            tvHint.text = info.emptyText
            // Color.parseColor throws on a string it cannot parse; catching it leaves the hint in
            // the layout's default colour instead of crashing.
            try {
                info.emptyTextColor?.let {
                    tvHint.setTextColor(Color.parseColor(it))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return view
    }

    /**
     * Starts the background download, then makes sure the red-dot tree exists: the course's lesson
     * node under "memory_list", and the left and right tab nodes under the lesson node.
     * updateTaskRedDots repeats the same checks, so either may run first.
     */
    private fun loadBackground(bgImage: String, emptyViewInfo: EmptyViewInfo?, headerInfo: MemoryDetailHeaderInfo?) {

        requestBitmap(bgImage)

        val lessonTabId = "memory_lesson_$courseId"
        val leftTabId = "memory_detail_tab_left_$courseId"
        val rightTabId = "memory_detail_tab_right_$courseId"
        //init tab
        if (!RedDotManager.hasNode(lessonTabId)) {
            RedDotManager.addNode(lessonTabId, "memory_list")
        }
        if (!RedDotManager.hasNode(leftTabId)) {
            RedDotManager.addNode(leftTabId, lessonTabId)
        }
        if (!RedDotManager.hasNode(rightTabId)) {
            RedDotManager.addNode(rightTabId, lessonTabId)
        }

        if (emptyViewInfo != null) {
            emptyCardView = createEmptyCardView(emptyViewInfo)
        }


        // A null header leaves the adapter header unset; since this is the last step, returning
        // early skips nothing else.
        adapter?.setHeaderInfo(courseId, headerInfo ?: return)
    }

    /**
     * The bitmap callback is not assumed to be on the main thread, so the background is applied
     * through runOnUiThread.
     */
    private fun requestBitmap(url: String) {
        val request = ImageLoader.with(requireContext()).load(url).asBitmap()
        request.setCallback(object : ImageCallback {
            override fun onLoadFailed() {
            }
            override fun onResourceReady(bitmap: Bitmap?, s: String?) {
                if (bitmap == null) return
                activity?.runOnUiThread {
                    val drawable = BitmapDrawable(resources, bitmap)
                    // Daily courses use the bitmap unscaled as the list background; other courses
                    // scale it to screen width and repeat it downward so a long list stays
                    // covered.
                    if (courseType == "daily") {
                        requireView().findViewById<ViewGroup>(R.id.recyclerView)?.run {
                            background = drawable
                        }
                    } else {
                        val screenWidth = ScreenUtils.getScreenWidth(context)
                        // Keeps the aspect ratio at full screen width: a 360x1000 bitmap on a
                        // 720-pixel-wide screen gives 720*1000/360 = 2000, so it is scaled to
                        // 720x2000.
                        val screenHeight = screenWidth * bitmap.height.toFloat() / bitmap.width

                        val realBitmap = BitmapUtils.scale(bitmap, screenWidth, screenHeight.toInt())
                        drawable.apply {
                            val bmpDrawable = BitmapDrawable(resources, realBitmap)
                            // Vertical repeat tiles the scaled image down the RecyclerView when
                            // the view is taller than the image.
                            bmpDrawable.tileModeY = Shader.TileMode.REPEAT
                            requireView().findViewById<ViewGroup>(R.id.recyclerView)?.run {
                                background = bmpDrawable
                            }
                        }
                    }
                }
            }
        })
        request.start()
    }

    /**
     * Runs a two-part 3D turn around the view's centre and swaps the visible face between the
     * parts. Once the card ends up flipped, its voice starts or resumes. isPlayingAnimation
     * ignores taps on a card already turning, and each half lasts 200 ms: accelerating in,
     * decelerating out.
     */
    private fun flipCard(view: View, card: MemoryDetailCardItemModel) {
        if (card.isPlayingAnimation) {
            return
        }
        TrackingHelper.record()
        val centerX = view.width / 2.0f
        val centerY = view.height / 2.0f
        val animation1 = Rotate3dAnimation(requireContext(), 0f, 90f, centerX, centerY, 0f, false)
        animation1.duration = 200
        animation1.fillAfter = true
        animation1.interpolator = AccelerateInterpolator()
        val animation2 = Rotate3dAnimation(requireContext(), 270f, 360f, centerX, centerY, 0f, true)
        animation2.duration = 200
        animation2.fillAfter = true
        animation2.interpolator = DecelerateInterpolator()

        view.startAnimation(animation1)
        animation1.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                // Set when the first half starts and cleared only when the second half ends, so
                // taps during the whole flip are ignored by the check above.
                card.isPlayingAnimation = true
            }

            override fun onAnimationEnd(animation: Animation?) {
                // The face is chosen from the state before toggling: turning to flipped shows
                // ivCardBg and groupCard and hides ivCard; turning back reverses that. INVISIBLE
                // rather than GONE keeps the card's size stable during the turn.
                if (!card.isFlipped) {
                    view.findViewById<ImageView>(R.id.ivCard).visibility = View.INVISIBLE
                    view.findViewById<ImageView>(R.id.ivCardBg).visibility = View.VISIBLE
                    view.findViewById<Group>(R.id.groupCard).visibility = View.VISIBLE
                } else {
                    view.findViewById<ImageView>(R.id.ivCard).visibility = View.VISIBLE
                    view.findViewById<ImageView>(R.id.ivCardBg).visibility = View.INVISIBLE
                    view.findViewById<Group>(R.id.groupCard).visibility = View.INVISIBLE
                }
                // Toggled between the halves so the second half's end listener reads the new
                // state.
                card.isFlipped = !card.isFlipped
                view.startAnimation(animation2)
            }

            override fun onAnimationRepeat(animation: Animation?) {

            }
        })
        animation2.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            // Looks the card up again by identity, because the list can be cleared or reloaded
            // during the 400 ms flip; if the card is no longer in the data, no voice is played.
            override fun onAnimationEnd(animation: Animation?) {
                card.isPlayingAnimation = false

                val adapter = adapter ?: return
                val data = adapter.data ?: return
                val adapterIndex = data.indexOfFirst {
                    it === card
                }
                if (adapterIndex == -1) return
                val headerCount = this@MemoryDetailFragment.adapter?.headerLayoutCount ?: 0
                if (card.isFlipped) {
                    // The same card is already playing (not paused), so flipping it face up again
                    // leaves playback alone.
                    if (playingIndex == adapterIndex && !SpeechUtils.getInstance().isPaused()) {
                        return
                    }
                    if (card.voice.isNullOrEmpty()) {
                        ToastHelper.show("这个记忆卡暂时没有语音哦")
                        return
                    }
                    val player = SpeechUtils.getInstance()
                    // A different card that is playing gets its flag cleared and its row refreshed
                    // before play() below switches to this card. A paused session on this same
                    // card is resumed instead of restarted.
                    if (player.isPlaying() && playingIndex != -1) {
                        (this@MemoryDetailFragment.adapter?.data?.get(playingIndex) as MemoryDetailCardItemModel).isPlayingVoice = false
                        this@MemoryDetailFragment.adapter?.notifyItemChanged(playingIndex + headerCount)
                    } else if (player.isPaused() && playingIndex == adapterIndex) {
                        card.isPlayingVoice = true
                        this@MemoryDetailFragment.adapter?.notifyItemChanged(adapterIndex + headerCount)
                        SpeechUtils.getInstance().resume()
                        return
                    }
                    // Stored without header offset: with one header, the card at data index 4 is
                    // stored as 4 and its row is notified at 5.
                    playingIndex = adapterIndex
                    SpeechUtils.getInstance().play(card.voice)
                }
            }

            override fun onAnimationRepeat(animation: Animation?) {

            }
        })
    }

    /**
     * Handles taps on views inside a row; position is the data index, and fast repeat taps are
     * dropped before any branch runs.
     */
    private fun onItemChildClicked(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        if (ClickDebouncer.isFastClick()) return
        //点击列表项
        when (view.id) {
            R.id.sbLearn -> {
                val lesson = adapter.data[position] as? MemoryDetailLessonItemModel
                onLessonStatusTapped(lesson)
                return
            }
            R.id.sbLearnDaily -> {
                val lesson = adapter.data[position] as? MemoryDetailDailyLessonItemModel
                openDailyStudy(lesson)
                return
            }
            // Voice button: loading or missing audio only shows a toast. Tapping the tracked card
            // (or the first tap ever) pauses it if playing, resumes it if paused, or starts it
            // otherwise. Tapping another card stops the old one, clears its flag and starts the
            // new one.
            R.id.ivVoice -> {
                val card = this.adapter?.data?.get(position) as? MemoryDetailCardItemModel ?: return
                val ivVoice = view as ImageView
                //check state
                if (SpeechUtils.getInstance().isLoading()) {
                    ToastHelper.show("音频加载中～")
                    return
                }
                if (card.voice.isNullOrEmpty()) {
                    ToastHelper.show("这个记忆卡暂时没有语音哦")
                    return
                }
                // Example: playingIndex -1, tap card 2: not playing and not paused, so index
                // becomes 2 and playback starts. Tap it again while playing: it pauses. Tap a
                // third time: paused with index 2, so it falls through to the resume step below.
                if (playingIndex == -1 || position == playingIndex) {
                    //同一个
                    if (SpeechUtils.getInstance().isPlaying()) {
                        //点击暂停
                        SpeechUtils.getInstance().pause()
                        card.isPlayingVoice = false
                        if (ivVoice.drawable is AnimationDrawable) {
                            (ivVoice.drawable as AnimationDrawable).stop()
                        }
                        // The icon is reset on the tapped view directly; isPlayingVoice is also
                        // cleared so a later rebind shows the same state.
                        ivVoice.setImageResource(R.drawable.btn_3he1_bofang)
                        return
                    }
                    if (SpeechUtils.getInstance().isPaused() && playingIndex != -1) {
                        //待续播，后面会重置index
                    } else {
                        playingIndex = position
                        SpeechUtils.getInstance().play(card.voice)
                        return
                    }
                } else {
                    //不同个，取消前一个，准备播放当前item
                    if (SpeechUtils.getInstance().isPlaying()) {
                        SpeechUtils.getInstance().stop()
                    }
                    (this.adapter?.data?.get(playingIndex) as MemoryDetailCardItemModel).isPlayingVoice =
                        false
                    // Uses the adapter passed to the listener for the header count when refreshing
                    // the previous card's row.
                    this.adapter?.notifyItemChanged(playingIndex + adapter.headerLayoutCount)
                    playingIndex = position
                    SpeechUtils.getInstance().play(card.voice)
                    return
                }

                // Resume path: the playing icon's frame animation is started on the tapped view,
                // and the card and index are marked before resume().
                ivVoice.setImageResource(R.drawable.voice_playing)
                (ivVoice.drawable as? AnimationDrawable)?.start()
                card.isPlayingVoice = true
                playingIndex = position
                SpeechUtils.getInstance().resume()
            }
            else -> {

            }
        }
    }

    /**
     * Only isLock equal to 1 blocks flipping; any other value, including 0, flips the card.
     */
    private fun onCardClicked(card: MemoryDetailCardItemModel, view: View) {
        if (card.isLock != 1) {
            flipCard(view, card)
            return
        }
        ToastHelper.show("需要先在课程中学习这些记忆卡，才能看到嗷~")
    }

    /**
     * "learning" and "finish" fall through to open the study page, and "lock" shows the lesson's
     * toast or a default one. "use_speed_up_stone" checks the stone balance, then the disable
     * flag, then asks for confirmation. Any other status does nothing.
     */
    private fun onLessonStatusTapped(lesson: MemoryDetailLessonItemModel?) {
        if (lesson == null) return

        when (lesson.status) {
            "learning" -> {

            }
            "lock" -> {
                ToastHelper.show(lesson.lockToast ?: "先上完今天的课程后才可以开启下一个嗷~")
                return
            }
            "finish" -> {

            }
            "use_speed_up_stone" -> {
                val amount = WalletManager.getInstance().getCurrencyInfo("speed_up_stone")
                    ?.num
                // A missing wallet entry counts as zero stones, so it shows the not-enough toast.
                if ((amount ?: 0.0f) <= 0) {
                    ToastHelper.show(
                        speedUpStoneInfo?.message ?: "加速石不够哦～"
                    )
                    return
                }
                // A null isDisable counts as enabled.
                if (speedUpStoneInfo?.isDisable ?: false) {
                    ToastHelper.show(speedUpStoneInfo?.message)
                    return
                } else {
                    FamilyConfirmDialog(requireContext()).apply {
                        setContent("确定使用加速石加速学习吗？")
                        setConfirmListener {
                            useSpeedUpStone(lesson)
                        }
                    }.show()
                    return
                }
            }
            else -> return
        }
        // Reached only from the "learning" and "finish" branches; the other branches return first.
        ZZRouter.build("/zzfamily/memoryStudy").withString("task_id", lesson.taskId).navigate()
    }

    private fun openDailyStudy(lesson: MemoryDetailDailyLessonItemModel?) {
        if (lesson == null) return
        ZZRouter.build("/zzfamily/memoryStudy").withString("task_id", lesson.taskId).navigate()
    }

    /**
     * The row position is found before the request is sent. On success the lesson becomes
     * "learning" and its row is redrawn at index plus header count. It also posts the event, turns
     * the lesson's red dot on, takes one stone from the local wallet and opens the study page.
     */
    private fun useSpeedUpStone(lesson: MemoryDetailLessonItemModel) {
        val taskId = lesson.taskId
        // Without an adapter or data, no request is sent.
        val itemIndex = adapter?.data?.indexOf(lesson) ?: return
        val headerCount = adapter?.headerLayoutCount ?: 0
        val params = LinkedHashMap<String, Any>()
        params["id"] = lesson.taskId
        val request = ApiHolder.getInstance().api.useSpeedUpStone(params)
        request.setOnSuccess {
            EventBus.getDefault().post(UseSpeedUpStoneForCourseEvent())
            lesson.status = "learning"
            adapter?.notifyItemChanged(itemIndex + headerCount)
            RedDotManager.setRedDot("memory_detail_task_list_" + taskId, true)
            WalletManager.getInstance().consume("speed_up_stone", 1f)
            ZZRouter.build("/zzfamily/memoryStudy").withString("task_id", taskId).navigate()
        }
        request.bindFragment(this)
    }

    /**
     * Keeps the tracked card's isPlayingVoice in step with the player callbacks and redraws its
     * row. With one header and playingIndex 3, row 4 is refreshed; if the header count is
     * unavailable, the raw index is used.
     */
    private fun setVoicePlaying(play: Boolean) {
        if (playingIndex == -1) return
        (this.adapter?.data?.get(playingIndex) as? MemoryDetailCardItemModel)?.apply {
            if (!play) {
                this.isPlayingVoice = false
                adapter?.notifyItemChanged(
                    adapter?.headerLayoutCount?.plus(playingIndex) ?: playingIndex
                )
            } else {
                this.isPlayingVoice = true
                adapter?.notifyItemChanged(
                    adapter?.headerLayoutCount?.plus(playingIndex) ?: playingIndex
                )
            }
        }
    }

    /**
     * Runs only after the course is known to be finished. It inflates and binds the footer,
     * hidden, then after layout stretches it to fill any blank space under the last row. Example:
     * RecyclerView height 1600, footer top 1000, footer height 300: 600 > 300, so its height
     * becomes 600. With top 1400, 200 is not > 300, so it keeps 300.
     */
    private fun showFooter() {
        if (!allFinished) {
            return
        }
        val footer = LayoutInflater.from(context)
            .inflate(R.layout.memory_detail_list_footer, null, false)
        (MemoryDetailFooterViewHolder(footer)).let {
            footerInfo?.run {
                it.bindData(this)
            }
            // Hidden until the posted block has measured it, so it never shows at the unstretched
            // height.
            footer.visibility = View.INVISIBLE
            adapter?.setFooterView(footer)
            adapter?.notifyDataSetChanged()
            // post runs after the pending layout, when footerLayout's top and the heights are
            // measured; any missing value leaves the footer invisible.
            requireView().findViewById<RecyclerView>(R.id.recyclerView).post {
                //rv是否超过一页
                val top = adapter?.footerLayout?.top ?: return@post
                val rvHeight =
                    (view?.findViewById<ViewGroup>(R.id.recyclerView)?.height) ?: return@post
                val footViewHeight = adapter?.footerLayout?.height ?: return@post
                if (rvHeight - top > footViewHeight) {
                    val blankHeight = rvHeight - top
                    footer.layoutParams?.height = blankHeight
                }
                footer.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Needs the fragment's view to exist (requireView). The initial span count comes from course
     * type, and applyOpenInfo later resets it from the selected tab.
     */
    fun initView() {
        layoutManager = GridLayoutManager(requireContext(), if (courseType == "normal") 3 else 1)
        adapter = MemoryDetailAdapter(requireContext())
        // Lets the header with the tabs stay visible when the empty view is shown, so tabs remain
        // switchable on an empty list.
        adapter?.headerWithEmptyEnable = true
        adapter?.loadMoreModule?.isEnableLoadMore = true
        // The daily tab shows a single lesson and has no further pages, so reaching the end there
        // requests nothing.
        adapter?.loadMoreModule?.setOnLoadMoreListener {
            if (adapter?.getSelectedTab() == "tab_daily") {
                //无分页
                return@setOnLoadMoreListener
            }
            loadCurrentTab()
        }
        adapter?.setOnItemChildClickListener { adapter, view, position ->
            if (ClickGuard.interceptChildClick(adapter, view, position)) return@setOnItemChildClickListener
            onItemChildClicked(adapter, view, position)
        }
        adapter?.setOnItemClickListener { adapter, view, position ->
            if (ClickGuard.interceptItemClick(adapter, view, position)) return@setOnItemClickListener
            if (ClickDebouncer.isFastClick()) return@setOnItemClickListener
            // getItemViewType takes an adapter position, so the header count is added to the data
            // position. Each branch casts the data item to the lesson, card or daily lesson model,
            // and a failed cast means nothing happens.
            when (adapter.getItemViewType(adapter.headerLayoutCount + position)) {
                1 -> {
                    onLessonStatusTapped(adapter.data[position] as? MemoryDetailLessonItemModel)
                }
                2 -> {
                    val card =
                        this.adapter?.data?.get(position) as? MemoryDetailCardItemModel ?: return@setOnItemClickListener
                    onCardClicked(card, view)
                }
                3 -> {
                    val lesson = adapter.data[position] as? MemoryDetailDailyLessonItemModel
                    openDailyStudy(lesson)
                }
                else -> {

                }
            }
        }
        adapter?.setTabClickListener {
            onTabChanged(it)
        }
        // Adds spacing only in the task tab's three-column grid. Header, footer and empty views
        // are skipped, and every other tab keeps zero offsets. Example with one header: layout
        // positions 1, 2 and 3 map to 0, 1 and 2 and get a right gap, a left gap and none, each
        // gap being 5 dp.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                if (adapter?.getSelectedTab() != "tab_task") return
                if (view == adapter?.headerLayout ||
                    view == adapter?.footerLayout ||
                    view == adapter?.emptyLayout) return
                val gap = DensityUtil.dp2px(5f)
                layoutManager?.run {
                    // The column is picked from the layout position after the headers, modulo 3:
                    // the first column gets a right gap, the second a left gap, and the third none.
                    when ((getPosition(view) - (adapter?.headerLayoutCount ?: 0)) % 3) {
                        0 -> {
                            outRect.right = gap
                        }
                        1 -> {
                            outRect.left = gap
                        }
                        else -> {
                            outRect.right = 0
                            outRect.left = 0
                        }
                    }
                }

            }
        })
        //防止动画闪动
        (requireView().findViewById<RecyclerView>(R.id.recyclerView).itemAnimator as SimpleItemAnimator).run {
            // With change animations off, notifyItemChanged rebinds the row in place, which the
            // voice-icon and status refreshes rely on.
            supportsChangeAnimations = false
        }
        // The layout manager is attached before the adapter, so the first layout already uses the
        // grid's span count.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    /**
     * Sets up the tabs: the first slot is the task or daily tab by course type, the second is the
     * card tab, and the argument's default tab overrides openInfo's. The adapter then decides
     * which tab is selected. Afterwards it stores the speed-up, footer and finish data, loads the
     * background and requests the selected tab's first data.
     */
    private fun applyOpenInfo() {
        val tabType = if (courseType == "normal") "tab_task" else "tab_daily"
        val openTab = if (!defaultTab.isNullOrEmpty())
            defaultTab else openInfo?.defaultTab
        adapter?.apply {
            setHeaderTitles(
                tabType,
                "tab_card",
                openTab
            )
        }

        // Read back from the adapter because the selected tab may differ from the requested
        // default.
        layoutManager?.spanCount = if (adapter?.getSelectedTab() == "tab_task") 3 else 1

        openInfo?.let { info ->
            info.speedInfo?.run {
                speedUpStoneInfo = this
                // Seeds the local wallet with the server's remaining count, which
                // onLessonStatusTapped checks before offering a stone.
                WalletManager.getInstance().setAmount("speed_up_stone", leftNum.toFloat())
            }
            footerInfo = info.footerInfo
            // A null isFinish counts as 0, leaving allFinished false.
            if ((info.isFinish ?: 0) == 1) {
                allFinished = true
            }
            loadBackground(info.bgImage, info.emptyViewInfo, info.headerInfo)
        }

        loadCurrentTab()
    }

    /**
     * Used at open and for every load-more. Paged tabs continue from the stored searchId (0 when
     * nothing is cached) and stop at isFinish == 1. The daily tab loads only while no daily lesson
     * is cached.
     */
    private fun loadCurrentTab() {
        when (adapter?.getSelectedTab()) {
            "tab_card" -> {
                if (cardListInfo?.pageInfo?.isFinish == 1) {
                    adapter?.loadMoreModule?.loadMoreEnd()
                    return
                }
                loadCardPage((cardListInfo?.pageInfo?.searchId ?: 0))
            }
            "tab_task" -> {
                if (lessonListInfo?.pageInfo?.isFinish == 1) {
                    adapter?.loadMoreModule?.loadMoreEnd()
                    return
                }
                loadTaskPage((lessonListInfo?.pageInfo?.searchId ?: 0))
            }
            "tab_daily" -> {
                if (dailyLesson != null) return
                loadTaskPage(0)
            }
            else -> {

            }
        }
    }

    /**
     * Stops any card voice when the newly selected tab is not the card tab. It then sets the span
     * count for the new tab, clears every cached card's flipped state and rebuilds the list
     * through refreshTab.
     */
    private fun onTabChanged(side: String) {
        //关卡和记忆卡切换，如果正在播放，停止播放
        if (adapter?.getSelectedTab() != "tab_card") {
            if (SpeechUtils.getInstance().isPlaying() && playingIndex != -1) {
                SpeechUtils.getInstance().stop()
                (this.adapter?.data?.get(playingIndex) as? MemoryDetailCardItemModel)?.isPlayingVoice =
                    false
                adapter?.notifyItemChanged(playingIndex)
                playingIndex = -1
            }
        }
        tabSide = side
        when (adapter?.getSelectedTab()) {
            "tab_card" -> {
                //single column
                layoutManager?.spanCount = 1
            }
            "tab_task" -> {
                layoutManager?.spanCount = 3
            }
            "tab_daily" -> {
                layoutManager?.spanCount = 1
            }
            else -> {

            }
        }
        // Must come before refreshTab, so cached cards shown again are bound face down.
        resetCardFlip()

        refreshTab()
    }

    /**
     * Adds a 40 dp blank footer as bottom spacing and clears the card tab's red dot. It then shows
     * the cached cards, or loads page 0 when none are cached.
     */
    fun showCardTab() {
        //增加footer，修正上下padding
        adapter?.setFooterView(View(context).apply {
            layoutParams = LinearLayout.LayoutParams(-1, DensityUtil.dp2px(40f))
        })
        adapter?.notifyDataSetChanged()
        RedDotManager.setRedDot("memory_detail_tab_right_$courseId", false)
        cardListInfo?.let { page ->
            adapter?.setNewData(page.list?.toMutableList())
            return
        }
        loadCardPage(0)
    }

    /**
     * Response type picks the normal or daily card page. The first page becomes the cache and
     * later pages extend it, while addData appends only the new page to the adapter. A null page
     * returns before red dots and the empty view are updated.
     */
    fun loadCardPage(searchId: Int) {
        val params = LinkedHashMap<String, Any>()
        params["search_id"] = searchId
        params["course_id"] = courseId
        val request = ApiHolder.getInstance().api.getCourseMemoryCardList(params)
        request.setShowLoading(true)
        request.setOnSuccess {
            when(it.type) {
                "normal_card", "daily_card" -> {
                    val page = if (it.type == "normal_card") it.normalCards else it.dailyCards
                    page?.also { pageList ->
                        if (cardListInfo == null) {
                            cardListInfo = pageList
                        } else {
                            cardListInfo?.let { listPage ->
                                listPage.pageInfo = pageList.pageInfo
                                listPage.list += pageList.list
                            }
                        }
                        adapter?.addData(pageList.list.toMutableList())
                        if (pageList.pageInfo.isFinish == 1) {
                            adapter?.loadMoreModule?.loadMoreEnd()
                        } else {
                            adapter?.loadMoreModule?.loadMoreComplete()
                        }
                    } ?: return@setOnSuccess
                }
                else -> {

                }
            }
            adapter?.data?.let { list ->
                updateTaskRedDots(list)
            }
            // The placeholder is used only when data is empty and createEmptyCardView has built
            // it.
            if (adapter?.data?.isNullOrEmpty() == true && emptyCardView != null) {
                adapter?.setEmptyView(emptyCardView!!)
            }
        }
        request.bindFragment(this)
    }

    /**
     * The daily tab has no footer, so any left from another tab is removed. It then shows the
     * cached daily lesson alone, or loads it.
     */
    fun showDailyTab() {
        if (adapter?.hasFooterLayout() == true) {
            adapter?.removeAllFooterView()
            adapter?.notifyDataSetChanged()
        }
        dailyLesson?.also { daily ->
            adapter?.setNewData(mutableListOf<BaseMemoryDetailItemModel>(daily))
            return
        }
        loadTaskPage(0)
    }

    /**
     * Serves both the paged task list ("course_task") and the single daily lesson ("daily_task");
     * the response type decides which is filled.
     */
    fun loadTaskPage(searchId: Int) {
        val params = LinkedHashMap<String, Any>()
        params["search_id"] = searchId
        params["course_id"] = courseId
        val request = ApiHolder.getInstance().api.getCourseTaskDataList(params)
        request.setShowLoading(true)
        request.setOnSuccess {
            when(it.type) {
                "course_task" -> {
                    it.courseTasks?.also { page ->
                        if (lessonListInfo == null) {
                            lessonListInfo = page
                        } else {
                            lessonListInfo?.let { listPage ->
                                listPage.pageInfo = page.pageInfo
                                listPage.list += page.list
                            }
                        }
                        adapter?.addData(page.list.toMutableList())
                        if (page.pageInfo.isFinish == 1) {
                            // Only the final page counts, and only if its last task is finished:
                            // then allFinished becomes true and showFooter adds the footer;
                            // otherwise showFooter returns at once.
                            if (page.list.lastOrNull()?.status == "finish") {
                                allFinished = true
                            }
                            showFooter()
                            adapter?.loadMoreModule?.loadMoreEnd()
                        } else {
                            adapter?.loadMoreModule?.loadMoreComplete()
                        }
                    } ?: return@setOnSuccess
                }
                "daily_task" -> {
                    it.dailyCourse?.also {dc ->
                        dailyLesson = dc
                        // The daily lesson replaces the adapter data instead of appending, since
                        // that tab shows one item.
                        adapter?.setNewData(mutableListOf<BaseMemoryDetailItemModel>(dc))
                    } ?: return@setOnSuccess
                }
                else -> {

                }
            }
            adapter?.data?.let { list ->
                updateTaskRedDots(list)
            }
            if (adapter?.data?.isNullOrEmpty() == true && emptyCardView != null) {
                adapter?.setEmptyView(emptyCardView!!)
            }
        }
        request.bindFragment(this)
    }

    /**
     * Clears rows first so the previous tab's items are not shown, or appended to, while the new
     * tab loads.
     */
    fun refreshTab() {
        adapter?.data?.clear()
        adapter?.notifyDataSetChanged()
        when (adapter?.getSelectedTab()) {
            "tab_card" -> {
                showCardTab()
            }
            "tab_task" -> {
                showTaskTab()
            }
            "tab_daily" -> {
                showDailyTab()
            }
            else -> {

            }
        }
    }

    /**
     * Cached task pages are shown again as a copy; the footer is offered only when the cache holds
     * the last page, and showFooter still requires allFinished.
     */
    fun showTaskTab() {
        lessonListInfo?.also { taskData ->
            if (taskData.pageInfo?.isFinish == 1) {
                showFooter()
            }
            adapter?.setNewData(taskData.list?.toMutableList())
            return
        }
        loadTaskPage(0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Tears down everything this fragment set up: event registration, keep-screen-on, the speech
     * callback, ongoing playback and the download dialog.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        ScreenUtils.setKeepScreenOn(requireActivity().window, false)
        SpeechUtils.getInstance().removeListener(this)
        SpeechUtils.getInstance().stop()
        if (voiceDialog?.isShowing == true) {
            voiceDialog?.dismiss()
        }
        voiceDialog = null
        super.onDestroy()
    }

    /**
     * Delivered on the main thread. For daily courses the header card count goes up by one; for
     * example, 5 becomes 6 and is pushed to the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun studyFinished(event: CourseStudyEvent) {
        if (courseType == "daily") {
            openInfo?.headerInfo?.also { info ->
                info.cardNum += 1
                adapter?.setHeaderIndex(info.cardNum)
            }
        }
        // Dropping all caches makes the next tab display request page 0 again, so the finished
        // study shows up.
        cardListInfo = null
        lessonListInfo = null
        dailyLesson = null
        RedDotManager.setRedDot("memory_detail_tab_right_$courseId", true)
        // Uses the same node names as updateTaskRedDots, so the finished task's dot under the left
        // tab is cleared while the card tab's dot is set.
        RedDotManager.setRedDot(if (courseType == "daily") "memory_detail_daily_${event.taskId}" else "memory_detail_task_list_${event.taskId}", false)
        adapter?.setSelectedTab("right")
    }

    /**
     * Only cached cards are reset; rows rebind from these flags.
     */
    private fun resetCardFlip() {
        cardListInfo?.list?.forEach {
            it.isFlipped = false
        }
    }

    override fun onResume() {
        super.onResume()
        // Paired with removeListener in onDestroy.
        SpeechUtils.getInstance().addCallback(this)
    }

    /**
     * Makes sure the tab nodes exist, then gives each task or daily lesson in the data a node
     * under the left tab node and sets it from the item's server flag; card items are skipped.
     */
    private fun updateTaskRedDots(data: MutableList<BaseMemoryDetailItemModel>) {
        val leftTabId = "memory_detail_tab_left_$courseId"
        val rightTabId = "memory_detail_tab_right_$courseId"
        val lessonTabId = "memory_lesson_$courseId"
        if (!RedDotManager.hasNode(lessonTabId)) {
            RedDotManager.addNode(lessonTabId, "memory_list")
        }
        if (!RedDotManager.hasNode(leftTabId)) {
            RedDotManager.addNode(leftTabId, lessonTabId)
        }
        if (!RedDotManager.hasNode(rightTabId)) {
            RedDotManager.addNode(rightTabId, lessonTabId)
        }
        data.forEach {
            if (it is MemoryDetailLessonItemModel) {
                if (!RedDotManager.hasNode("memory_detail_task_list_${it.taskId}")) {
                    RedDotManager.addNode("memory_detail_task_list_${it.taskId}", leftTabId)
                }
                RedDotManager.setRedDot("memory_detail_task_list_${it.taskId}", it.taskRedDot)
            } else if (it is MemoryDetailDailyLessonItemModel) {
                if (!RedDotManager.hasNode("memory_detail_daily_${it.taskId}")) {
                    RedDotManager.addNode("memory_detail_daily_${it.taskId}", leftTabId)
                }
                RedDotManager.setRedDot("memory_detail_daily_${it.taskId}", it.redDot)
            }
        }
    }

    /*----SpeechUtils.PlaybackCallback----*/
    fun onBeforeClose(url: String?) {
    }

    override fun onStateChanged(url: String?, enabled: Boolean) {
    }

    /**
     * Progress arrives as a fraction: 0.42 shows 42 on the inline bar. At 1.0 or above the bar is
     * hidden. The dialog is created here too, in case progress arrives before onDownloadStart.
     */
    override fun onDownloadProgress(progress: Float) {
        if (voiceDialog == null) {
            voiceDialog = VoiceDownloadDialog(requireContext())
            voiceDialog?.listener = this
        }
        voiceDialog?.updateProgress(progress)
        view?.findViewById<MemoryStudyProgressBar>(R.id.voiceProgress)?.run {
            setProgress((progress * 100).toInt())
        }
        if (progress >= 1.0f) {
            view?.findViewById<MemoryStudyProgressBar>(R.id.voiceProgress)?.visibility = View.INVISIBLE
        }
    }

    /**
     * Warns when playback starts with volume 0. It keeps the screen on during playback and marks
     * the tracked card as playing.
     */
    override fun onSpeechStart(url: String?) {
        if (GlobalUtils.getVolume(requireContext()) == 0
            && SpeechUtils.getInstance().isPlaying()
        ) {
            ToastHelper.show("音量过小")
        }

        ScreenUtils.setKeepScreenOn(requireActivity().window, true)

        setVoicePlaying(true)
    }

    override fun onSpeechError(url: String?, message: String?) {
        ToastHelper.show(message)
    }

    /**
     * Creates the dialog if needed and shows it only if it is not already showing, so repeated
     * start callbacks do not stack dialogs.
     */
    override fun onDownloadStart(url: String?) {
        if (voiceDialog == null) {
            voiceDialog = VoiceDownloadDialog(requireContext())
            voiceDialog?.listener = this
        }
        if (voiceDialog != null && !(voiceDialog as VoiceDownloadDialog).isShowing) {
            voiceDialog?.show()

        }
    }

    /**
     * setVoicePlaying needs the tracked index, so the index is reset only after the card's flag
     * has been cleared.
     */
    override fun onComplete(url: String?) {
        ScreenUtils.setKeepScreenOn(requireActivity().window, false)

        setVoicePlaying(false)
        playingIndex = -1
    }

    /**
     * Only releases keep-screen-on; the card's playing flag is left as it was.
     */
    override fun onSpeechStop(url: String?) {
        ScreenUtils.setKeepScreenOn(requireActivity().window, false)

    }


    override fun onProgress(progress: Int) {
    }

    /*----VoiceDownloadDialog.DownloadListener----*/
    override fun onClose() {
        // Once the dialog is closed, the inline bar becomes visible again to carry the download
        // progress.
        view?.findViewById<MemoryStudyProgressBar>(R.id.voiceProgress)?.visibility = View.VISIBLE
    }

    companion object {
        /**
         * Packs the arguments that initView2 reads back; a null defaultOpenTab is read back as "".
         */
        fun newInstance(
            courseId: String,
            type: String, openInfo: MemoryDetailOpenInfo, defaultOpenTab: String?
        ) =
            MemoryDetailFragment().apply {
                arguments = Bundle().apply {
                    putString("course_id", courseId)
                    putString("type", type)
                    putString("default_tab_type", defaultOpenTab)
                    putParcelable("course_data", openInfo)
                }
            }
    }
}
