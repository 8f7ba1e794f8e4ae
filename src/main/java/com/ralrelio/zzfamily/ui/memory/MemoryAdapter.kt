/*
 * Adapts a list of memory models into a RecyclerView with three row kinds: section titles, lesson
 * cards and "more" rows, chosen by the model's class and mapped to layouts in init. Every list
 * ends with an 80dp blank footer, and the learn button on lesson cards is reported as a child
 * click. Lesson cards get a corner tag chosen from their position, visibility and labels driven by
 * their state string, price labels, and a red dot. The red dot subscribes when the row view
 * attaches and unsubscribes when it detaches. Tag images come from the TagInfo given through
 * setTagInfo, and the code falls back to bundled drawables while it is null.
 */
package com.ralrelio.zzfamily.ui.memory

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrelio.common_watch.view.RedDotView
import com.ralrelio.xiaodupi.view.AdapterRedDotCallbackConstraintLayout
import com.ralrelio.zzfamily.R
import com.ralrelio.zzfamily.model.memory.BaseMemoryItemModel
import com.ralrelio.zzfamily.model.memory.MemoryLessonItemModel
import com.ralrelio.zzfamily.model.memory.MemoryMoreItemModel
import com.ralrelio.zzfamily.model.memory.MemoryTitleItemModel
import com.ralrelio.zzfamily.model.memory.TagInfo
import com.ralrelio.zzfamily.view.ScaleButton
import com.ralrelio.zzfamily.view.memory.MemoryProgressBar
import com.ralrelio.zzfamily.view.memory.RoundedBottomImageView
import java.text.NumberFormat
import unnamed.DensityUtil
import unnamed.RedDotManager
import unnamed.HtmlUtils
import unnamed.ImageLoader

/**
 * The constructor context is used only to build the footer view; `context` inside the member
 * functions resolves to the adapter's inherited property, which is cast to LifecycleOwner at
 * red-dot registration, so the host must be a LifecycleOwner.
 */
class MemoryAdapter (context: Context) : BaseDelegateMultiAdapter<BaseMemoryItemModel, BaseViewHolder>(null){

    /**
     * Stays null until setTagInfo is called; while null, every `tagInfo?.` lookup yields null, so
     * tags show only their placeholder and labels keep their resource backgrounds.
     */
    private var tagInfo: TagInfo? = null
    /**
     * Blank spacer added as the adapter's footer in init, with its height fixed there at 80dp.
     */
    val footerView: View = View(context)

    /**
     * Maps model classes to view types 1, 2 and 3; any model that is neither a title nor a lesson
     * becomes type 3, even if it is not a MemoryMoreItemModel.
     */
    class ItemTypeDelegate: BaseMultiTypeDelegate<BaseMemoryItemModel>() {
        override fun getItemType(data: List<BaseMemoryItemModel>, position: Int): Int {

            return when(data[position]) {
                is MemoryTitleItemModel -> 1
                is MemoryLessonItemModel -> 2
                else -> 3
            }
        }

    }

    /**
     * Shows the dot only for true; false and null both make it INVISIBLE, so the dot keeps its
     * layout space.
     */
    class RedDotObserver<T>(private val redDot: RedDotView): Observer<Boolean>{

        override fun onChanged(t: Boolean?) {
            redDot.visibility = if (t == true) View.VISIBLE else View.INVISIBLE
        }
    }

    init {
        // The type numbers registered here must match those returned by ItemTypeDelegate, the
        // branches in convert and the viewType check in onItemViewHolderCreated.
        setMultiTypeDelegate(ItemTypeDelegate())
        getMultiTypeDelegate()?.apply {
            addItemType(1, R.layout.memory_list_item_title)
            addItemType(2, R.layout.memory_list_item_lesson)
            addItemType(3, R.layout.memory_list_item_more)
        }

        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(80f))
        footerView.layoutParams = layoutParams
        addFooterView(footerView)

