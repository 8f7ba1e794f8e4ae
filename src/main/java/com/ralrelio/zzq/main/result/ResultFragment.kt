/*
 * Shows the battle result on a two-page pager, a detail page then a rank page, and runs the steps
 * that follow. onViewCreated reads the arguments, builds the pager and starts a share timer. When
 * the timer fires, the share screen opens if sharing is allowed and a host Fragment can take its
 * result; otherwise the awards check runs at once. Result 101 from the share screen also leads to
 * that check, which shows the awards dialog when awards exist and then moves to the rank page.
 * Flags kept across lifecycle callbacks postpone the share timer and the awards dialog while
 * paused, backgrounded or scrolled, and replay them later.
 */
package com.ralrelio.zzq.main.result

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import butterknife.BindView
import com.airbnb.lottie.LottieAnimationView
import com.ralrelio.common_watch.utils.zzrouter.ZZRouter
import com.ralrelio.common_watch.view.dialog.awards.AwardsDialog
import com.ralrelio.common_watch.view.navigation.ZZNavigator
import com.ralrelio.zzq.base.BaseFragment
import unnamed.AppDelegate
import com.ralrelio.zzq.main.MainFragment
import com.ralrelio.zzq.model.PKShop.AwardsModel
import com.ralrelio.zzq.model.api.ApiProvider
import com.ralrelio.zzq.model.battle.Team
import com.ralrelio.zzq.model.result.PkResult
import com.ralrelio.zzq.view.viewpager.NonScrollViewPager
import com.airbnb.lottie.RenderMode
import unnamed.AwardItemConverter
import io.reactivex.disposables.Disposable
import unnamed.ClickGuard
import unnamed.DrawableIds
import unnamed.GlobalUtils
import unnamed.LayoutIds
import unnamed.Logger
import unnamed.BattleUiListener as MainPageTarget
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import unnamed.PageTracker
import unnamed.RankNavigator
import io.reactivex.schedulers.Schedulers
import unnamed.ShareChannels
import unnamed.TabletUtils
import unnamed.ViewIds
import unnamed.ViewPagerScroller
import java.util.concurrent.TimeUnit

class ResultFragment : BaseFragment(), ResultDetailFragment.OnResultTypeListener {

    @BindView(ViewIds.lavWin)
    internal lateinit var lavWin: LottieAnimationView
    @BindView(ViewIds.viewPager)
    internal lateinit var viewPager: NonScrollViewPager
    @BindView(ViewIds.viewSlotClick)
    internal lateinit var viewSlotClick: View

    /**
     * Set only by readArguments; if "extraPkResult" is absent, any later access throws.
     */
    private lateinit var pkResult: PkResult
    private var myTeam: Team? = null
    private var opponentTeam: Team? = null
    private var battleId: String? = null
    private var myTeamTag: String = ""

    private lateinit var resultDetailFragment: ResultDetailFragment
    private lateinit var resultRankFragment: ResultRankFragment

    /**
     * Host that plays the result animation and receives the share and question-library results; it
     * may stay null if onAttach finds none.
     */
    private var mainPageTarget: MainPageTarget? = null

    /**
     * Pending share timer from scheduleShare; disposed by deferShare and onDestroyView so it
     * cannot fire after the view is gone.
     */
    private var shareDisposable: Disposable? = null
    /**
     * Set once the timer fires; after that deferShare no longer marks the share as deferred, so
     * the share step is not rescheduled.
     */
    private var shareDelayElapsed: Boolean = false
    /**
     * Marks a postponed share; runDeferredShare clears it and restarts the full delay.
     */
    private var shareDeferred: Boolean = false

    /**
     * True between onPause and onResume; while set, checkAwardAndJumpToRankPage only marks the
     * awards as pending.
     */
    private var paused: Boolean = false
    private var awardsPending: Boolean = false
    /**
     * Checked by the awards dialog's dismiss callback, which can run after onDestroy.
     */
    private var destroyed: Boolean = false

    override fun shouldEnableSwipeBack(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return LayoutIds.fragment_pk_result
    }

