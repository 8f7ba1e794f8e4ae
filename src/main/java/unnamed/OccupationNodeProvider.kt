/*
 * Binds a BaseCollectionModel node to an occupation card row in a node adapter. It shows the
 * title, the image, a day-progress bar, the speed-up stone count and style, and an optional guide
 * mask. The init block registers the clickable child ids, and onChildClick routes their taps to
 * callbacks that the host sets through the setters. The red dot follows an observer that is
 * subscribed when the row is attached and removed when it is detached.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrelio.common_watch.view.soundbutton.SoundButton
import com.ralrelio.xiaodupi.model.collection.BaseCollectionModel
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_userPage
import com.ralrelio.xiaodupi.view.AdapterRedDotCallbackConstraintLayout

class OccupationNodeProvider(private val lifecycleOwner: LifecycleOwner) : BaseNodeProvider() {
    /**
     * Overwritten on every convert call, so model, spacer and progressText always refer to the
     * most recently bound row.
     */
    private var model: BaseCollectionModel? = null
    private var spacer: Space? = null
    private var progressText: TextView? = null
    private var badgeClickListener: (() -> Unit)? = null
    private var occupationClickListener: (() -> Unit)? = null
    private var speedUpClickListener: (() -> Unit)? = null
    private var guide: GuideMaskManager? = null
    /**
     * Stops repeated convert calls from stacking guides: it is set before the post and cleared
     * only when the guide finishes.
     */
    private var guideShown = false


    init {
        // Only these ids are dispatched by the base adapter to onChildClick.
        addChildClickViewIds(
                ViewIds.occupationTitle,
                ViewIds.iv_occupation_image,
                ViewIds.badgeButton,
                ViewIds.btn_speed_up_stone
        )

    }

    /**
     * Days 1 to 3 get their own hint and day 0 a generic one; any other day gives an empty hint.
     */
    private fun getTipText(day: Int): String {
        return when (day) {
            0 -> {
                "我们继续做职业任务吧！"
            }
            1 -> {
                "这样第1天的任务就完成啦！嘿嘿~本姜饼特地为你准备了1颗加速石，可以用来提前开启下一天的任务喔~ 现在我们点击图标开始第2天的任务吧！"
            }
            2 -> {
                "这样第2天的职业任务也完成啦！我们用之前获得的加速石，尽情体验第3天的的职业任务吧！"
            }
            3 -> {
                "第3天的职业任务也完成啦！点击职业卡片消耗加速石，继续体验职业任务吧"
            }
            else -> {
                ""
            }
        }
    }

    private fun showGuide(data: Response_userPage.UserOccupationInfoBean, view: View) {
        // A guide appears only when the server flag is nonzero and no guide from this provider is
        // already pending or showing.
        if (data.showGuide != 0) {
            if (!guideShown) {
                guideShown = true
                // Posting waits until the image view is laid out, so the guide can measure its
                // target.
                view.post {
                    guide = GuideBuilder().setTarget(view).setOnFinish {
                        //消失时控制变量
                        guideShown = false
                        // Clearing the flag on the bound data stops a later rebind from showing
                        // the guide again.
                        data.showGuide = 0
                    }.addHint(
                            GuideHintItem(
                                    Gravity.BOTTOM,
                                    getTipText(data.userOccupationDay.toInt())
                            )
                    ).setOnTargetClick {
                        // Tapping the highlighted target does the same thing as tapping the card.
                        getOccupationClickListener()?.invoke()
                    }
                            .build()
                    // The provider's context must be an Activity for this cast to succeed.
                    guide?.show(context as Activity)
                }
            }
        }
    }

    fun hideGuide() {
        guide?.dismiss()
    }

    override fun onChildClick(
            helper: BaseViewHolder,
            view: View,
            data: BaseNode,
            position: Int
    ) {
        super.onChildClick(helper, view, data, position)
        // The title and the image share the occupation callback; a callback that was never set is
        // skipped.
        when (view.id) {
            ViewIds.badgeButton -> {
                badgeClickListener?.invoke()
            }
            ViewIds.iv_occupation_image, ViewIds.occupationTitle -> {
                occupationClickListener?.invoke()
            }
            ViewIds.btn_speed_up_stone -> {
                speedUpClickListener?.invoke()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        // Rows whose node is of another type, or that lack occupation info or config, are left as
        // they were.
        val item = (item as? BaseCollectionModel) ?: return
        model = item

        val data = item.userOccupationInfo ?: return

        val config = data.occupationInfo ?: return

        // A positive todayFinish selects the active stone styling below, and any other value
        // selects the gray one.
        val showBadge = data.todayFinish.toInt() > 0

        helper.setText(ViewIds.occupationTitle, config.name)
        ImageLoader.with(context).load(config.image).into(helper.getView<ImageView>(ViewIds.iv_occupation_image))

        // Fraction of days done, e.g. day 3 of 7 gives f ≈ 0.43, so the right margin is 4/7 of
        // 208dp ≈ 119dp converted to pixels, and the bar fills about 43%.
        val f = data.userOccupationDay.toFloat() / config.day!!.toInt()

        spacer = helper.getView(ViewIds.spacer_progress)
        progressText = helper.getView(ViewIds.progressTitle)

        (spacer?.layoutParams as ConstraintLayout.LayoutParams?)?.let {
            it.rightMargin = ((1 - f) * DensityUtil.dpToPx(208F)).toInt()
        }

        // Setting the params back triggers a relayout, so the changed margin takes effect.
        spacer?.layoutParams = spacer?.layoutParams

        progressText?.text = "${data.userOccupationDay}/${config.day}"

        val speedStoneData = item.speedupStoneInfo
        val speedUpText = helper.getView<TextView>(ViewIds.tv_speed_up_stone_number)
        val speedUpImageView = helper.getView<SoundButton>(ViewIds.btn_speed_up_stone)

        // The stone UI, the today-finish label and the guide are only updated when stone info is
        // present.
        speedStoneData?.let { stone ->
            if (stone.leftNum > 0) {
                speedUpText.visibility = View.VISIBLE
                speedUpText.text = stone.leftNum.toString()
                if (showBadge) {
                    speedUpText.setTextColor(
                            ContextCompat.getColor(context, ColorIds.common_brown)
                    )
                    speedUpImageView.setSBBackgroundResource(
                            DrawableIds.btn_jiasushi_normal
                    )
                    speedUpText.setBackgroundResource(
                            DrawableIds.shape_speed_stone_number_bg
                    )
                } else {
                    speedUpText.setTextColor(Color.parseColor("#707070"))
                    speedUpText.setBackgroundResource(
                            DrawableIds.shape_speed_stone_gray_number_bg
                    )
                    speedUpImageView.setSBBackgroundResource(
                            DrawableIds.btn_jiasushi_disabled
                    )
                }
            } else {
                // With no stones left, the count is hidden but still keeps its space, and the
                // button shows as disabled.
                speedUpText.visibility = View.INVISIBLE
                speedUpImageView.setSBBackgroundResource(
                        DrawableIds.btn_jiasushi_disabled
                )
            }

            // The label is gone when todayFinish is 0 and shown for any other value.
            helper.setGone(ViewIds.tvTodayFinish, data.todayFinish == 0)

            showGuide(data, helper.getView(ViewIds.iv_occupation_image))

            // When isShowNum is set, it overrides the count visibility chosen above.
            stone.isShowNum?.let { isVisible ->
                speedUpText.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
            }
            // A non-empty icon replaces the button background once it loads; on failure the
            // resource set above stays.
            stone.icon?.let {
                if (it.isEmpty()) {
                    return@let
                }
                ImageLoader.with(context).load(stone.icon).listener(
                        object : ImageLoadListener {
                            override fun onLoadFailed() {

                            }

                            override fun onResourceReady(drawable: Drawable?, path: String?) {
                                drawable ?: return
                                speedUpImageView.setSBBackgroundDrawable(drawable)
                            }
                        }
                ).start()
            }
        }

    }

    fun setOccupationClickListener(it: () -> Unit) {
        occupationClickListener = it
    }

    fun getOccupationClickListener() = occupationClickListener

    fun setBadgeClickListener(it: () -> Unit) {
        badgeClickListener = it
    }

    /**
     * The provider serves view type 0 only.
     */
    override val itemViewType: Int get() {
        return 0
    }

    override val layoutId: Int get() {
        return LayoutIds.item_collection_occupation
    }

    fun setSpeedUpClickListener(action: () -> Unit) {
        speedUpClickListener = action
    }

    /**
     * One observer is made per view holder, so each row toggles only its own red dot, and
     * detaching removes the subscription.
     */
    override fun onViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        val redDotView = viewHolder.getView<View>(ViewIds.ivRedDot)
        val todayObserver = Observer<Boolean> { t ->
            redDotView.visibility = if (t!!) View.VISIBLE else View.INVISIBLE
        }
        val rootView = viewHolder.itemView as AdapterRedDotCallbackConstraintLayout
        rootView.setOnAttachAction {
            RedDotManager.observe(
                    "collection_occupation_today",
                    lifecycleOwner,
                    todayObserver
            )
        }
        rootView.setOnDetachAction {
            RedDotManager.removeObserver("collection_occupation_today", todayObserver)
        }
    }


}
