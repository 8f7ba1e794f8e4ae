/*
 * Shows a confirmation dialog whose body is a RecyclerView of DialogItem rows, with an optional
 * title, a confirm button and a cancel button. Builder collects the options and picks the family
 * style, either from the caller or from whether standard mode is off; in that style it forces PIN
 * mode and fixed confirm text, then hands a copy of the content to the adapter. setupViews wires
 * everything once the layout exists. In SCROLL mode the confirm button lives in a list footer, an
 * item decoration paints the white card behind the rows, and the cancel button follows the scroll.
 * In PIN mode the layout's own button and a drawable background are used, and the shared handler's
 * pending auto-dismiss is dropped on detach.
 */
package com.ralrelio.xiaodupi.view.dialog

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.ralrelio.common_watch.base.BaseCommonDialog
import com.ralrelio.common_watch.view.CommonButton
import com.ralrelio.common_watch.view.soundbutton.SoundButton
import unnamed.AppStyles
import unnamed.BridgeProxy
import unnamed.ClickDebouncer
import unnamed.ClickGuard
import unnamed.DensityUtil
import unnamed.DensityUtil as DensityUtils
import unnamed.DialogItem
import unnamed.DrawableIds
import unnamed.FeatureFlags
import unnamed.LayoutIds
import unnamed.StyleRes
import unnamed.TextItemModel
import unnamed.ViewIds2

/**
 * Powerful确认弹窗
 */
