/*
 * Binds a memory-detail list made of one header and three row kinds: lesson tiles, flip cards and
 * a daily-lesson panel. The header view holder is built in the constructor and receives tab
 * clicks, the card count, tab titles and header data through the forwarding methods.
 * MemoryItemTypeDelegate turns each model class into a type number, and convert and
 * onItemViewHolderCreated both branch on that number. Images load asynchronously through
 * ImageLoader, and callbacks post the results back to the view. Red-dot observers are subscribed
 * when a row is attached to the window and removed when it is detached.
 */
package com.ralrelio.zzfamily.ui.memory

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.drawable.AnimationDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrelio.common_watch.view.RedDotView
import com.ralrelio.common_watch.view.soundbutton.SoundButton
import com.ralrelio.xiaodupi.view.AdapterRedDotCallbackConstraintLayout
import com.ralrelio.zzfamily.R
import com.ralrelio.zzfamily.model.memory.BaseMemoryDetailItemModel
import com.ralrelio.zzfamily.model.memory.MemoryDetailCardItemModel
import com.ralrelio.zzfamily.model.memory.MemoryDetailDailyLessonItemModel
import com.ralrelio.zzfamily.model.memory.MemoryDetailHeaderInfo
import com.ralrelio.zzfamily.model.memory.MemoryDetailLessonItemModel
import com.ralrelio.zzfamily.view.ScaleButton
import com.ralrelio.zzfamily.view.memory.MemoryDetailHeaderViewHolder
import com.ralrelio.zzfamily.view.memory.RoundedBottomImageView
import com.ralrelio.common_watch.view.MagicTextView
import unnamed.DensityUtil
import unnamed.ImageLoadListener
import unnamed.BitmapLoadListener
import unnamed.ImageLoader
import unnamed.ScreenUtils
import unnamed.RedDotManager
import unnamed.WalletManager

/**
 * The list starts as null, and items are supplied later through the base adapter. The
 * constructor's context is only a parameter, so only init uses it. The other methods use the base
 * adapter's context property, which bindDailyLesson casts to Activity and onItemViewHolderCreated
 * casts to LifecycleOwner.
 */