        // Lets the adapter's child-click listener receive taps on the learn button of lesson rows.
        addChildClickViewIds(R.id.sbLearn)
    }

    override fun convert(helper: BaseViewHolder, item: BaseMemoryItemModel) {

        // Each branch safe-casts the item, so a model whose class does not match its view type
        // (for example a non-More model falling into type 3) is silently left unbound.
        when(helper.itemViewType){
            1 -> (item as? MemoryTitleItemModel)?.apply { bindTitle(helper, this) }
            2 -> (item as? MemoryLessonItemModel)?.apply { bindLesson(helper, this) }
            3 -> (item as? MemoryMoreItemModel)?.apply { bindMore(helper, this) }
        }
    }

    fun bindLesson(helper: BaseViewHolder, item: MemoryLessonItemModel) {

        val ivLesson = helper.getView<RoundedBottomImageView>(R.id.ivLesson)
        val tvName = helper.getView<TextView>(R.id.tvName)
        val tvCount = helper.getView<TextView>(R.id.tvCount)
        val tvFree = helper.getView<TextView>(R.id.tvFree)
        val tvGot = helper.getView<TextView>(R.id.tvGot)
        val groupFree = helper.getView<Group>(R.id.groupFree)
        val clPay = helper.getView<ConstraintLayout>(R.id.clPay)
        val tvPay = helper.getView<TextView>(R.id.tvPay)
        val sbLearn = helper.getView<ScaleButton>(R.id.sbLearn)
        val ivLessonDong = helper.getView<ImageView>(R.id.ivLessonDong)
        val ivLessonKuang = helper.getView<ImageView>(R.id.ivLessonKuang)
        val mpbLesson = helper.getView<MemoryProgressBar>(R.id.mpbLesson)
        val tvDailyDays = helper.getView<TextView>(R.id.tvDailyDays)
        val ivTopLeft = helper.getView<ImageView>(R.id.ivTopLeft)
        val ivTopRight = helper.getView<ImageView>(R.id.ivTopRight)
        val ivBottomLeft = helper.getView<ImageView>(R.id.ivBottomLeft)
        val ivBottomRight = helper.getView<ImageView>(R.id.ivBottomRight)
        val tvOriginalPrice = helper.getView<TextView>(R.id.tvOriginalPrice)
        val ivPayIcon = helper.getView<ImageView>(R.id.ivPayIcon)

        // Index into the data list, excluding header rows; it drives the tag pattern below and is
        // also used to index `data` in isRightAligned.
        val position = helper.adapterPosition - headerLayoutCount
        // All four corner tags are hidden first because holders are recycled, so a reused row
        // would otherwise keep the tag from its previous item.
        helper.setVisible(R.id.ivTopLeft, false)
        helper.setVisible(R.id.ivBottomRight, false)
        helper.setVisible(R.id.ivBottomLeft, false)
        helper.setVisible(R.id.ivTopRight, false)

        // Corner tag decorations: side tags on every 7th item, inside tags on other multiples of 3
        when (position % 7) {
            // The %7 test is checked first, so a position that is a multiple of both (0, 21, 42)
            // gets a side tag; 7 and 14 get side tags, while 3, 6, 9, 12 and 15 get inside tags.
            0 -> {
                // A right-aligned card puts its side tag at the top left; otherwise the tag goes
                // at the bottom right.
                val rightAlign = isRightAligned(position)

                if (rightAlign)  {
                    ImageLoader.with(context).load(tagInfo?.tagLeftSide).apply {
                        placeholder(R.drawable.img_3he1_jiyika_bg2_l)
                        into(ivTopLeft)
                    }
                    ivTopLeft.visibility = View.VISIBLE
                } else {
                    ImageLoader.with(context).load(tagInfo?.tagRightSide).apply {
                        placeholder(R.drawable.img_3he1_jiyika_bg2_r)
                        into(ivBottomRight)
                    }
                    ivBottomRight.visibility = View.VISIBLE
                }
            }
            else -> {
                // Inside tags follow the same rule: top right for left-aligned cards, bottom left
                // for right-aligned ones.
                if (position % 3 == 0) {
                    val rightAlign = isRightAligned(position)
                    if (rightAlign) {
                        ImageLoader.with(context).load(tagInfo?.tagLeftInside).apply {
                            placeholder(R.drawable.img_3he1_jiyika_bg1)
                            into(ivBottomLeft)
                        }
                        ivBottomLeft.visibility = View.VISIBLE
                    } else {
                        ImageLoader.with(context).load(tagInfo?.tagRightInside).apply {
                            placeholder(R.drawable.img_3he1_jiyika_bg1_r)
                            into(ivTopRight)
                        }
                        ivTopRight.visibility = View.VISIBLE
                    }
                }
            }
        }

        tvName.text = item.name

        val layoutParams = ivLessonDong.layoutParams as ConstraintLayout.LayoutParams
        // The overlay's bottom margin is reset on every bind to the image view's offsetH, so it
        // follows the current image view rather than a recycled value.
        layoutParams.bottomMargin = ivLesson.offsetH
        ivLessonDong.layoutParams = layoutParams

        sbLearn.text = item.btText
        val color: String
        // Only btStatus 1 gives the grey button and grey text; any other value, including null,
        // gives the yellow style.
        if (item.btStatus != 1) {
            sbLearn.setBackgroundResource(R.drawable.btn_3he1_huang_xiao)
            color = "#6F3B1D"
        } else {
            sbLearn.setBackgroundResource(R.drawable.btn_3he1_hui_xiao)
            color = "#9F948C"
        }
        sbLearn.setTextColor(Color.parseColor(color))

        ImageLoader.with(context).load(item.image).apply {
            placeholder(R.drawable.img_3he1_jiyika_neirong1)
            into(ivLesson)
        }

        // Each branch sets the visibility of every state-dependent view because holders are
        // recycled; an unrecognised state falls into the empty branch and keeps whatever the
        // previous bind left.
        when (item.state) {
            "none", "learning", "daily_learning", "daily_finished" -> {
                sbLearn.visibility = View.VISIBLE
                tvCount.visibility = View.INVISIBLE
                groupFree.visibility = View.INVISIBLE
                clPay.visibility = View.INVISIBLE
                ivLessonDong.visibility = View.GONE
                ivLessonKuang.visibility = View.VISIBLE
                mpbLesson.visibility = View.INVISIBLE
                tvDailyDays.visibility = View.INVISIBLE

                // The day label appears only for the two daily states and only when learningDay is
                // non-null.
                if ((item.state == "daily_learning" || item.state == "daily_finished") && item.learningDay != null) {
                    tvDailyDays.visibility = View.VISIBLE
                    tvDailyDays.text = "${item.learningDay}"
                }

                if (item.state == "learning") {
                    mpbLesson.visibility = View.VISIBLE
                    // Missing values default to 1, so learningDay null with day 3 calls
                    // setMaxAndProgress(1, 3).
                    mpbLesson.setMaxAndProgress(item.learningDay ?: 1, item.day ?: 1)
                }
            }
            "unlearned" -> {
                sbLearn.visibility = View.GONE
                tvCount.visibility = View.INVISIBLE
                groupFree.visibility = View.INVISIBLE
                clPay.visibility = View.INVISIBLE
                ivLessonDong.visibility = View.VISIBLE
                ivLessonKuang.visibility = View.GONE
                mpbLesson.visibility = View.INVISIBLE
                tvDailyDays.visibility = View.INVISIBLE

                // Zero or negative prices count as free and show the free/got labels; positive
                // prices show the pay label.
                if (item.price.num <= 0) {

                    // Padding is saved and restored around setBackgroundResource because Android
                    // can replace a view's padding with the padding of a nine-patch background.
                    val pl = tvFree.paddingLeft
                    val pr = tvFree.paddingRight
                    val pt = tvFree.paddingTop
                    val pb = tvFree.paddingBottom
                    tvFree.setBackgroundResource(R.drawable.img_3he1_jiyika_biaoshi2)
                    tvFree.setPadding(pl, pt, pr, pb)
                    // When a free tag image is configured, its nine-patch replaces the resource
                    // background in a callback; all four fractional arguments are the same ones
                    // used for every tag background in this adapter.
                    tagInfo?.tagFree?.apply {
                        HtmlUtils.loadNinePatchDrawable(this, context, 0.49f, 0.5f, 0.49f, 0.5f) { nineDrawable ->
                            run {
                                tvFree.background = nineDrawable
                            }
                        }
                    }

                    groupFree.visibility = View.VISIBLE
                    // hasGot must be exactly true for the first label; false and null both give
                    // the not-got label and the not-got background.
                    if (item.hasGot == true) {

                        tvGot.text = "待开启"
                        val pl = tvGot.paddingLeft
                        val pr = tvGot.paddingRight
                        val pt = tvGot.paddingTop
                        val pb = tvGot.paddingBottom
                        tvGot.setBackgroundResource(R.drawable.img_3he1_jiyika_biaoshi2)
                        tvGot.setPadding(pl, pt, pr, pb)
                        tagInfo?.tagFree?.apply {
                            HtmlUtils.loadNinePatchDrawable(this, context, 0.49f, 0.5f, 0.49f, 0.5f) { nineDrawable ->
                                run {
                                    tvGot.background = nineDrawable
                                }
                            }
                        }
                    } else {
                        tvGot.text = "未获得"
                        val pl = tvGot.paddingLeft
                        val pr = tvGot.paddingRight
                        val pt = tvGot.paddingTop
                        val pb = tvGot.paddingBottom
                        tvGot.setBackgroundResource(R.drawable.img_3he1_jiyika_biaoshi3)
                        tvGot.setPadding(pl, pt, pr, pb)
                        tagInfo?.tagNotGot?.apply {
                            HtmlUtils.loadNinePatchDrawable(this, context, 0.49f, 0.5f, 0.49f, 0.5f) { nineDrawable ->
                                run {
                                    tvGot.background = nineDrawable
                                }
                            }
                        }
                    }
                } else {
                    clPay.visibility = View.VISIBLE
                    // The original price is hidden first and shown again only when originalPrice
                    // is non-null, so recycled rows do not keep a stale strike-through price.
                    tvOriginalPrice.visibility = View.GONE

                    // The default-locale format has no grouping, so 1234.5 prints as "1234.5"
                    // rather than "1,234.5"; the unit comes from price.name.
                    val format = NumberFormat.getInstance()
                    format.isGroupingUsed = false
                    val num = item.price.num
                    val priceText = format.format(num)
                    tvPay.text = "${priceText}${item.price.name}"
                    val pl = clPay.paddingLeft
                    val pr = clPay.paddingRight
                    val pt = clPay.paddingTop
                    val pb = clPay.paddingBottom
                    clPay.setBackgroundResource(R.drawable.img_3he1_jiyika_biaoshi1)
                    clPay.setPadding(pl, pt, pr, pb)
                    tagInfo?.tagPay?.apply {
                        HtmlUtils.loadNinePatchDrawable(this, context, 0.49f, 0.5f, 0.49f, 0.5f) { nineDrawable ->
                            run {
                                clPay.background = nineDrawable
                            }
                        }
                    }
                    // The currency icon is loaded from the price's own image, with a bundled
                    // placeholder until it arrives.
                    ImageLoader.with(context).load(item.price.image).apply {
                        placeholder(R.drawable.img_3he1_shejifang_zhanwei)
                        into(ivPayIcon)
                    }

                    item.originalPrice?.let {

                        val originNum = it.num
                        val format = NumberFormat.getInstance()
                        format.isGroupingUsed = false
                        val originPriceText = format.format(originNum)

                        // The original amount uses the current price's unit name, and the spaces
                        // on both sides extend the strike-through beyond the digits because the
                        // span covers the whole string.
                        val string = " ${originPriceText}${item.price.name} "
                        val spanStr = SpannableString(string).apply {
                            setSpan(StrikethroughSpan(), 0, this.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                        }

                        tvOriginalPrice.text = spanStr
                        tvOriginalPrice.visibility = View.VISIBLE
                    }
                }
            }
            "finished" -> {
                sbLearn.visibility = View.GONE
                tvCount.visibility = View.VISIBLE
                groupFree.visibility = View.INVISIBLE
                clPay.visibility = View.INVISIBLE
                ivLessonDong.visibility = View.VISIBLE
                ivLessonKuang.visibility = View.GONE
                mpbLesson.visibility = View.INVISIBLE
                tvDailyDays.visibility = View.INVISIBLE

                // Finished cards replace the button with a card-count label.
                tvCount.text = "${item.cardCount}张"

                val pl = tvCount.paddingLeft
                val pr = tvCount.paddingRight
                val pt = tvCount.paddingTop
                val pb = tvCount.paddingBottom
                tvCount.setBackgroundResource(R.drawable.img_3he1_jiyika_biaoshi1)
                tvCount.setPadding(pl, pt, pr, pb)
                // The count label uses the pay tag image, so it looks like the price label.
                tagInfo?.tagPay?.apply {
                    HtmlUtils.loadNinePatchDrawable(this, context, 0.49f, 0.5f, 0.49f, 0.5f) { nineDrawable ->
                        run {
                            tvCount.background = nineDrawable
                        }
                    }
                }

                tvName.text = item.name
            }
            else -> {}
        }
    }

    fun bindMore(helper: BaseViewHolder, item: MemoryMoreItemModel) {

        // Only the text is bound; "more" rows have no images or state.
        helper.setText(R.id.tvMore, item.text)
    }

    fun bindTitle(helper: BaseViewHolder, item: MemoryTitleItemModel) {

        // Title rows show the section name, lesson and card totals formatted with their unit
        // suffixes, and a background image with a bundled placeholder.
        val tvTitle = helper.getView<TextView>(R.id.tvTitle)
        val tvLessonCount = helper.getView<TextView>(R.id.tvLessonCount)
        val tvCardCount = helper.getView<TextView>(R.id.tvCardCount)
        val ivTitleBg = helper.getView<ImageView>(R.id.ivTitleBg)

        tvTitle.text = item.title
        tvLessonCount.text = "${item.lessonCount}个知识包"
        tvCardCount.text = "${item.cardCount}张记忆卡"
        ImageLoader.with(context).load(item.image).apply {
            placeholder(R.drawable.img_3he1_jiyika_paizi)
            into(ivTitleBg)
        }
    }

    /**
     * Only rows bound after this call see the new tags, because nothing here refreshes rows
     * already on screen.
     */
    fun setTagInfo(tagInfo: TagInfo) {
        this.tagInfo = tagInfo
    }

    // Decides which side the corner tag goes on, based on the item's offset from its section title
    fun isRightAligned(index: Int): Boolean {
        // Guards the -1 position produced when adapterPosition is NO_POSITION and there are no
        // headers.
        if (index == -1) { return false }
        // Non-lesson rows are never right-aligned.
        val item = data[index] as? MemoryLessonItemModel ?: return false
        return when (item.state) {
            "finished" -> {
                // Finished lessons count from the first title; with that title at 0, a finished
                // lesson at index 3 has offset 3 and is right-aligned. With no title at all,
                // indexOfFirst gives -1, so the offset is index + 1.
                val titleIndex = data.indexOfFirst { it is MemoryTitleItemModel }
                val indexInGroup = index - titleIndex
                indexInGroup % 2 == 1
            }
            "unlearned" -> {
                // Unlearned lessons count from the last title; with the last title at 8, an
                // unlearned lesson at 10 has offset 2 and is left-aligned. A lesson above that
                // title gets a negative offset, and Kotlin's % keeps the sign, so the result is
                // false.
                val titleIndex = data.indexOfLast { it is MemoryTitleItemModel }
                val indexInGroup = index - titleIndex
                indexInGroup % 2 == 1
            }
            "daily_finished", "daily_learning" -> true
            else -> false
        }
    }

    override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        // Only lesson holders get red-dot wiring; the observer and the key variable are created
        // once per holder and reused across rebinds.
        if (viewType == 2) {
            val redDotView = viewHolder.getView<RedDotView>(R.id.redDot)
            val observer = RedDotObserver<Boolean>(redDotView)
            var attachedKey: String? = null
            // The lesson layout's root view must be an AdapterRedDotCallbackConstraintLayout, or
            // this cast throws when the holder is created.
            val clContainer = viewHolder.itemView as AdapterRedDotCallbackConstraintLayout
            clContainer.setOnAttachAction {
                // The item is looked up at attach time, not at creation time, so a recycled holder
                // subscribes for whatever it currently shows; if the position does not resolve to
                // a lesson, nothing is registered.
                val item = getItemOrNull(viewHolder.adapterPosition - headerLayoutCount) as? MemoryLessonItemModel
                if (item != null) {
                    // Every lesson in state "none" shares one key, while the other lessons get a
                    // key built from their id.
                    val key = if (item.state == "none") "memory_lesson_none" else "memory_lesson_${item.id}"
                    RedDotManager.observe(key, context as LifecycleOwner, observer)
                    attachedKey = key
                }
            }
            clContainer.setOnDetachAction {
                // The observer is removed under the key it was registered with on attach.
                attachedKey?.let { RedDotManager.removeObserver(it, observer) }
                // Clearing the key means a detach with no matching attach removes nothing.
                attachedKey = null
            }
        }
    }
}
