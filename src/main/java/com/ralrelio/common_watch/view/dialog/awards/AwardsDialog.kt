/*
 * Shows a modal dialog that steps through a list of award items one at a time, using a
 * backpressured Flowable where each request(1) releases the next item. Builder collects settings
 * into an AwardsDialogConfig, converts raw award objects with a converter looked up by class name
 * in a shared static map, and build hands that config to the dialog. onAfterCreate binds the views
 * of the chosen layout, sets the title and backgrounds, starts rotation animators and subscribes
 * to the awards. Each item advances on a button click or after a delay. After the last item the
 * button dismisses the dialog and passes the filtered original awards to the handler registered
 * for their class.
 */
package com.ralrelio.common_watch.view.dialog.awards

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.util.ArrayMap
import android.view.KeyEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout

import com.airbnb.lottie.LottieAnimationView
import com.ralrelio.common_watch.base.BaseCommonDialog
import com.ralrelio.common_watch.view.CommonButton
import com.ralrelio.common_watch.view.MagicTextView

import java.text.NumberFormat

import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.AwardItemConverter
import unnamed.AwardHandler
import unnamed.AwardItem
import unnamed.AwardsDialogConfig
import unnamed.BridgeProxy
import unnamed.Cancellable
import unnamed.ClickDebouncer
import unnamed.ClickGuard
import unnamed.DensityUtil
import unnamed.DeviceUtils
import io.reactivex.Flowable
import unnamed.ImageLoadListener
import unnamed.ImageLoader
import io.reactivex.Observable
import org.reactivestreams.Subscriber
import unnamed.R
import io.reactivex.schedulers.Schedulers
import unnamed.SoundEffect
import unnamed.SoundManager
import org.reactivestreams.Subscription
import unnamed.TabletUtils
import unnamed.WatchEnvironment

/**
 * Only Builder.build creates instances; the style argument is a dedicated theme on tablets and 0
 * otherwise.
 */