class PowerfulConfirmDialog private constructor(
    context: Context,
    private val autoDismiss: Boolean,
    private val dismissDelay: Long,
    private val cancelable: Boolean,
    private val title: CharSequence?,
    private val titleAction: ((TextView) -> Unit)?,
    private val confirmText: CharSequence?,
    private val showCancel: Boolean,
    private val onConfirm: (() -> Unit)?,
    private val onCancel: (() -> Unit)?,
    private val mode: Mode,
    private val dismissOnConfirm: Boolean,
    private val useFamilyStyle: Boolean,
    private val showGuide: Boolean,
    private val onFullScreenConfirm: (() -> Unit)?
) : BaseCommonDialog(
    context,
    if (useFamilyStyle) AppStyles.FamilyCommonDialog else StyleRes.baseDialogTheme
) {
    /**
     * Shared by setupViews, setData and the decoration. It must already hold the content when
     * setupViews runs, because the tablet short style reads adapter.data there.
     */
    private val adapter = PowerfulConfirmAdapter(useFamilyStyle)

    /**
     * The no-argument Handler binds to the looper of the constructing thread; it carries only the
     * auto-dismiss callback.
     */
    private val handler = Handler()

    /**
     * Swipe-back follows the same cancelable flag that gates the back key.
     */
    override fun isSwipeBackEnabled(): Boolean = cancelable

    override fun getLayoutId(): Int {
        return if (useFamilyStyle) {
            // The family style takes its layout from BridgeProxy and falls back to 0 when that
            // returns null.
            BridgeProxy.getDialogLayoutId() ?: 0
        } else {
            LayoutIds.dialog_powerful_confirm
        }
    }

    override fun onBackPressed() {
        // Back is swallowed on tablets, while the guide is shown, or when not cancelable; only a
        // cancelable phone dialog with no guide closes this way.
        if (!FeatureFlags.isTablet() && !showGuide && cancelable) {
            super.onBackPressed()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops the pending auto-dismiss so it cannot run after the window is gone.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onCloseClick() {
        // The cancel callback runs before the base close handling, so closing fires it just as the
        // cancel button does.
        onCancel?.invoke()
        super.onCloseClick()
    }

    override fun setupViews() {
        super.setupViews()
        val rvContent = findViewById<RecyclerView>(ViewIds2.rvContent)
        // A var because in SCROLL mode it is later replaced by the footer's button; everything set
        // on it after that point goes to the footer copy.
        var cbConfirm = findViewById<SoundButton>(ViewIds2.cbConfirm)
        val cbCancel = findViewById<SoundButton>(ViewIds2.cbCancel)
        rvContent.adapter = adapter

        // 平板模式，内容长度低于阈值时进行特殊处理
        var tabletShortStyle = false

        // SCROLL模式下，由ItemDecoration绘制内容的白色圆角背景
        val itemDecoration = object : RecyclerView.ItemDecoration() {
            // Control points sit (1 - bezierRatio) * radius from each corner. With a 30dp radius
            // at density 2 (60px), that is about 26.9px, giving a rounded corner of radius 60px.
            val bezierRatio = 0.55191505F
            val radius = DensityUtils.dpToPxFloat(context, 30f)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = Color.WHITE
            }

            override fun getItemOffsets(
                outRect: Rect, view: View,
                parent: RecyclerView, state: RecyclerView.State
            ) {
                val position = parent.getChildAdapterPosition(view)
                // Views being removed report no adapter position, so they get no offset; the
                // title header comes before the items.
                if (position == -1) return
                // Adapter positions count the header, so subtracting headerLayoutCount maps back
                // to a data index: with a title header, adapter position 1 is data item 0.
                // Positions with no data item return early.
                val item = adapter.getItemOrNull(position - adapter.headerLayoutCount) ?: return
                // Items of type 3 get negative offsets, so neighbouring rows overlap them by 16dp
                // above and 16.5dp below.
                if (item.type == 3) {
                    outRect.bottom = -DensityUtil.dp2px(16.5F)
                    outRect.top = -DensityUtil.dp2px(16.0F)
                }
            }

            // Paints behind every attached child so that together the children form one white
            // card. If only one row exists, position 0 is checked first, so only its top corners
            // are rounded.
            override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                super.onDraw(canvas, parent, state)
                val childCount = parent.childCount
                for (i in 0 until childCount) {
                    val view = parent.getChildAt(i)
                    val top = view.top.toFloat()
                    val bottom = view.bottom.toFloat()
                    val left = view.left.toFloat()
                    val right = view.right.toFloat()
                    val position = parent.getChildAdapterPosition(view)
                    val path: Path
                    if (position == 0) {
                        path = Path().apply {
                            // Starts below the top-left corner, curves onto the top edge, runs
                            // across, curves down the right side, then closes with square bottom
                            // corners.
                            moveTo(left, top + radius)
                            cubicTo(
                                left, top + (1 - bezierRatio) * radius,
                                left + (1 - bezierRatio) * radius, top, left + radius, top
                            )
                            lineTo(right - radius, top)
                            cubicTo(
                                right - (1 - bezierRatio) * radius, top,
                                right, top + (1 - bezierRatio) * radius, right, top + radius
                            )
                            lineTo(right, bottom)
                            lineTo(left, bottom)
                            lineTo(left, top + radius)
                        }
                    } else if (position == adapter.itemCount - 1) {
                        path = Path().apply {
                            // Mirror of the top shape: a square top, then rounded bottom-right and
                            // bottom-left corners.
                            moveTo(left, top)
                            lineTo(right, top)
                            lineTo(right, bottom - radius)
                            cubicTo(
                                right, bottom - (1 - bezierRatio) * radius,
                                right - (1 - bezierRatio) * radius, bottom, right - radius, bottom
                            )
                            lineTo(left + radius, bottom)
                            cubicTo(
                                left + (1 - bezierRatio) * radius, bottom,
                                left, bottom - (1 - bezierRatio) * radius, left, bottom - radius
                            )
                            lineTo(left, top)
                        }
                    } else {
                        // Middle rows, and any view without an adapter position, get a plain
                        // rectangle and skip the path drawing.
                        canvas.drawRect(RectF(left, top, right, bottom), paint)
                        continue
                    }
                    path.close()
                    canvas.drawPath(path, paint)
                }
            }
        }
        if (mode == Mode.SCROLL) {
            rvContent.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Shifting by -dy keeps the cancel button moving with the content: scrolling
                    // down 40px moves it up 40px, and scrolling back restores it.
                    cbCancel.translationY -= dy
                }
            })
        }

        if (showCancel) {
            cbCancel.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            cbCancel.visibility = View.INVISIBLE
        }

        cbCancel.setOnClickListener {
            // ClickGuard is checked first, then the debounce; only a click passing both runs
            // onCancel and closes.
            if (ClickGuard.onClick(it)) return@setOnClickListener
            if (ClickDebouncer.isFastClick()) return@setOnClickListener
            onCancel?.invoke()
            dismiss()
        }

        // Tablet short style applies only with exactly one TextItemModel item of at most 30
        // characters. It fixes the root at 250dp and the list at 100dp with no bottom padding.
        if (FeatureFlags.isTablet() && adapter.data.size == 1 && adapter.data[0] is TextItemModel) {
            val item = adapter.data[0] as TextItemModel
            if (item.text.length <= 30) {
                tabletShortStyle = true
            }
        }
        if (tabletShortStyle) {
            val clRoot = findViewById<View>(ViewIds2.clRoot)
            val lp = clRoot.layoutParams as ConstraintLayout.LayoutParams
            lp.height = DensityUtil.dp2px(250F)
            clRoot.layoutParams = lp
        }
        // The 25dp gap becomes top and bottom padding in SCROLL mode and top and bottom margins in
        // PIN mode.
        val margin = DensityUtil.dp2px(25F)
        if (mode == Mode.SCROLL) {
            // The layout's confirm button is hidden here; the footer button added later takes its
            // role.
            cbConfirm.visibility = View.INVISIBLE

            val rvLayoutParams = rvContent.layoutParams as ConstraintLayout.LayoutParams
            rvLayoutParams.topMargin = 0
            rvLayoutParams.bottomMargin = 0
            rvContent.layoutParams = rvLayoutParams
            // The gap moves inside the list as padding, and the layout background is dropped
            // because the decoration paints the card.
            rvContent.setPadding(rvContent.paddingLeft, margin, rvContent.paddingRight, margin)
            rvContent.background = null

            rvContent.addItemDecoration(itemDecoration)
        } else {
            cbConfirm.visibility = View.VISIBLE
            val rvLayoutParams = rvContent.layoutParams as ConstraintLayout.LayoutParams

            if (tabletShortStyle) {
                rvLayoutParams.height = DensityUtil.dp2px(100F)
            }

            rvLayoutParams.topMargin = margin
            rvLayoutParams.bottomMargin = margin
            rvContent.layoutParams = rvLayoutParams
            // Outside the tablet short style this leaves 73dp of padding below the last row.
            rvContent.setPadding(
                rvContent.paddingLeft, 0, rvContent.paddingRight,
                if (tabletShortStyle) 0 else DensityUtil.dp2px(73F)
            )

            if (!useFamilyStyle) {
                rvContent.setBackgroundResource(DrawableIds.bg_powerfull_confirm_dialog)
            } else {
                rvContent.background = null
            }
        }

        // A set title takes priority over titleAction. The family style writes into the layout's
        // tvTitle; otherwise a header is inflated into the list, so it scrolls with the rows and
        // shifts adapter positions by one.
        if (this.title != null) {
            if (useFamilyStyle) {
                findViewById<TextView>(ViewIds2.tvTitle).text = this.title
            } else {
                val inflater = LayoutInflater.from(context)
                val headerView =
                    inflater.inflate(LayoutIds.app_recycle_header_powerful_confirm, rvContent, false)
                headerView.findViewById<TextView>(ViewIds2.tvTitle).text = this.title
                adapter.addHeaderView(headerView)
            }
        } else {
            // titleAction receives the TextView and must fill it itself; it runs only when no
            // title is set.
            this.titleAction?.let {
                if (useFamilyStyle) {
                    val textView = findViewById<TextView>(ViewIds2.tvTitle)
                    it.invoke(textView)
                } else {
                    val inflater = LayoutInflater.from(context)
                    val headerView = inflater.inflate(
                        LayoutIds.app_recycle_header_powerful_confirm, rvContent, false
                    )
                    val textView = headerView.findViewById<TextView>(ViewIds2.tvTitle)
                    it.invoke(textView)
                    adapter.addHeaderView(headerView)
                }
            }
        }

        // 平板不支持items点击放大结果
        if (!FeatureFlags.isTablet() && onFullScreenConfirm != null) {
            // A tap on the root and a tap on any row both run onFullScreenConfirm, under the same
            // guard, debounce and dismissOnConfirm rules as the confirm button.
            findViewById<View>(ViewIds2.clRoot).setOnClickListener {
                if (ClickGuard.onClick(it)) return@setOnClickListener
                if (ClickDebouncer.isFastClick()) return@setOnClickListener
                onFullScreenConfirm.invoke()
                if (dismissOnConfirm) {
                    dismiss()
                }
            }
            adapter.setOnItemClickListener { adapter, view, position ->
                if (ClickGuard.onItemClick(adapter, view, position)) return@setOnItemClickListener
                if (ClickDebouncer.isFastClick()) return@setOnItemClickListener
                onFullScreenConfirm.invoke()
                if (dismissOnConfirm) {
                    dismiss()
                }
            }
        }

        if (mode == Mode.SCROLL) {
            // In SCROLL mode the confirm button sits in a footer after the last row and is reached
            // by scrolling. cbConfirm is repointed to it, so the listener and text below apply to
            // the footer button.
            val inflater = LayoutInflater.from(context)
            val footerView =
                inflater.inflate(LayoutIds.app_recycle_footer_powerful_confirm, rvContent, false)
            adapter.addFooterView(footerView)
            cbConfirm = footerView.findViewById<CommonButton>(ViewIds2.cbConfirm)
        }

        cbConfirm.setOnClickListener {
            if (ClickGuard.onClick(it)) return@setOnClickListener
            if (ClickDebouncer.isFastClick()) return@setOnClickListener
            // Runs onConfirm, then closes only when dismissOnConfirm is true, which is the builder
            // default.
            onConfirm?.invoke()
            if (dismissOnConfirm) {
                dismiss()
            }
        }

        // With no confirmText the button gets type 4 and empty text; otherwise it gets type 3 and
        // the given text. The type is set only if the button is a CommonButton, but the text is
        // set either way.
        cbConfirm.setSBText(if (this.confirmText == null) (cbConfirm as? CommonButton)?.let {
            it.setType(
                4
            )
        }.let { "" }
        else (cbConfirm as? CommonButton)?.let {
            it.setType(
                3
            )
        }.let { confirmText })

        if (autoDismiss) {
            // Dismisses dismissDelay ms after setup (the builder default is 1000) without running
            // any confirm or cancel callback; onDetachedFromWindow cancels it if the dialog closes
            // first.
            handler.postDelayed({ dismiss() }, dismissDelay)
        }

        if (useFamilyStyle && showGuide) {
            // The family style is always built in PIN mode, so this is the layout's button. The
            // click area forwards through performClick, reaching the confirm listener with its own
            // debounce and dismiss rules.
            val guideButton = cbConfirm

            val lottieView = findViewById<LottieAnimationView>(ViewIds2.lottieGuide)
            val viewClick = findViewById<View>(ViewIds2.viewGuideClick)
            viewClick.setOnClickListener {
                if (ClickGuard.onClick(it)) return@setOnClickListener
                guideButton.performClick()
            }
            lottieView.visibility = View.VISIBLE
            viewClick.visibility = View.VISIBLE
        }
    }

    fun setData(data: MutableList<DialogItem>) {
        // Replaces the adapter's list with the given one; build passes a fresh copy.
        adapter.setNewData(data)
    }

    /**
     * PIN keeps the confirm button in the layout; SCROLL moves it to a list footer and draws the
     * rows on a white card.
     */
    enum class Mode { PIN, SCROLL }

    /**
     * Options are gathered with chained setters, and nothing is applied until build.
     */
    class Builder(private val context: Context) {
        private var autoDismiss: Boolean = false
        private var confirmText: CharSequence? = null
        private var title: CharSequence? = null
        private var content: List<DialogItem> = emptyList()
        private var onConfirm: (() -> Unit)? = null
        private var onCancel: (() -> Unit)? = null
        // 该 Action 抛出的 TextView 会增加到 header view 中，不能直接操作 header view
        private var titleAction: ((TextView) -> Unit)? = null
        private var dismissOnConfirm: Boolean = true
        private var showGuide = false
        private var onFullScreenConfirm: (() -> Unit)? = null
        /**
         * Takes effect only when autoDismiss is on; setAutoDismiss sets both values together.
         */
        private var delayMillis: Long = 1000

        private var cancelable: Boolean = true

        /**
         * This default applies only outside the family style, where build honours the chosen mode.
         */
        private var mode: Mode =
            Mode.SCROLL
        private var showCancel = true

        /** Null leaves the style to the mode: the family style outside standard mode. */
        private var useFamilyStyle: Boolean? = null

        fun setTitle(title: CharSequence) = apply {
            this.title = title
        }

        fun setTitleAction(titleAction: (TextView) -> Unit) = apply {
            this.titleAction = titleAction
        }

        fun setContent(content: List<DialogItem>) = apply {
            this.content = content
        }

        /**
         * Copies the varargs into a list and delegates to the list overload.
         */
        fun setContent(vararg content: DialogItem) = setContent(content.toMutableList())

        fun setCancelable(cancelable: Boolean) = apply {
            this.cancelable = cancelable
        }

        fun setOnConfirm(onConfirm: () -> Unit) = apply {
            this.onConfirm = onConfirm
        }

        fun onCancel(onCancel: () -> Unit) = apply {
            this.onCancel = onCancel
        }

        fun setShowCancel(showCancel: Boolean) = apply {
            this.showCancel = showCancel
        }

        fun setShowGuide(showGuide: Boolean) = apply {
            this.showGuide = showGuide
        }

        fun setOnFullScreenConfirm(onFullScreenConfirm: () -> Unit) = apply {
            this.onFullScreenConfirm = onFullScreenConfirm
        }

        /**
         * Null gives empty text and the other button type, as handled in setupViews.
         */
        fun setConfirmText(confirmText: CharSequence?): Builder {
            this.confirmText = confirmText
            return this
        }

        fun setDismissOnConfirm(dismissOnConfirm: Boolean): Builder {
            this.dismissOnConfirm = dismissOnConfirm
            return this
        }

        fun setUseFamilyStyle(useFamilyStyle: Boolean) = apply {
            this.useFamilyStyle = useFamilyStyle
        }

        fun setAutoDismiss(autoDismiss: Boolean, delayMillis: Long): Builder {
            this.autoDismiss = autoDismiss
            this.delayMillis = delayMillis
            return this
        }

        fun build(): PowerfulConfirmDialog {
            // In the family style (outside standard mode, unless setUseFamilyStyle says
            // otherwise), the caller's confirmText and mode are ignored. The dialog always uses
            // "确认" and PIN mode there, so the footer confirm button is never used.
            var neutral = useFamilyStyle ?: !BridgeProxy.isStandardMode()
            val powerfulConfirmDialog = PowerfulConfirmDialog(
                context,
                autoDismiss,
                delayMillis,
                cancelable,
                title,
                titleAction,
                if (neutral) "确认" else confirmText,
                showCancel,
                onConfirm,
                onCancel,
                if (neutral) Mode.PIN else mode,
                dismissOnConfirm,
                neutral,
                showGuide,
                onFullScreenConfirm
            )
            // Copies content into a new mutable list, so the adapter never holds the caller's list
            // or the immutable emptyList default.
            var list = arrayListOf<DialogItem>()
            list.addAll(content)
            powerfulConfirmDialog.setData(list)
            return powerfulConfirmDialog
        }
    }
}
