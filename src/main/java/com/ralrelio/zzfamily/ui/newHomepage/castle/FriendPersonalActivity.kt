/*
 * Shows a friend's personal page: a header inside a collapsing app bar, above a pager of photo
 * lists with one page per tab. On start it reads the "uid" and "show_castle" extras, wires the
 * views, then requests the user's page info; the success callback fills the header and builds the
 * tab fragments, and it can also scroll the app bar to the header's castle. While the app bar
 * moves, the header's skeleton is turned on, and a delayed handler message turns it off once
 * scrolling stops. A back-to-top button fades and scales in when the app bar collapses and out
 * when it leaves that state.
 */
package com.ralrelio.zzfamily.ui.newHomepage.castle

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.appbar.AppBarLayout
import com.ralrelio.xiaodupi.main.ZZApplication
import com.ralrelio.zzfamily.base.BaseSkeletonActivity
import com.ralrelio.zzfamily.databinding.ActivityFriendPersonalBinding
import com.ralrelio.zzfamily.extensions.bindPageChangeCallback
import com.ralrelio.zzfamily.model.personal.UserPageInfo
import com.ralrelio.zzfamily.ui.newHomepage.study.StudyTabView
import kotlin.math.abs
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import unnamed.ApiHolder
import unnamed.AppBarStateChangeListener
import unnamed.ClickGuard
import unnamed.DensityUtil
import unnamed.HomepageHeaderCallback
import unnamed.NavigatorUtils
import unnamed.ScreenUtils

@Route(path = "/zzfamily/friendPersonal")
class FriendPersonalActivity : BaseSkeletonActivity() {
    /**
     * Read from the "uid" extra, or empty when that extra is absent; it is sent as "uid" in the
     * request and later parsed with toLong.
     */
    private var userId: String = ""
    /**
     * When true, the page scrolls the app bar to the header's castle as soon as the page info
     * arrives.
     */
    private var showCastle: Boolean = false

    /**
     * Kept so the tab titles can be read by index after the tabs are built.
     */
    private var pageInfo: UserPageInfo? = null

    /**
     * Holds one fragment per tab, in tabList order; the pager adapter and the tab navigator both
     * read their count and items from this list.
     */
    private val photoFragments = mutableListOf<PersonalPhotoListFragment>()

    /**
     * Holds the last state given to setBackToTopVisible, so repeated calls with the same state do
     * nothing.
     */
    private var collapsed = false
    private var appBarAnimator: ValueAnimator? = null
    private var backToTopAnimator: ValueAnimator? = null

    /**
     * Absolute app bar offset in pixels, so 0 means fully expanded.
     */
    private var scrollOffset = 0

    /**
     * The handler compares scrollOffset with this value.
     */
    private val scaleFactor = ScreenUtils.getScreenWidth(ZZApplication.getContext()) / 1.3456522f