class AwardsDialog private constructor(context: Context, private val config: AwardsDialogConfig) :

        BaseCommonDialog(
            context,
            if (TabletUtils.isTablet()) R.style.FamilyAwardDialog else 0
        ) {

    /**
     * The layout picked here decides which view ids bindViews can look up, so both must use the
     * same isFamilyAward result.
     */
    override fun getLayoutId(): Int {
        return if (isFamilyAward()) R.layout.family_award_dialog else R.layout.dialog_awards
    }

    /**
     * Back presses are swallowed here and in onKeyDown, so back navigation does not close the
     * dialog.
     */
    override fun onBackPressed() {
        //do nothing
    }

    /**
     * Returning false for the back key skips the superclass handling of that key.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * In familyMode both the close button and swipe-back are turned off.
     */
    override fun hasCloseButton(): Boolean {
        return !config.familyMode
    }

    /**
     * bindViews must run first because every later step touches the lateinit views.
     */
    override fun onAfterCreate() {
        bindViews()
        // On pads with the family layout, the background gets 50dp side margins.
        if (isFamilyAward() && DeviceUtils.isPad()) {
            val layoutParams = ivBg.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.marginStart = DensityUtil.dp(50f)
            layoutParams.marginEnd = DensityUtil.dp(50f)
            ivBg.layoutParams = layoutParams
        }
        // topSpacer is only bound in the non-family layout, hence the isFamilyAward check.
        if (WatchEnvironment.isXiaoXunPro(context) && !isFamilyAward()) {
            WatchEnvironment.applySpacerMargin(topSpacer)
        }

        // The sound is loaded here so it can be played when the final button click dismisses the
        // dialog.
        if (config.playSound) {
            SoundManager.get().load(context, SoundEffect.task_get_award)
        }
        setCanceledOnTouchOutside(false)
        // A null title leaves the layout's own text; the suffix is appended only when set.
        config.title?.let { title ->
            SpannableStringBuilder(title).apply {
                config.titleSuffix?.let { append(it) }
            }.also { mtvTitle.text = it }
        }
        // onSubscribe runs synchronously inside this call, but items arrive later through the main
        // thread, so an item's buttonText overrides the config buttonText set just below.
        loadAwards()
        config.buttonText?.let {
            cbReceive.setSBText(it)
        }
        setOnDismissListener {
            config.onDismiss?.invoke()
        }
        setOnShowListener {
            config.onShow?.invoke()
        }
        // The family layout spins two counter-rotating backgrounds; the other layout styles the
        // title and spins one halo.
        if (isFamilyAward()) {
            startBgAnimations()
        } else {
            config.titleStyleAction?.invoke(mtvTitle)
            config.titleBgResId?.let { mtvTitle.setBackgroundResource(it) }
            // The remote title background is posted to handler, which is bound to the thread that
            // constructed the dialog; a failed load keeps the current background.
            config.titleBgUrl?.let { url ->
                ImageLoader.with(context)
                    .load(url)
                    .listener(object : ImageLoadListener {
                        override fun onResourceReady(drawable: Drawable, url: String) {
                            handler.post {
                                mtvTitle.background = drawable
                            }
                        }

                        override fun onLoadFailed() {
                            //do nothing
                        }
                    })
                    .preload()
            }

            // In this branch isFamilyAward() is false, so only config.familyMode matters: for
            // example familyMode on a phone gives a 777dp halo, otherwise 209dp.
            val dp = if (config.familyMode || isFamilyAward()) DensityUtil.dp(777f) else DensityUtil.dp(209f)
            (ivAwardBg.layoutParams as ConstraintLayout.LayoutParams).apply {
                width = dp
                height = dp
                ivAwardBg.layoutParams = this
            }
            ivAwardBg.setImageResource(
                if (config.familyMode || isFamilyAward()) R.drawable.bg_3he1_huodejiangli_guangquan
                else R.drawable.xtc_image_tanchaungguagnxiao
            )
            startRotation()
            ivBg.setImageResource(
                if (config.familyMode || isFamilyAward()) R.drawable.bg_3he1_jiangli_di
                else R.drawable.bg_beijing
            )
        }
    }

    /**
     * Needs a tablet; then the family look applies unless full screen without familyMode. Example:
     * tablet, full screen, familyMode false gives false.
     */
    private fun isFamilyAward(): Boolean {
        return TabletUtils.isTablet() && (!BridgeProxy.isFullScreen() || config.familyMode)
    }

    /**
     * bg1 turns 0→360 and bg2 360→0, each 5s per turn, until dismiss cancels them.
     */
    private fun startBgAnimations() {
        bg1Animator.target = ivAwardBg1
        bg1Animator.start()
        bg2Animator.target = ivAwardBg2
        bg2Animator.start()
    }

    /**
     * Which of these lateinit views exist depends on the layout: topSpacer and ivAwardBg only in
     * the non-family one, lottieGuide, ivAwardBg1, ivAwardBg2 and viewGuideClick only in the
     * family one; reading an unbound one throws.
     */
    private lateinit var tvDescription: TextView
    private lateinit var ivAwardImage: ImageView
    private lateinit var mtvAwardName: MagicTextView
    private lateinit var mtvAwardNum: MagicTextView

    private lateinit var lottieGuide: LottieAnimationView
    private lateinit var viewGuideClick: View
    private lateinit var topSpacer: Space
    private lateinit var mtvTitle: MagicTextView
    private lateinit var cbReceive: CommonButton
    private lateinit var ivAwardBg: ImageView
    private lateinit var ivBg: ImageView

    private lateinit var ivAwardBg1: ImageView
    private lateinit var ivAwardBg2: ImageView

    /**
     * The animators are built without a target; the target is set just before start.
     */
    private val bg1Animator = ObjectAnimator().apply {
        propertyName = "rotation"
        setFloatValues(0f, 360f)
        duration = 5000
        interpolator = LinearInterpolator()
        repeatCount = ObjectAnimator.INFINITE
        repeatMode = ObjectAnimator.RESTART
    }
    private val bg2Animator = ObjectAnimator().apply {
        propertyName = "rotation"
        setFloatValues(360f, 0f)
        duration = 5000
        interpolator = LinearInterpolator()
        repeatCount = ObjectAnimator.INFINITE
        repeatMode = ObjectAnimator.RESTART
    }
    private var disposable: Cancellable? = null
    /**
     * Each request(1) on this subscription releases one award; dismiss cancels and nulls it so
     * pending delayed requests and clicks do nothing.
     */
    private var subscription: Subscription? = null

    private fun startRotation() {
        rotateAnimator.target = ivAwardBg
        rotateAnimator.start()
    }

    private val handler: Handler = Handler()
    /**
     * Single halo rotation, one turn every 3s, repeated until dismiss.
     */
    private val rotateAnimator = ObjectAnimator().apply {
        propertyName = "rotation"
        setFloatValues(0f, 360f)
        duration = 3000
        interpolator = LinearInterpolator()
        repeatCount = ObjectAnimator.INFINITE
        repeatMode = ObjectAnimator.RESTART
    }

    /**
     * With null or empty awards nothing is subscribed, so this method sets no button listener at
     * all.
     */
    private fun loadAwards() {
        config.awards?.takeIf { it.isNotEmpty() }?.also { awardsList ->
            Flowable.fromIterable(awardsList)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<AwardItem> {
                    // observeOn delivers completion right after the last item's onNext, so while
                    // the last award is shown the button is re-enabled and switched to this final
                    // listener, even if that item was auto-received.
                    override fun onComplete() {
                        cbReceive.isEnabled = true
                        cbReceive.setType(3)
                        cbReceive.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View) {
                                if (ClickGuard.onClick(v)) {
                                    return
                                }
                                if (ClickDebouncer.isFastClick()) {
                                    return
                                }
                                dismiss()
                                if (config.playSound) {
                                    SoundManager.get().play(SoundEffect.task_get_award)
                                }

                                // The handler is found by the class name that setAwardBeans stored
                                // and gets the filtered original objects; with none registered
                                // this throws. dismiss has already run by then.
                                val awardsListHandler =
                                    Builder.handlers()[config.awardClassName]
                                            as? AwardHandler<Any>
                                        ?: throw RuntimeException("dataListHandler must be set!!!")
                                awardsListHandler.handleAwards(context, config.originAwards!!)
                                config.onButtonClick?.invoke()
                                config.jumpUri?.also {
                                    BridgeProxy.openRoute(context, it)
                                }
                            }
                        })
                    }

                    // Stores the subscription, asks for the first item and, until completion,
                    // makes each guarded button click request one more.
                    override fun onSubscribe(s: Subscription) {
                        subscription = s
                        s.request(1)
                        cbReceive.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View) {
                                if (ClickGuard.onClick(v)) {
                                    return
                                }
                                if (ClickDebouncer.isFastClick()) {
                                    return
                                }
                                subscription?.request(1)
                            }
                        })
                    }

                    // A null autoReceive counts as true: the button is disabled and the next item
                    // is requested after delayMillis, for example 1500ms when that is null too.
                    // With autoReceive false the button stays enabled and waits for a click.
                    override fun onNext(awardItem: AwardItem?) {
                        awardItem?.also {
                            bindAward(it)
                            val autoReceive = it.autoReceive ?: true
                            cbReceive.isEnabled = !autoReceive
                            cbReceive.setType(if (autoReceive) 0 else 3)
                            if (autoReceive) {
                                val mainHandler = Handler(Looper.getMainLooper())
                                mainHandler.postDelayed({
                                    subscription?.request(1)
                                }, it.delayMillis ?: 1500L)
                            }
                        }
                    }

                    // Errors are ignored, leaving the per-item click listener in place.
                    override fun onError(t: Throwable) {
                        //do nothing
                    }
                })
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindAward(awardItem: AwardItem) {
        if (config.playSound) {
            if (SoundManager.get().isLoaded(SoundEffect.open_box)) {
                SoundManager.get().play(SoundEffect.open_box)
            } else {
                SoundManager.get().load(context, SoundEffect.open_box)
                SoundManager.get().addListener(SoundEffect.open_box, OpenBoxListener)
            }
        }
        awardItem.title?.let {
            SpannableStringBuilder(it).apply {
                config.titleSuffix?.let { tail ->
                    append(tail)
                }
            }.also { mtvTitle.text = it }
        }
        tvDescription.text = awardItem.description
        tvDescription.visibility = if (awardItem.description.isNullOrEmpty()) View.GONE
        else View.VISIBLE
        // Image sources are applied in order URL, resource, QR; the QR bitmap is set only after it
        // is generated on the io scheduler.
        awardItem.imageUrl?.let { imageUrl ->
            ImageLoader.with(context).load(imageUrl).into(ivAwardImage)
        }
        awardItem.imageResId?.let {
            ivAwardImage.setImageResource(it)
        }
        awardItem.qrContent?.let {
            Observable.create(QrCodeEmitter(it))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { bitmap ->
                    ivAwardImage.setImageBitmap(bitmap)
                }
        }
        // Empty strings count as absent when hiding the image, but the old bitmap is cleared only
        // when all three sources are null.
        val isInvisible = (awardItem.imageUrl.isNullOrEmpty()
                && awardItem.imageResId == null
                && awardItem.qrContent.isNullOrEmpty())
        if (awardItem.imageUrl == null && awardItem.imageResId == null && awardItem.qrContent == null) {
            ivAwardImage.setImageBitmap(null)
        }
        ivAwardImage.visibility = if (isInvisible) View.GONE else View.VISIBLE
        mtvAwardName.text = awardItem.name
        // Counts above zero show as "X 12000" for 12000, with no grouping separators; null, zero
        // or negative counts clear the text.
        awardItem.count?.takeIf { it > 0 }?.also {
            // plain number without grouping separators
            val format = NumberFormat.getInstance()
            format.isGroupingUsed = false
            mtvAwardNum.text = "X " + format.format(it)
        } ?: kotlin.run {
            mtvAwardNum.text = ""
        }

        awardItem.buttonText?.let {
            cbReceive.setSBText(it)
        }

        // An item's jumpUri overwrites the config value, so the final click opens the most recent
        // one set.
        awardItem.jumpUri?.also {
            config.jumpUri = it
        }

        // In the family layout a tap anywhere on the root goes through the button's current
        // listener.
        if (isFamilyAward()) {
            findViewById<ConstraintLayout>(R.id.clRoot).setOnClickListener(object :
                View.OnClickListener {
                override fun onClick(v: View) {
                    if (ClickGuard.onClick(v)) {
                        return
                    }
                    cbReceive.performClick()
                }
            })
        }
        // The guide is only shown, never hidden here, so once visible it stays for later items.
        if (awardItem.showGuide && isFamilyAward()) {
            viewGuideClick.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (ClickGuard.onClick(v)) {
                        return
                    }
                    cbReceive.performClick()
                }
            })
            lottieGuide.visibility = View.VISIBLE
            viewGuideClick.visibility = View.VISIBLE
        }
        // ivAwardBg is bound only in the non-family layout; it ends up visible only when showBg is
        // exactly true.
        if (!isFamilyAward()) {
            ivAwardBg.visibility = if (isInvisible) View.INVISIBLE else View.VISIBLE
            ivAwardBg.visibility = if (awardItem.showBg == true) View.VISIBLE else View.INVISIBLE
        }
    }

    /**
     * Cancelling and nulling the subscription first stops further items; rotateAnimator is only
     * cancelled when it was started with a target.
     */
    override fun dismiss() {
        disposable?.cancel()
        subscription?.cancel()
        subscription = null
        if (rotateAnimator.target != null) {
            rotateAnimator.cancel()
        }
        bg2Animator.cancel()
        bg1Animator.cancel()
        super.dismiss()
    }


    /**
     * Each branch binds only the ids present in the layout that getLayoutId picked.
     */
    private fun bindViews() {
        if (!isFamilyAward()) {
            topSpacer = findViewById(R.id.topSpacer)
            ivAwardBg = findViewById(R.id.ivAwardBg)
        } else {
            lottieGuide = findViewById(R.id.lottieGuide)
            ivAwardBg1 = findViewById(R.id.ivAwardBg1)
            ivAwardBg2 = findViewById(R.id.ivAwardBg2)
            viewGuideClick = findViewById(R.id.viewGuideClick)
        }
        mtvTitle = findViewById(R.id.mtvTitle)
        cbReceive = findViewById(R.id.cbReceive)
        ivBg = findViewById(R.id.ivBg)

        tvDescription = findViewById(R.id.tvDescription)
        ivAwardImage = findViewById(R.id.ivAwardImage)
        mtvAwardName = findViewById(R.id.mtvAwardName)
        mtvAwardNum = findViewById(R.id.mtvAwardNum)
    }


    override fun isSwipeBackAllowed(): Boolean {
        return !config.familyMode
    }

    /**
     * familyMode is held here and copied into the config only by build.
     */
    class Builder constructor(private val context: Context, private val familyMode: Boolean) {
        companion object {
            /**
             * These maps are shared by all builders and keyed by class name; a converter must be
             * registered before setAwardBeans and a handler before the final button click.
             */
            private val converters = ArrayMap<String, AwardItemConverter<*>>()
            private val handlers = ArrayMap<String, AwardHandler<*>>()

            fun handlers(): ArrayMap<String, AwardHandler<*>> = handlers
            fun converters(): ArrayMap<String, AwardItemConverter<*>> = converters
            /**
             * Registering again for the same class replaces the earlier entry.
             */
            fun <T> registerConverter(awardClass: Class<T>, converter: AwardItemConverter<T>) {
                converters()[awardClass.name] = converter
            }

            fun <T> registerHandler(awardClass: Class<T>, awardsListHandler: AwardHandler<T>) {
                handlers()[awardClass.name] = awardsListHandler
            }
        }

        /**
         * This same object becomes the dialog's config, and getConfig exposes it for direct
         * changes.
         */
        private val config = AwardsDialogConfig()

        fun setTitleBgRes(@DrawableRes resId: Int): Builder {
            config.titleBgResId = resId
            return this
        }

        fun setOnButtonClick(onButtonClick: () -> Unit): Builder {
            config.onButtonClick = onButtonClick
            return this
        }

        fun setTitle(title: CharSequence): Builder {
            config.title = title
            return this
        }

        fun setTitleSuffix(title: CharSequence?): Builder {
            config.titleSuffix = title
            return this
        }

        fun setButtonText(text: CharSequence): Builder {
            config.buttonText = text
            return this
        }

        fun setTitleStyle(action: (MagicTextView) -> Unit): Builder {
            config.titleStyleAction = action
            return this
        }


        fun setOnDismiss(onDismiss: () -> Unit): Builder {
            config.onDismiss = onDismiss
            return this
        }

        fun setOnShow(onShow: () -> Unit): Builder {
            config.onShow = onShow
            return this
        }

        /** The awards to show, converted by the converter registered for their class. */
        fun setAwardBeans(awards: List<Any>): Builder {
            // An empty list leaves the config unchanged. The first element's class picks the
            // converter for the whole list, and a missing converter throws.
            if (awards.isEmpty()) return this
            val name = awards[0].javaClass.name
            @Suppress("UNCHECKED_CAST")
            val converter = converters()[name] as? AwardItemConverter<Any> ?: throw RuntimeException("converter must be set!!!")
            // filterAwards gets a mutable copy; the filtered list is both converted for display
            // and kept as originAwards for the handler.
            val filtered = converter.filterAwards(awards.toMutableList())
            config.awards = filtered.map { converter.convertAward(it) }
            converter.onAwardsConverted(filtered, config.awards ?: emptyList())
            config.awardClassName = name
            config.originAwards = filtered
            return this
        }

        fun getConfig(): AwardsDialogConfig {
            return config
        }


        /**
         * familyMode is written at build time, so every dialog built from this builder uses the
         * constructor value.
         */
        fun build(): AwardsDialog {
            config.familyMode = familyMode
            return AwardsDialog(context, config)
        }

    }
}