    private fun initView() {
        ApiProvider.INSTANCE.soundApi().battleBgm().play()
        lavWin.setRenderMode(RenderMode.HARDWARE)

        resultRankFragment = ResultRankFragment.newInstance(pkResult, myTeamTag)
        resultDetailFragment = ResultDetailFragment.newInstance(pkResult, myTeam, opponentTeam, myTeamTag)
        resultDetailFragment.setOnResultTypeListener(this)

        // Pages are changed from code by setting currentItem, after share or awards finish.
        viewPager.noScroll = true
        viewPager.adapter = object : FragmentPagerAdapter(childFragmentManager) {
            override fun getCount(): Int {
                return 2
            }

            override fun getItem(position: Int): Fragment {
                // Position 0 is the detail page; any other position gives the rank page.
                return if (position != 0) resultRankFragment else resultDetailFragment
            }
        }
        viewPager.setPageTransformer(true, FadePageTransformer)
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = onResultPageScrolled(position, positionOffset)

            override fun onPageSelected(position: Int) {
                // Only the rank page reveals the click area, and openBattleGrade acts only on page
                // 1.
                if (position == 1) {
                    viewSlotClick.visibility = View.VISIBLE
                    resultRankFragment.startSlotAnimations()
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        // Swap in a scroller with a fixed duration for page changes
        val viewPagerField = ViewPager::class.java.getDeclaredField("mScroller")
        // mScroller is private in ViewPager, so access must be opened before it can be replaced.
        viewPagerField.isAccessible = true
        val scroller = ViewPagerScroller(context, LinearInterpolator())
        scroller.setDuration(800)
        viewPagerField.set(viewPager, scroller)

        viewSlotClick.setOnClickListener { view ->
            if (ClickGuard.onClick(view)) {
                return@setOnClickListener
            }
            openBattleGrade()
        }
    }

    fun showAwardsDialog() {
        val builder = AwardsDialog.Builder(requireContext(), false)
        builder.setTitleBgRes(DrawableIds.img_shenglijiangpin)
        val awards = pkResult.awardList!!

        // The converter is looked up by the AwardsModel class name; if none is registered under
        // that name, this throws.
        val converter = AwardsDialog.Builder.converters()[AwardsModel::class.java.name] as? AwardItemConverter<AwardsModel>
                ?: throw RuntimeException("converter must be set!!!")
        // The awards are filtered on a new list, and that same filtered list is both converted and
        // stored as originAwards, so the two lists stay in step.
        val awardsClone = converter.filterAwards(awards.toMutableList())
        builder.getConfig().awards = awardsClone.map {
            converter.convertAward(it)
        }
        converter.onAwardsConverted(awardsClone, builder.getConfig().awards ?: emptyList())
        builder.getConfig().apply {
            awardClassName = AwardsModel::class.java.name
            originAwards = awardsClone
        }

        builder.setOnDismiss {
            // After onDestroy, requireContext could throw, so the rank step is skipped.
            if (destroyed) {
                return@setOnDismiss
            }
            if (!::viewPager.isInitialized) {
                viewPager = requireView().findViewById(ViewIds.viewPager)
            }
            // Closing the dialog completes the flow by moving to the rank page.
            viewPager.currentItem = 1
            RankNavigator.instance().show(requireContext())
        }
        builder.build().show()
        // Cleared so onResume does not show the dialog a second time.
        awardsPending = false
    }

    override fun onResultType(type: Int) {
        // Only type 0 makes the win animation visible and plays it.
        if (type == 0) {
            lavWin.visibility = View.VISIBLE
            lavWin.playAnimation()
        }
    }

    /**
     * Scrolling on the first page restarts a postponed share, while an offset reported for page 1
     * with page 0 still current postpones it.
     */
    fun onResultPageScrolled(position: Int, positionOffset: Float) {
        if (position == 0) {
            if (viewPager.currentItem == 0) {
                runDeferredShare()
            }
            return
        }
        if (position == 1 && viewPager.currentItem == 0) {
            deferShare()
        }
    }

    fun onShareResult(result: Int) {
        // 101 is the request code that scheduleShare gives the share screen; any other result
        // restarts a postponed share if still on the first page.
        if (result == 101) {
            checkAwardAndJumpToRankPage()
        } else if (viewPager.currentItem == 0) {
            runDeferredShare()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The host is taken from the Activity if it implements the interface, else from the
            // MainFragment held by the router's navigator.
            if (context is MainPageTarget) {
                this.mainPageTarget = context as MainPageTarget
            } else {
                val navController = ZZRouter.navController?.get()
                val provider = navController?.navigatorProvider
                val fragment = provider?.getNavigator(ZZNavigator::class.java)
                val fragments = fragment?.getFragments()
                val find = fragments?.find { it is MainFragment }
                if (find is MainPageTarget) {
                    this.mainPageTarget = find
                }
            }
        } catch (ex: ClassCastException) {
            // Any cast failure is rethrown with a message naming the required host interface.
            throw ClassCastException("Parent Activity must implement IMainPageTarget")
        }
    }

    override fun onDestroy() {
        destroyed = true
        super.onDestroy()
    }

    override fun onDestroyView() {
        PageTracker.instance().track("ResultFragment", false, "zzq")
        super.onDestroyView()
        mainPageTarget?.resetTopLight()
        // Stops the share timer so its callback cannot touch views that no longer exist.
        disposeShareTimer()
    }

    override fun onPause() {
        super.onPause()
        paused = true
    }

    override fun onResume() {
        super.onResume()
        paused = false
        // Restarts a share postponed while in the background or paused, with the full delay again.
        runDeferredShare()
        // Shows the awards dialog that was held back because checkAwardAndJumpToRankPage ran while
        // paused.
        if (awardsPending) {
            showAwardsDialog()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments must be read before initView, because initView and playResultAnimation use
        // pkResult. If "extraPkResult" is missing, it stays uninitialized and access throws.
        readArguments()
        initView()
        // Must follow initView: scheduleShare only marks the share as deferred while viewPager is
        // unset.
        scheduleShare()
        mainPageTarget?.playResultAnimation(pkResult.getPkResult(myTeamTag))
        PageTracker.instance().track("ResultFragment", true, "zzq")
    }

    fun checkAwardAndJumpToRankPage() {
        Logger.log("checkAwardAndJumpToRankPage1")
        // Awards, when present, take priority; the jump to the rank page then happens when the
        // dialog is dismissed.
        if (pkResult.awardList != null && pkResult.awardList!!.isNotEmpty()) {
            if (paused) {
                awardsPending = true
            } else {
                showAwardsDialog()
            }
            return
        }

        Logger.log("checkAwardAndJumpToRankPage2")
        viewPager.currentItem = 1
        RankNavigator.instance().show(requireContext())
    }

    fun openBattleGrade() {
        if (viewPager.currentItem == 1) {
            resultRankFragment.suspendLoading()
            ZZRouter.build("zzq/main/battleGradeFragment").navigate()
        }
    }

    fun scheduleShare() {
        // Before views are bound, the share is only marked deferred, for runDeferredShare to
        // replay.
        if (!::viewPager.isInitialized) {
            shareDeferred = true
        } else if (AppDelegate.isInBackground()) {
            deferShare()
        } else {
            // With the default shareDelay of 1500, the callback runs on the main thread 1.5 s
            // later.
            shareDisposable = Observable.timer(pkResult.shareDelay, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ _: Long ->
                        shareDelayElapsed = true
                        // On tablets, sharing stays on unless the battle model's closeFlaunt
                        // equals 1; elsewhere, ShareChannels decides.
                        val flaunt = if (TabletUtils.isTablet()) {
                            val model = GlobalUtils.getInstance().battleModel()
                            model?.closeFlaunt != 1
                        } else {
                            ShareChannels.isShareEnabled()
                        }
                        val resultTarget = mainPageTarget as? Fragment
                        // The share screen needs a Fragment host to send result 101 back to;
                        // without one, the share is skipped and the awards check runs directly.
                        if (flaunt && resultTarget != null) {
                            val bundle = Bundle().apply {
                                putParcelable("extraPkResult", pkResult)
                                putParcelable("extraMyTeam", myTeam)
                                putParcelable("extraOpponentTeam", opponentTeam)
                                putString("extraMyTeamTag", myTeamTag)
                            }
                            ZZRouter.build("zzq/main/pkResultShare")
                                    .withBundle("extraBundle", bundle)
                                    .withResult(101, resultTarget)
                                    .navigate()
                        } else {
                            checkAwardAndJumpToRankPage()
                        }
                    }, PrintStackTraceConsumer)
        }
    }

    /**
     * Absent keys keep the current values, so myTeamTag stays empty and the teams and battleId
     * stay null.
     */
    fun readArguments() {
        arguments?.run {
            getParcelable<PkResult>("extraPkResult")?.also {
                pkResult = it
            }
            getParcelable<Team>("extraMyTeam")?.also {
                myTeam = it
            }
            getParcelable<Team>("extraOpponentTeam")?.also {
                opponentTeam = it
            }
            getString("extraBattleId")?.also {
                battleId = it
            }
            getString("extraMyTeamTag")?.also {
                myTeamTag = it
            }
        }
    }

    fun openQuestionLibrary() {
        if (viewPager.currentItem == 1) {
            resultRankFragment.suspendLoading()
        }
        // Leaving for the question library postpones the share so it can be replayed on return.
        deferShare()
        // With no battleId, nothing opens, but the share remains postponed.
        battleId?.also {
            ZZRouter.build("zzq/main/questionLibrary")
                    .withString("battleId", it)
                    .withResult(102, (mainPageTarget as? Fragment) ?: this)
                    .navigate()
        }
    }

    fun deferShare() {
        // Only a timer that has not yet fired is worth replaying; once it has fired, the share is
        // dropped.
        if (!shareDelayElapsed) {
            shareDeferred = true
        }
        disposeShareTimer()
    }

    fun disposeShareTimer() {
        shareDisposable?.dispose()
    }

    fun runDeferredShare() {
        if (shareDeferred) {
            shareDeferred = false
            scheduleShare()
        }
    }


    companion object {
        /**
         * Fills in defaults on the caller's PkResult before it is stored: a shareDelay of 0
         * becomes 1500 ms and a closeResultDelay of 0 becomes 8000 ms.
         */
        fun newInstance(pkResult: PkResult, myTeam: Team?, opponentTeam: Team?, myTeamTag: String, battleId: String): ResultFragment {
            if (pkResult.shareDelay == 0L) {
                pkResult.shareDelay = 1500L
            }
            if (pkResult.closeResultDelay == 0L) {
                pkResult.closeResultDelay = 8000L
            }
            val fragment = ResultFragment()
            val args = Bundle().apply {
                putParcelable("extraPkResult", pkResult)
                putParcelable("extraMyTeam", myTeam)
                putParcelable("extraOpponentTeam", opponentTeam)
                putString("extraMyTeamTag", myTeamTag)
                putString("extraBattleId", battleId)
            }
            fragment.arguments = args
            return fragment
        }
    }

}