    // Message 100 arrives once the app bar has stopped scrolling for 100 ms
    private val scrollHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 100) {
                // The skeleton is only turned off while the offset is at most scaleFactor; beyond
                // that it stays on.
                if (scrollOffset <= scaleFactor) {
                    mBinding.header.setSkeletonActive(false)
                }
            }
        }
    }

    /**
     * Lazy without synchronization, so it must only be touched from the main thread.
     */
    val mBinding: ActivityFriendPersonalBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityFriendPersonalBinding.inflate(layoutInflater)
    }

    override fun getViewBinding() = mBinding

    private fun refreshCurrentPhotos() {
        // Expands the app bar with animation and scrolls the visible photo list to its top, so the
        // whole page returns to its start.
        mBinding.appbar.setExpanded(true, true)
        photoFragments[mBinding.vpPhotos.currentItem].scrollToTop()
    }

    private fun loadUserPageInfo() {
        val info = HashMap<String, Any>()
        info["uid"] = userId
        val request = ApiHolder.getInstance().getApi().getUserPageInfo(info)
        request.setShowLoading(true)
        request.setOnSuccess {
            // The success path calls userId.toLong(), so it expects a numeric uid.
            mBinding.header.setData(it, userId.toLong(), this@FriendPersonalActivity, false)
            bindPageInfo(it)
        }
        // bindActivity is the call that hands the prepared request to this activity.
        request.bindActivity(this)
    }

    private fun initViews() {
        mBinding.sbBack.setOnClickListener {
            if (ClickGuard.onClick(it)) return@setOnClickListener
            finish()
        }

        // The button starts hidden; setBackToTopVisible shows it only after the app bar reports
        // COLLAPSED.
        mBinding.sbBackToTop.visibility = View.INVISIBLE
        mBinding.sbBackToTop.setOnClickListener {
            if (ClickGuard.onClick(it)) return@setOnClickListener
            refreshCurrentPhotos()
        }

        mBinding.header.setScrollToCastle {
            animateAppBarTo(it)
        }

        // Reacts only to app bar state changes, so the button animates once per collapse or
        // expand.
        mBinding.appbar.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout?, state: AppBarStateChangeListener.State?) {
                setBackToTopVisible(state == AppBarStateChangeListener.State.COLLAPSED)
            }
        })

        // Runs on every offset change: it records the offset, turns the skeleton on and restarts a
        // 100 ms countdown, so message 100 only arrives after scrolling pauses.
        mBinding.appbar.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, i: Int) {
                scrollOffset = abs(i)
                mBinding.header.setSkeletonActive(true)
                scrollHandler.removeCallbacksAndMessages(null)
                scrollHandler.sendEmptyMessageDelayed(100, 100)
            }
        })

        // Items come straight from photoFragments, so the adapter is empty until bindPageInfo
        // fills that list.
        mBinding.vpPhotos.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                return photoFragments[position]
            }

            override fun getItemCount(): Int {
                return photoFragments.size
            }
        }
        // Swiping is turned off, so pages change only when a tab is tapped.
        mBinding.vpPhotos.isUserInputEnabled = false

        val commonNavigator = CommonNavigator(this)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return photoFragments.size
            }

            override fun getIndicator(context: Context?): IPagerIndicator? {
                return null
            }

            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                return StudyTabView(context!!).apply {
                    val padding = DensityUtil.dp2px(10.0f)
                    // The title falls back to an empty string while pageInfo or its tab list is
                    // null.
                    title = pageInfo?.tabList?.get(index)?.name.orEmpty()
                    setPadding(padding, padding, padding, padding)
                    setRed(false)
                    setOnClickListener {
                        if (ClickGuard.onClick(it)) return@setOnClickListener
                        mBinding.vpPhotos.setCurrentItem(index, false)
                    }
                }
            }
        }
        mBinding.miPhotoType.navigator = commonNavigator
        commonNavigator.bindPageChangeCallback(mBinding.vpPhotos)
        NavigatorUtils.setupNavigator(commonNavigator)

        mBinding.header.setHeaderCallback(this as HomepageHeaderCallback)
    }

    /**
     * Order matters: the extras must be read before initViews and loadUserPageInfo use them.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        userId = intent.getStringExtra("uid").orEmpty()
        showCastle = intent.getBooleanExtra("show_castle", false)
        initViews()
        loadUserPageInfo()
    }

    private fun bindPageInfo(pageInfo: UserPageInfo) {
        this.pageInfo = pageInfo
        pageInfo.tabList.forEach {
            // Only the default tab's fragment gets firstPage; takeIf passes null to every other
            // tab.
            photoFragments += PersonalPhotoListFragment.newInstance(
                userId, it.type, pageInfo.friendCircleBg,
                pageInfo.firstPage?.takeIf { _ -> it.type == pageInfo.defaultTab })
        }
        pageInfo.defaultTab?.let { tab ->
            val index = pageInfo.tabList.indexOf(pageInfo.tabList.find { it.type == tab })
            mBinding.vpPhotos.setCurrentItem(index, false)
        }

        // The new tabs only appear after both the navigator and the adapter are told the data
        // changed.
        mBinding.miPhotoType.navigator.notifyDataSetChanged()
        mBinding.vpPhotos.adapter?.notifyDataSetChanged()

        if (showCastle) {
            // Posted so the header has been laid out before the castle's position is read.
            mBinding.header.post {
                animateAppBarTo(mBinding.header.getCastleLocation())
            }
        }
    }

    private fun animateAppBarTo(offset: Int) {
        val appBarLayout: AppBarLayout = mBinding.appbar
        val behavior = (appBarLayout.layoutParams as CoordinatorLayout.LayoutParams).behavior
        // Cancels any running scroll first, so two animations never set the offset at once.
        appBarAnimator?.cancel()
        if (behavior is AppBarLayout.Behavior) {
            val fromValue = behavior.topAndBottomOffset
            // AppBarLayout offsets are negative when scrolled, so offset 500 from a start of 0
            // animates 0 to -500.
            val toValue = -offset
            appBarAnimator = ValueAnimator.ofInt(fromValue, toValue)
            appBarAnimator?.interpolator = AccelerateDecelerateInterpolator()
            // The duration in ms is |fromValue + offset| / 5. For example, fromValue -200 and
            // offset 700 give 100 ms.
            appBarAnimator?.duration = (abs(fromValue + offset) / 5).toLong()
            appBarAnimator?.addUpdateListener { animation -> behavior.setTopAndBottomOffset(animation.animatedValue as Int) }
            appBarAnimator?.start()
        }
    }

    private fun setBackToTopVisible(toCollapsed: Boolean) {
        // Without this check, each repeated state would restart the animation.
        if (collapsed == toCollapsed) {
            return
        }

        if (toCollapsed) {
            // The button is made visible before the show animation starts, because the animation
            // changes only scale and alpha.
            mBinding.sbBackToTop.visibility = View.VISIBLE
        }

        collapsed = toCollapsed
        // end() jumps the previous animation to its final values and runs its end listener before
        // the new animation begins.
        backToTopAnimator?.end()

        val fromValue = if (toCollapsed) 0f else 1f
        val toValue = if (toCollapsed) 1f else 0f
        backToTopAnimator = ValueAnimator.ofFloat(fromValue, toValue).apply {
            duration = 300
        }
        backToTopAnimator?.interpolator = LinearInterpolator()
        backToTopAnimator?.addUpdateListener {
            val value = it.animatedValue as? Float ?: return@addUpdateListener
            mBinding.sbBackToTop.scaleX = value
            mBinding.sbBackToTop.scaleY = value
            mBinding.sbBackToTop.alpha = value
        }
        backToTopAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                mBinding.sbBackToTop.scaleX = toValue
                mBinding.sbBackToTop.scaleY = toValue
                mBinding.sbBackToTop.alpha = toValue

                // This reads the field at the moment the animation ends, not the captured toValue,
                // so a hide that is ended early by a new show does not hide the button.
                if (!collapsed) {
                    mBinding.sbBackToTop.visibility = View.INVISIBLE
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        backToTopAnimator?.start()
    }

    override fun onDestroy() {
        // Drops any pending message 100, so the handler cannot reach the header after the activity
        // is destroyed.
        scrollHandler.removeCallbacksAndMessages(null)
        mBinding.header.destroy()
        appBarAnimator?.cancel()
        super.onDestroy()
    }
}
