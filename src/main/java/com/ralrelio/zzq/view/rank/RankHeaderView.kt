/*
 * A ranking header that switches among three modes: a middle mode showing the user's avatar, name
 * and VIP details, and left and right tabs that each have a list of types to cycle through. The
 * view inflates its layout when constructed. Callers then configure it through chained setters
 * (setTabs, setUserInfo, setTitle and the callback setters). Tab clicks go through switchTab,
 * which restyles both tab buttons and then calls updateSwitchButtons, so currentTab must be
 * updated before any visibility helper runs. An avatar animation replays every three seconds, and
 * the pending replay is cancelled on detach and restarted on attach.
 */
package com.ralrelio.zzq.view.rank

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import butterknife.BindView
import butterknife.ButterKnife
import com.airbnb.lottie.LottieAnimationView
import com.ralrelio.zzq.R2
import com.ralrelio.zzq.model.rank.RankTabInfo
import com.ralrelio.zzq.model.user.ZZUser
import com.ralrelio.common_watch.view.MagicTextView
import com.ralrelio.zzq.view.button.SoundButton
import com.ralrelio.zzq.view.button.SoundImageButton
import com.ralrelio.zzq.view.roundImageView.ZZAvatarView
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.header_grade.view.*
import unnamed.ClickDebouncer
import unnamed.ClickGuard
import unnamed.ColorIds
import unnamed.DensityUtil
import unnamed.DrawableIds
import unnamed.LayoutIds
import unnamed.RedDotManager
import unnamed.ViewIds
import io.reactivex.functions.Consumer
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class RankHeaderView : ConstraintLayout {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private var title: String? = null
    /**
     * Holds one of "tab_middle", "tab_left" or "tab_right". It starts in middle mode, and only
     * switchTab changes it.
     */
    var currentTab = "tab_middle"
        private set
    private var leftTabInfo: RankTabInfo? = null
    private var rightTabInfo: RankTabInfo? = null
    /**
     * An empty string means no type has been picked yet. getCurrentTabType then fills it in with
     * the first type in the list.
     */
    var leftSelectedType = ""
        private set
    private var rightSelectedType = ""
    private var userInfo: ZZUser? = null
    @BindView(R2.id.avatar)
    lateinit var avatar: ZZAvatarView
    @BindView(R2.id.btn_left)
    lateinit var btnLeft: SoundImageButton
    @BindView(R2.id.btn_right)
    lateinit var btnRight: SoundImageButton
    @BindView(R2.id.grade_header_container)
    lateinit var headerConstainer: ConstraintLayout
    @BindView(R2.id.btn_left_grade)
    lateinit var leftTab: SoundButton
    @BindView(R2.id.btn_right_grade)
    lateinit var rightTab: SoundButton
    @BindView(R2.id.rdv_left_grade)
    lateinit var rdvLeft: ImageView
    @BindView(R2.id.rdv_right_grade)
    lateinit var rdvRight: ImageView
    @BindView(R2.id.tv_rank_title)
    lateinit var rankTitle: TextView
    @BindView(R2.id.username)
    lateinit var username: MagicTextView
    @BindView(R2.id.v_left_switch)
    lateinit var vLeftSwitch: View

    @BindView(R2.id.v_right_switch)
    lateinit var vRightSwitch: View

    @BindView(R2.id.iv_avatar_anim)
    lateinit var avatarAnim: LottieAnimationView

    /**
     * The pending three-second replay of the avatar animation. onDetachedFromWindow reads it to
     * decide whether a replay must be restarted later.
     */
    private var disposable: Disposable? = null
    private var animatorListener: Animator.AnimatorListener? = null
    /**
     * Set on detach when a delayed replay was cancelled, so that the next attach plays the
     * animation again.
     */
    private var replayOnAttach = false

    private fun setSwitchBtnVisible(visibility: Int) {
        vLeftSwitch.visibility = visibility
        vRightSwitch.visibility = visibility
        btnLeft.visibility = visibility
        btnRight.visibility = visibility
    }

    private fun setSwitchTabVisible(visibility: Int) {
        val viewGroup = headerConstainer
        for (view in viewGroup.children) {
            view.visibility = visibility
        }
    }

    private fun setUsernameVisible(visibility: Int) {
        // The VIP list and level info show only in middle mode for a VIP user. When userInfo is
        // null, the safe call yields null, null != 0 is true, and both are shown.
        val infoVisibility = if (userInfo?.isVip != 0 && currentTab == "tab_middle") View.VISIBLE else View.GONE
        viewVipList.visibility = infoVisibility
        livLevelInfo.visibility = infoVisibility
        // The username takes the caller's visibility, unlike the VIP views above, which depend on
        // the mode.
        username.visibility = visibility
    }

    fun setTabs(leftTabInfo: RankTabInfo, rightTabInfo: RankTabInfo): RankHeaderView {
        this.leftTabInfo = leftTabInfo
        this.rightTabInfo = rightTabInfo
        leftTab.text = leftTabInfo.title
        rightTab.text = rightTabInfo.title
        updateSwitchButtons()
        return this
    }

    fun setUserInfo(userInfo: ZZUser, isSwitch: Boolean): RankHeaderView {
        this.userInfo = userInfo
        // isSwitch decides both whether the name is visible and whether the VIP list and level are
        // refreshed. Passing false updates only the avatar, name text and colours.
        setUsernameVisible(if (isSwitch) View.VISIBLE else View.INVISIBLE)
        avatar.loadAvatar(userInfo.image, userInfo.avatarBorder)
        if (isSwitch) {
            viewVipList.setVipList(userInfo.diamondImages)
            livLevelInfo.setLevel(userInfo.levelInfo)
        }
        val nickName = userInfo.nickname
        // A null or empty nickname falls back to a fixed placeholder text.
        username.text = if (nickName.isNullOrEmpty()) {
            "未命名"
        } else {
            userInfo.nickname
        }
        val outlineWidth: Float
        val outlineColor: Int
        // Zero or negative VIP values get brown text and no outline. Positive ones get the VIP
        // color and a 4-unit outline converted with DensityUtil.toPx.
        if (userInfo.isVip <= 0) {
            username.setTextColor(context.resources.getColor(unnamed.ColorIds.commonBrown))
            outlineColor = 0
            outlineWidth = 0f
        } else {
            username.setTextColor(context.resources.getColor(ColorIds.vipColor))
            outlineWidth = DensityUtil.toPx(4f)
            outlineColor = resources.getColor(ColorIds.white)
        }
        username.setOutline(outlineWidth, outlineColor)
        return this
    }

    init {
        initView()
    }

    private var avatarClickCallback: (() -> Unit)? = null

    private var prevTypeCallback: ((String) -> Unit)? = null

    private var nextTypeCallback: ((String) -> Unit)? = null

    private var leftTabCallback: ((String) -> Unit)? = null

    private var rightTabCallback: ((String) -> Unit)? = null

    /**
     * 设置头像点击回调
     */
    fun setAvatarClickCallback(callback: () -> Unit): RankHeaderView {
        avatarClickCallback = callback
        return this
    }

    /**
     * 设置上一个按钮点击回调
     */
    fun setPrevTypeCallback(callback: (String) -> Unit): RankHeaderView {
        prevTypeCallback = callback
        return this
    }

    /**
     * 设置下一个按钮点击回调
     */
    fun setNextTypeCallback(callback: (String) -> Unit): RankHeaderView {
        nextTypeCallback = callback
        return this
    }

    /**
     * 设置左边Tab点击回调
     */
    fun setLeftTabCallback(callback: (String) -> Unit): RankHeaderView {
        leftTabCallback = callback
        return this
    }

    /**
     * 设置右边Tab点击回调
     */
    fun setRightTabCallback(callback: (String) -> Unit): RankHeaderView {
        rightTabCallback = callback
        return this
    }

    /**
     * 设置标题
     */
    fun setTitle(title: String): RankHeaderView {
        this.title = title
        rankTitle.text = title
        // Setting a title re-applies the switch visibility for the current tab and hides the
        // username. switchTab later clears this title text.
        updateSwitchButtons()
        setUsernameVisible(View.INVISIBLE)
        return this
    }

    /**
     * 更新切换按钮的显示
     */
    fun updateSwitchButtons() {
        // In each side tab, the prev/next buttons show only when that tab's list has at least two
        // types. With zero or one type there is nothing to cycle, so they turn INVISIBLE and keep
        // their layout space.
        if (currentTab == "tab_left") {
            setSwitchBtnVisible(
                if (leftTabInfo?.typeList.isNullOrEmpty() || leftTabInfo!!.typeList.size < 2) View.INVISIBLE
                else View.VISIBLE
            )
        }
        if (currentTab == "tab_right") {
            setSwitchBtnVisible(
                if (rightTabInfo?.typeList.isNullOrEmpty() || rightTabInfo!!.typeList.size < 2) View.INVISIBLE
                else View.VISIBLE
            )
        }
        // Middle mode does not call setSwitchBtnVisible here. It only hides the children of the
        // tab container.
        if (currentTab == "tab_middle") {
            setSwitchTabVisible(View.INVISIBLE)
        }
    }

    /**
     * 点击头像，切回中间Tab
     */
    fun onAvatarClick() {
        if (ClickDebouncer.isRapidClick()) return
        // Clicking the avatar while already in middle mode does nothing and does not fire the
        // callback.
        if (currentTab == "tab_middle") return
        switchTab("tab_middle")
        avatarClickCallback?.invoke()
    }

    /**
     * 选择上一个
     */
    fun selectPrevType() {
        if (ClickDebouncer.isRapidClick()) return
        // Any mode other than "tab_left", including middle mode, reads the right tab's info and
        // selection.
        val info = if (currentTab == "tab_left") leftTabInfo else rightTabInfo
        val preType = if (currentTab == "tab_left") leftSelectedType else rightSelectedType
        var result = preType
        if (!info?.typeList.isNullOrEmpty()) {
            // Steps back with wrap-around. For the list [a,b,c], "a" gives index -1 and wraps to
            // c. A type not in the list gives indexOf -1, then -2, and also lands on the last
            // entry.
            val preIndex = info!!.typeList.indexOf(preType) - 1
            val lastIndex = if (preIndex < 0) {
                info.typeList.size - 1
            } else {
                preIndex
            }
            result = info.typeList[lastIndex]
            if (currentTab == "tab_left") leftSelectedType = result else rightSelectedType = result
        }
        // The callback fires even when the list is null or empty. In that case it receives the
        // unchanged selection.
        prevTypeCallback?.invoke(result)
    }

    /**
     * 选择下一个
     */
    fun selectNextType() {
        if (ClickDebouncer.isRapidClick()) return
        val info = if (currentTab == "tab_left") leftTabInfo else rightTabInfo
        val currentType = if (currentTab == "tab_left") leftSelectedType else rightSelectedType
        var result = currentType
        if (!info?.typeList.isNullOrEmpty()) {
            // Steps forward with wrap-around. For [a,b,c], "c" gives 3, which is not below the
            // size, so the result is a. A type not found gives -1 + 1 = 0, the first entry.
            val nextIndex = info!!.typeList.indexOf(currentType) + 1
            val index = if (nextIndex < info.typeList.size) {
                nextIndex
            } else {
                0
            }
            result = info.typeList[index]
            if (currentTab == "tab_left") leftSelectedType = result else rightSelectedType = result
        }
        nextTypeCallback?.invoke(result)
    }

    fun getCurrentTabType(): String {
        if (currentTab == "tab_left") {
            // The first type becomes the default only when the list is non-empty and nothing is
            // selected yet. The default is stored, so later prev/next steps start from it.
            if (!leftTabInfo?.typeList.isNullOrEmpty() && leftSelectedType.isEmpty()) {
                leftSelectedType = leftTabInfo!!.typeList.first()
            }
            return leftSelectedType
        } else if (currentTab == "tab_right") {
            if (!rightTabInfo?.typeList.isNullOrEmpty() && rightSelectedType.isEmpty()) {
                rightSelectedType = rightTabInfo!!.typeList.first()
            }
            return rightSelectedType
        }
        // Middle mode has no type list, so it returns an empty string.
        return ""
    }

    fun getRankTitle(): CharSequence {
        return rankTitle.text
    }

    /**
     * In middle mode the call is ignored.
     */
    fun setCurrentTabType(type: String) {
        if (currentTab == "tab_left") {
            leftSelectedType = type
        }
        if (currentTab == "tab_right") {
            rightSelectedType = type
        }
    }

    fun onLeftTabClick() {
        if (ClickDebouncer.isRapidClick()) return
        if (currentTab == "tab_left") return
        // switchTab must run before getCurrentTabType below, so that the callback receives the
        // left tab's type rather than "".
        switchTab("tab_left")
        // Clears both the stored red-dot flag and the tab's redPoint count once the tab is opened.
        RedDotManager.put("zzq_battle_friend", false)
        leftTabInfo?.redPoint = 0
        leftTabCallback?.invoke(getCurrentTabType())
    }

    fun onRightTabClick() {
        if (ClickDebouncer.isRapidClick()) return
        if (currentTab == "tab_right") return
        switchTab("tab_right")
        RedDotManager.put("zzq_battle_country", false)
        rightTabInfo?.redPoint = 0
        // As with the left tab, the callback receives the type picked after the switch, which
        // defaults to the first entry.
        rightTabCallback?.invoke(getCurrentTabType())
    }

    fun initView() {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot is true, so the layout's views become direct children of this
        // ConstraintLayout. ButterKnife can then bind the fields against them.
        val view = inflater.inflate(LayoutIds.header_grade, this, true)
        ButterKnife.bind(this, view)
        // Each click passes two filters: ClickGuard here and ClickDebouncer inside the handler.
        // Either one can swallow the click.
        findViewById<SoundImageButton>(ViewIds.btn_left).setOnClickListener { if (!ClickGuard.onClick(it)) selectPrevType() }
        findViewById<SoundImageButton>(ViewIds.btn_right).setOnClickListener { if (!ClickGuard.onClick(it)) selectNextType() }
        findViewById<ZZAvatarView>(ViewIds.iv_avatar).setOnClickListener { if (!ClickGuard.onClick(it)) onAvatarClick() }
        findViewById<SoundButton>(ViewIds.btn_left_grade).setOnClickListener { if (!ClickGuard.onClick(it)) onLeftTabClick() }
        findViewById<SoundButton>(ViewIds.btn_right_grade).setOnClickListener { if (!ClickGuard.onClick(it)) onRightTabClick() }
        // The view starts in middle mode, so the tab container's children start hidden, matching
        // what updateSwitchButtons does for that mode.
        setSwitchTabVisible(View.INVISIBLE)
        viewVipList.updateAutoShowDetail(false)
        livLevelInfo.setAutoShowDetail(false)

        //默认播放一次动画，动画播放完成后等三秒再播一次
        avatarAnim.playAnimation()
        animatorListener = object : Animator.AnimatorListener {

            override fun onAnimationRepeat(animation: Animator?) {

            }

            // Each time a play ends, a replay is scheduled 3000 ms later on the main thread. That
            // replay ends in turn, so the animation loops with a three-second pause.
            override fun onAnimationEnd(animation: Animator?) {
                // Each end replaces the stored disposable, so only the latest scheduled replay can
                // be cancelled on detach.
                disposable = Observable.just(avatarAnim)
                    .delay(3000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Consumer<LottieAnimationView> {
                        override fun accept(value: LottieAnimationView) {
                            avatarAnim.playAnimation()
                        }
                    })
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }

        }
        avatarAnim.addAnimatorListener(
            animatorListener
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The flag is cleared before posting, so repeated attaches start only one replay.
        if (replayOnAttach) {
            replayOnAttach = false
            post { avatarAnim.playAnimation() }
        }
    }

    override fun onDetachedFromWindow() {
        // Reads the flag before disposing, since dispose() would make isDisposed true. The flag is
        // true while a scheduled replay has not finished or been disposed.
        replayOnAttach = disposable?.isDisposed == false
        disposable?.dispose()
        super.onDetachedFromWindow()
    }

    fun switchTab(tab: String) {
        // The title is cleared before the mode checks. Re-selecting the current tab still empties
        // the title even though the branch returns early.
        rankTitle.text = ""
        when (tab) {
            "tab_left" -> {
                // Re-selecting the active side tab leaves styling and state untouched.
                if (currentTab == "tab_left") return
                rightTab.setBackgroundResource(DrawableIds.btn_quanguo_normal)
                // The active side tab gets its highlighted background and 26 text size. The other
                // tab goes back to normal at 22.
                leftTab.setBackgroundResource(DrawableIds.btn_wode_highlighted)
                rightTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.toTextPx(22f))
                leftTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.toTextPx(26f))
                // currentTab must change before setUsernameVisible and updateSwitchButtons,
                // because both read it to decide visibility.
                currentTab = "tab_left"
                // Side tabs hide the avatar animation and show the tab container. Only middle mode
                // brings the animation back.
                avatarAnim.visibility = View.GONE
                setSwitchTabVisible(View.VISIBLE)
                setUsernameVisible(View.INVISIBLE)
                updateSwitchButtons()
            }
            "tab_right" -> {
                if (currentTab == "tab_right") return
                rightTab.setBackgroundResource(DrawableIds.btn_quanguo_highlighted)
                leftTab.setBackgroundResource(DrawableIds.btn_wode_normal)
                rightTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.toTextPx(26f))
                leftTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.toTextPx(22f))
                currentTab = "tab_right"
                avatarAnim.visibility = View.GONE
                setSwitchTabVisible(View.VISIBLE)
                setUsernameVisible(View.INVISIBLE)
                updateSwitchButtons()
            }
            else -> {
                if (currentTab == "tab_middle") return
                // Set first, so that setUsernameVisible below can show the VIP views and
                // updateSwitchButtons takes its middle-mode path.
                currentTab = "tab_middle"
                leftTab.setBackgroundResource(DrawableIds.btn_wode_normal)
                rightTab.setBackgroundResource(DrawableIds.btn_quanguo_normal)
                rightTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.toTextPx(22f))
                leftTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.toTextPx(22f))
                // Only middle mode resets the tab text colour. The side-tab branches leave the
                // colour as it is.
                leftTab.setTextColor(context.resources.getColor(ColorIds.commonBrown))
                rightTab.setTextColor(context.resources.getColor(ColorIds.commonBrown))
                avatarAnim.visibility = View.VISIBLE
                setUsernameVisible(View.VISIBLE)
                // In middle mode this hides the tab container's children again.
                updateSwitchButtons()
            }
        }
    }

    companion object
}