class MemoryDetailAdapter(context: Context) :
    BaseDelegateMultiAdapter<BaseMemoryDetailItemModel, BaseViewHolder>(
        null
    ), LoadMoreModule {

    /**
     * The header's listener, registered in init, forwards clicks through this field. So
     * setTabClickListener can be called at any time, and clicks made while it is null are dropped.
     */
    private var tabClickListener: ((tab: String) -> Unit)? = null
    /**
     * Built once in init. Every header method below does nothing if this is null.
     */
    var headerViewHolder: MemoryDetailHeaderViewHolder? = null

    init {

        // header
        val header =
            LayoutInflater.from(context).inflate(R.layout.memory_detail_list_header, null)
        headerViewHolder = MemoryDetailHeaderViewHolder(header)

        // Type numbers 1, 2 and 3 must match the ones MemoryItemTypeDelegate returns and the
        // branches in convert and onItemViewHolderCreated.
        setMultiTypeDelegate(MemoryItemTypeDelegate())
        getMultiTypeDelegate()?.run {
            addItemType(
                1,
                R.layout.memory_detail_list_item_lesson
            )
            addItemType(
                2,
                R.layout.memory_detail_list_item_card
            )
            addItemType(
                3,
                R.layout.memory_detail_list_item_daily_lesson
            )
        }

        headerViewHolder?.setTabClickListener {
            tabClickListener?.invoke(it)
        }
        addHeaderView(header)
        // Clicks on these ids go to the base adapter's child-click listener: sbLearnDaily belongs
        // to the daily layout, ivVoice to the card layout and sbLearn to the lesson layout.
        addChildClickViewIds(R.id.sbLearnDaily, R.id.ivVoice, R.id.sbLearn)
    }

    private class MemoryItemTypeDelegate : BaseMultiTypeDelegate<BaseMemoryDetailItemModel>() {
        /**
         * Every model that is neither a lesson nor a daily lesson becomes type 2. For such an
         * item, convert binds only a MemoryDetailCardItemModel and binds nothing for any other
         * subclass.
         */
        override fun getItemType(data: List<BaseMemoryDetailItemModel>, position: Int): Int {
            return when (data[position]) {
                is MemoryDetailLessonItemModel -> 1
                is MemoryDetailDailyLessonItemModel -> 3
                else -> 2
            }
        }

    }

    /**
     * Draws the source through a zero-saturation color matrix onto a new ARGB_8888 bitmap of the
     * same size, which gives a gray copy and leaves the source unchanged. The copy's density is
     * set to the screen's densityDpi.
     */
    fun toGrayscale(bmpOriginal: Bitmap): Bitmap {
        val width = bmpOriginal.width
        val height = bmpOriginal.height
        val bmpGrayscale = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val resources = context.resources
        bmpGrayscale.density = resources.displayMetrics.densityDpi
        val c = Canvas(bmpGrayscale)
        val paint = Paint()
        val cm = ColorMatrix()
        cm.setSaturation(0f)
        val f = ColorMatrixColorFilter(cm)
        paint.colorFilter = f
        c.drawBitmap(bmpOriginal, 0f, 0f, paint)
        return bmpGrayscale
    }

    /**
     * Passes the index straight to the header's setCardNum.
     */
    fun setHeaderIndex(index: Int) {
        headerViewHolder?.setCardNum(index)
    }

    /**
     * The as? casts mean that a model whose class does not match the view type leaves the row
     * unbound instead of throwing.
     */
    override fun convert(helper: BaseViewHolder, item: BaseMemoryDetailItemModel) {
        when (helper.itemViewType) {
            1 -> {
                (item as? MemoryDetailLessonItemModel)?.let {
                    bindLesson(helper, it)
                }
            }
            2 -> {
                (item as? MemoryDetailCardItemModel)?.let {
                    bindCard(helper, it)
                }
            }
            3 -> {
                (item as? MemoryDetailDailyLessonItemModel)?.let {
                    bindDailyLesson(helper, it)
                }
            }
        }
    }

    private fun bindCard(holder: BaseViewHolder, item: MemoryDetailCardItemModel) {

        val clCard = holder.getView<ConstraintLayout>(R.id.clCard)
        val ivCardBg = holder.getView<ImageView>(R.id.ivCardBg)
        val ivCard = holder.getView<ImageView>(R.id.ivCard)

        val ivLock = holder.getView<ImageView>(R.id.ivLock)
        val tvHint = holder.getView<TextView>(R.id.tvHint)
        val ivVoice = holder.getView<ImageView>(R.id.ivVoice)
        val tvCardTitle = holder.getView<TextView>(R.id.tvCardTitle)
        val tvCardContent = holder.getView<TextView>(R.id.tvCardContent)

        val groupCard = holder.getView<Group>(R.id.groupCard)
        val groupLock = holder.getView<Group>(R.id.groupLock)

        // Views are recycled, so every visibility is reset here before the item's state is
        // applied. Without the reset, a row could keep the flipped or locked look of the item it
        // showed before.
        groupCard.visibility = View.INVISIBLE
        groupLock.visibility = View.INVISIBLE
        ivCard.visibility = View.VISIBLE
        ivCardBg.visibility = View.INVISIBLE

        ImageLoader.with(context).load(item.image).into(ivCard)
        // A locked card shows lockBackgroundImage as its background, and an unlocked card shows
        // bgImage.
        ImageLoader.with(context).load(
            if (item.isLock == 1) {
                item.lockBackgroundImage
            } else {
                item.bgImage
            }
        ).into(ivCardBg)
        tvCardTitle.text = item.name
        tvCardContent.text = item.content
        // Color.parseColor throws on a malformed string. Both calls share one try, so a bad
        // contentColor also leaves the title color unset.
        try {
            tvCardContent.setTextColor(Color.parseColor(item.contentColor ?: "#995F4B"))
            tvCardTitle.setTextColor(Color.parseColor(item.nameColor ?: "#6F3B1D"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // A locked card shows only the background, the lock group and lockText. An unlocked card
        // shows the front image, or, once flipped, the background with its title and content.
        if (item.isLock == 1) {
            groupLock.visibility = View.VISIBLE
            ivCard.visibility = View.INVISIBLE
            ivCardBg.visibility = View.VISIBLE
            tvHint.text = item.lockText
        } else {
            if (item.isFlipped) {
                ivCard.visibility = View.INVISIBLE
                ivCardBg.visibility = View.VISIBLE
                groupCard.visibility = View.VISIBLE
            }
            if (item.isPlayingVoice) {
                ivVoice.setImageResource(R.drawable.voice_playing)
                // The cast requires voice_playing to be an animation drawable.
                val animationDrawable = ivVoice.drawable as AnimationDrawable
                animationDrawable.start()
            } else {
                // Any running animation is stopped before the static icon replaces it.
                if (ivVoice.drawable is AnimationDrawable) {
                    (ivVoice.drawable as AnimationDrawable).stop()
                }
                ivVoice.setImageResource(R.drawable.btn_3he1_bofang)
            }
        }
    }

    private fun bindDailyLesson(holder: BaseViewHolder, item: MemoryDetailDailyLessonItemModel) {

        val ivCardBg = holder.getView<ImageView>(R.id.ivCardBg)
        val ivCard = holder.getView<ImageView>(R.id.ivCard)
        val sbLearnDaily = holder.getView<ScaleButton>(R.id.sbLearnDaily)
        val clContainer = holder.getView<ConstraintLayout>(R.id.clContainer)
        val viewBg = holder.getView<View>(R.id.viewBg)
        //图片
        val url = if (ScreenUtils.isPad()) {
            item.placeholderImagePad
        } else {
            item.placeholderImage
        }

        // Loaded as a bitmap through DailyImageLoadCallback, which falls back to a built-in image
        // if the load fails.
        ImageLoader.with(context)
            .load(url)
            .asBitmap()
            .also {
                it.listen(DailyImageLoadCallback(ivCardBg))
            }
            .start()
        var topOffset: Int
        // One try covers both colors, so a malformed bottomColor also skips placeholderColor.
        try {
            item.bottomColor?.let {
                holder.setBackgroundColor(R.id.viewOffset, Color.parseColor(it))
            }
            item.placeholderColor?.let {
                holder.setBackgroundColor(R.id.viewBg, Color.parseColor(it))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The offset threshold is 100dp on phones and 50dp on tablets.
        topOffset = DensityUtil.dp2px(100f)

        // On tablets, the background gets a 780:639 ratio and the background and card are narrowed
        // to a share of the parent width.
        if (ScreenUtils.isPad()) {
            topOffset = DensityUtil.dp2px(50f)

            (ivCardBg.layoutParams as ConstraintLayout.LayoutParams).also {
                it.dimensionRatio = "780:639"
                ivCardBg.layoutParams = it
            }

            (viewBg.layoutParams as ConstraintLayout.LayoutParams).also {
                it.matchConstraintPercentWidth = 0.577f
                viewBg.layoutParams = it
            }

            (ivCard.layoutParams as ConstraintLayout.LayoutParams).also {
                it.matchConstraintPercentWidth = 0.3f
                ivCard.layoutParams = it
            }

        }

        //header view的高度
        val headerHeight = headerLayout?.height ?: DensityUtil.dp2px(250f)
        // Needs the adapter context to be an Activity. screenHeight is read now, outside the post.
        val decorView = ((context) as Activity).window.findViewById<View>(android.R.id.content)
        val screenHeight = decorView.height
        // Posted so that clContainer has been measured. Example: screenHeight 2000, header 600,
        // container 900 and topOffset 300 leave 500, which is more than 300, so viewOffset gets a
        // height of 200.
        clContainer.post {
            //大于初始高度 显示偏移  小于不需要
            if (screenHeight - headerHeight - clContainer.height > topOffset) {
                val viewOffset = holder.getView<View>(R.id.viewOffset)
                (viewOffset.layoutParams as ConstraintLayout.LayoutParams).also {
                    it.height = screenHeight - headerHeight - clContainer.height - topOffset
                    viewOffset.layoutParams = it
                }

                viewOffset.visibility = View.VISIBLE
            }

            // The panel is made to fill at least the space below the header.
            clContainer.minHeight = screenHeight - headerHeight
            clContainer.visibility = View.VISIBLE
        }

        sbLearnDaily.text = item.btText
        // A finished daily lesson gets the gray button and gray text; every other status gets the
        // yellow button.
        if (item.status == "finish") {
            sbLearnDaily.setBackgroundResource(R.drawable.btn_3he1_anniu_hui_da)
            sbLearnDaily.setTextColor(Color.parseColor("#9F948C"))
        } else {
            sbLearnDaily.setBackgroundResource(R.drawable.btn_3he1_anniu_huang_da)
            sbLearnDaily.setTextColor(Color.parseColor("#6F3B1D"))
        }


        ImageLoader.with(context).load(item.taskImage)
            .placeholder(R.drawable.img_3he1_wangluozhanweitu2)
            .into(ivCard)
    }

    /**
     * Both outcomes post to the view's queue, so the image is set on the UI thread. A null bitmap
     * is ignored and leaves the current image in place.
     */
    class DailyImageLoadCallback(private val imageView: ImageView?) : BitmapLoadListener {
        override fun onLoadFailed() {
            imageView?.post {
                imageView.setImageResource(R.drawable.img_3he1_jiyika_meirijiyika)
            }
        }

        override fun onResourceReady(bitmap: Bitmap?, uriStr: String?) {
            bitmap ?: return
            imageView?.post {
                imageView.setImageBitmap(bitmap)
            }
        }

    }

    /**
     * Resets the tile to its default look: number shown, no frame, lock, stone group or button,
     * and the image hidden until LessonImageLoadCallback reveals it. The status then switches on
     * the parts it needs.
     */
    private fun bindLesson(holder: BaseViewHolder, item: MemoryDetailLessonItemModel) {

        val ivLessonKuang = holder.getView<ImageView>(R.id.ivLessonKuang)
        val ivLesson = holder.getView<RoundedBottomImageView>(R.id.ivLesson)
        val mtvLessonNum = holder.getView<MagicTextView>(R.id.mtvLessonNum)
        val ivLock = holder.getView<ImageView>(R.id.ivLock)
        val sbStone = holder.getView<SoundButton>(R.id.sbStone)

        val tvStoneCount = holder.getView<TextView>(R.id.tvStoneCount)
        val groupStone = holder.getView<Group>(R.id.groupStone)
        val sbLearn = holder.getView<ScaleButton>(R.id.sbLearn)

        mtvLessonNum.setText(item.taskNum.toString())
        ivLessonKuang.visibility = View.GONE
        mtvLessonNum.visibility = View.VISIBLE
        ivLock.visibility = View.INVISIBLE
        groupStone.visibility = View.INVISIBLE
        sbLearn.visibility = View.GONE
        ivLesson.visibility = View.INVISIBLE
        // Clears the white overlay that a gray tile previously bound to this view may have left.
        ivLesson.colorFilter = null
        // The item itself is stored as the tag, so the callback can check identity and ignore a
        // bitmap meant for an item this view no longer shows.
        ivLesson.setTag(R.id.ivLesson, item)
        ImageLoader.with(context).load(item.taskImage)
            .asBitmap()
            .also {
                it.listen(LessonImageLoadCallback(this, ivLesson, item))
            }
            .start()


        sbLearn.setBackgroundResource(R.drawable.btn_3he1_huang_xiao)
        sbLearn.setTextColor(Color.parseColor("#6F3B1D"))
        // "finish" and any unlisted status keep the default look.
        when (item.status) {
            "learning" -> {
                ivLessonKuang.visibility = View.VISIBLE
                sbLearn.visibility = View.VISIBLE
                sbLearn.text = "学习"
            }
            "lock" -> {
                mtvLessonNum.visibility = View.GONE
                ivLock.visibility = View.VISIBLE
            }
            "use_speed_up_stone" -> {
                ivLessonKuang.visibility = View.VISIBLE
                sbLearn.visibility = View.VISIBLE
                groupStone.visibility = View.VISIBLE
                mtvLessonNum.visibility = View.GONE
                sbLearn.text = "加速学习"
                val stoneInfo =
                    WalletManager.getInstance().getCurrencyInfo("speed_up_stone")
                // A missing wallet entry counts as 0. The count is truncated for display, so num
                // 2.7 shows "2".
                var stoneCount = stoneInfo?.num ?: 0F
                // With no stones, both the stone and the learn buttons are drawn in their disabled
                // or gray styles.
                if (stoneCount <= 0) {
                    sbStone.setSBBackgroundResource(R.drawable.btn_jiasushi_disabled)
                    sbLearn.setBackgroundResource(R.drawable.btn_3he1_hui_xiao)
                    sbLearn.setTextColor(Color.parseColor("#9F948C"))
                    stoneCount = 0f
                } else {
                    sbStone.setSBBackgroundResource(R.drawable.btn_jiasushi_normal)
                }
                tvStoneCount.text = stoneCount.toInt().toString()
            }
        }
    }

    private class LessonImageLoadCallback(
        private val adapter: MemoryDetailAdapter,
        private val view: RoundedBottomImageView,
        private val model: MemoryDetailLessonItemModel
    ) : BitmapLoadListener {


        /**
         * On failure, ivLesson stays invisible, as bindLesson left it.
         */
        override fun onLoadFailed() {

        }

        override fun onResourceReady(bitmap: Bitmap?, uriStr: String?) {
            bitmap ?: return

            view.post {
                // The view was rebound to another item before this load finished, so the bitmap is
                // dropped.
                if (view.getTag(R.id.ivLesson) !== model) return@post
                // Tiles that are not learning or finished are shown as a grayscale copy with a
                // translucent white layer on top.
                if (model.status == "learning" || model.status == "finish") {
                    view.setImageBitmap(bitmap)
                } else {
                    view.setImageBitmap(adapter.toGrayscale(bitmap))
                    view.setColorFilter(
                        Color.parseColor("#88FFFFFF"),
                        PorterDuff.Mode.SRC_ATOP
                    )
                }
                // learning and use_speed_up_stone are the two statuses where bindLesson shows
                // sbLearn, and only they get a 45dp cut height; all others get 0.
                val cutHeight = if (model.status == "learning" || model.status == "use_speed_up_stone") {
                    DensityUtil.dp2px(45f).toFloat()
                } else {
                    0f
                }
                view.setCutHeight(cutHeight)
                view.visibility = View.VISIBLE
            }
        }

    }

    fun setHeaderInfo(id: String, data: MemoryDetailHeaderInfo) {
        headerViewHolder?.bind(id, data)
    }

    fun setHeaderTitles(left: String, right: String, middle: String?) {
        headerViewHolder?.setTabs(left, right, middle)
    }

    fun setTabClickListener(clickTab: (tab: String) -> Unit) {
        this.tabClickListener = clickTab
    }

    fun setSelectedTab(tab: String) {
        headerViewHolder?.selectTab(tab)
    }

    fun getSelectedTab(): String {
        // Falls back to "tab_task" when there is no header holder.
        return headerViewHolder?.currentTabType ?: "tab_task"
    }

    /**
     * Runs once per created holder. The root views of types 1 and 3 must be
     * AdapterRedDotCallbackConstraintLayout, or the casts below throw.
     */
    override fun onItemViewHolderCreated(helper: BaseViewHolder, viewType: Int) {
        super.onItemViewHolderCreated(helper, viewType)
        when (viewType) {
            1 -> {
                val dot = helper.getView<RedDotView>(R.id.redDot)
                // One observer is made per view holder and reused. Attach subscribes it under the
                // key of whichever item is bound at that moment, and detach unsubscribes it under
                // the key that attach used.
                val redDotObserver = LessonRedDotObserver(dot)
                var observedKey: String? = null
                (helper.itemView as AdapterRedDotCallbackConstraintLayout).also {
                    it.setOnAttachAction {
                        // Subtracting headerLayoutCount turns the holder's position into an index
                        // in the data list. The key is built from the item at attach time, not at
                        // bind time.
                        val info = getItem(helper.adapterPosition- headerLayoutCount) as? MemoryDetailLessonItemModel
                        info?.let { item->
                            val key = "memory_detail_task_list_" + item.taskId
                            // The adapter context must be a LifecycleOwner.
                            RedDotManager.observe(key, context as LifecycleOwner, redDotObserver)
                            observedKey = key
                        }
                    }
                    // Without this removal, a recycled view's observer would keep getting updates
                    // for the key of a row it no longer shows.
                    it.setOnDetachAction {
                        observedKey?.let { key ->
                            RedDotManager.removeObserver(key, redDotObserver)
                        }
                        observedKey = null
                    }
                }
            }
            // Same attach and detach handling as type 1, using the daily-lesson model and the
            // "memory_detail_daily_" key prefix.
            3 -> {
                val dot = helper.getView<RedDotView>(R.id.redDot)
                val redDotObserver = DailyRedDotObserver(dot)
                var observedKey: String? = null
                (helper.itemView as AdapterRedDotCallbackConstraintLayout).also {
                    it.setOnAttachAction {
                        val info = getItem(helper.adapterPosition- headerLayoutCount) as? MemoryDetailDailyLessonItemModel
                        info?.let { item->
                            val key = "memory_detail_daily_" + item.taskId
                            RedDotManager.observe(key, context as LifecycleOwner, redDotObserver)
                            observedKey = key
                        }
                    }
                    it.setOnDetachAction {
                        observedKey?.let { key ->
                            RedDotManager.removeObserver(key, redDotObserver)
                        }
                        observedKey = null
                    }
                }
            }
        }
    }

    /**
     * false makes the dot INVISIBLE rather than GONE, so it keeps its layout space.
     */
    private class LessonRedDotObserver(val view: RedDotView) : Observer<Boolean> {
        override fun onChanged(t: Boolean) {
            if (t) {
                view.visibility = View.VISIBLE
            } else {
                view.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Same visibility rule as LessonRedDotObserver, used for daily-lesson rows.
     */
    private class DailyRedDotObserver(val view: RedDotView) : Observer<Boolean> {
        override fun onChanged(t: Boolean) {
            if (t) {
                view.visibility = View.VISIBLE
            } else {
                view.visibility = View.INVISIBLE
            }
        }
    }
}
