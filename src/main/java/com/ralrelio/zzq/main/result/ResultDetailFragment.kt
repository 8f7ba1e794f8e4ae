/*
 * Shows one match result: newInstance packs the result, both teams and the team tag into
 * arguments, and onViewCreated reads them back and hands them to the embedded ResultDetailView.
 * That view reports a result index through onResultType. Index 1 starts and shows lavLoss, and
 * index 2 starts lavChocolateRain. The index is then forwarded to any listener set on the
 * fragment. The same result, computed for myTeamTag, also goes to mainPageTarget, which onAttach
 * resolves from the host context or from the MainFragment held by the ZZNavigator.
 */
package com.ralrelio.zzq.main.result

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import butterknife.BindView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.RenderMode
import com.ralrelio.common_watch.utils.zzrouter.ZZRouter
import com.ralrelio.common_watch.view.navigation.ZZNavigator
import com.ralrelio.zzq.base.BaseFragment
import com.ralrelio.zzq.main.MainFragment
import com.ralrelio.zzq.model.battle.Team
import com.ralrelio.zzq.model.result.PkResult
import unnamed.BattleUiListener as IMainPageTarget
import unnamed.LayoutIds
import unnamed.PageTracker as ZZStatistics

class ResultDetailFragment : BaseFragment(), ResultDetailView.OnResultTypeListener {

    /**
     * Read in onViewCreated. It is assigned in onAttach only when the host context or the
     * navigator's MainFragment implements IMainPageTarget.
     */
    private lateinit var mainPageTarget: IMainPageTarget

    private var resultTypeListener: OnResultTypeListener? = null

    fun setOnResultTypeListener(onResultTypeListener: OnResultTypeListener) {
        this.resultTypeListener = onResultTypeListener
    }

    /**
     * Called by ResultDetailView at the end of each setResult. An index other than 1 or 2 is only
     * forwarded.
     */
    override fun onResultType(index: Int) {
        when (index) {
            1 -> {
                lavLoss.playAnimation()
                lavLoss.visibility = View.VISIBLE
            }
            2 -> {
                lavChocolateRain.playAnimation()
            }
        }
        resultTypeListener?.onResultType(index)
    }

    interface OnResultTypeListener {
        fun onResultType(index: Int)
    }

    @BindView(3280)
    lateinit var resultDetailView: ResultDetailView

    @BindView(2946)
    lateinit var lavLoss: LottieAnimationView

    @BindView(2945)
    lateinit var lavChocolateRain: LottieAnimationView

    private lateinit var pkResult: PkResult

    private var myTeam: Team? = null

    private var opponentTeam: Team? = null

    private var myTeamTag: String = ""

    override fun getLayoutId(): Int = LayoutIds.fragment_result_detail

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            if (context is IMainPageTarget) {
                mainPageTarget = context
            } else {
                // Fall back to the MainFragment held by the navigator
                val fragment = ZZRouter.navController?.get()?.navigatorProvider
                    ?.getNavigator(ZZNavigator::class.java)?.getFragments()
                    ?.firstOrNull { it is MainFragment }
                if (fragment is IMainPageTarget) {
                    mainPageTarget = fragment
                }
            }
        } catch (e: ClassCastException) {
            throw ClassCastException("Parent Activity must implement IMainPageTarget")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with the false call in onDestroyView, so each view lifetime opens and closes one
        // tracked page.
        ZZStatistics.getInstance().trackPage("ResultDetailFragment", true, "zzq")
        // Arguments must be read before initView and the showBattleResult call, which both use pkResult.
        readArguments()
        initView()
        // Uses the same myTeamTag as the detail view, so both receive the same result index.
        mainPageTarget.showBattleResult(pkResult.getPkResult(myTeamTag))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        ZZStatistics.getInstance().trackPage("ResultDetailFragment", false, "zzq")
    }

    private fun readArguments() {
        // Without an arguments Bundle nothing is set and pkResult stays uninitialized. Absent
        // optional extras leave the teams null and the tag empty.
        arguments?.apply {
            pkResult = getParcelable<Parcelable>("extraPkResult") as PkResult
            getParcelable<Team>("extraMyTeam")?.let {
                myTeam = it
            }
            getParcelable<Team>("extraOpponentTeam")?.let {
                opponentTeam = it
            }
            getString("extraMyTeamTag")?.let {
                myTeamTag = it
            }
        }
    }

    private fun initView() {
        lavChocolateRain.setRenderMode(RenderMode.HARDWARE)
        lavLoss.setRenderMode(RenderMode.HARDWARE)
        // The listener must be registered first, because setResult reports the result index
        // synchronously at the end of updateViews.
        resultDetailView.setOnResultTypeListener(this)
        // Result mode 0 is passed, so a result of type 1 leaves the view's result image empty.
        resultDetailView.setResult(
            pkResult, myTeam, opponentTeam, myTeamTag, 0
        )
    }

    companion object Factory {
        fun newInstance(
            pkResult: PkResult,
            myTeam: Team?,
            opponentTeam: Team?,
            myTeamTag: String
        ) =
            ResultDetailFragment().apply {
                // These keys must match the ones read in readArguments. A null team is stored as
                // null and read back as null.
                arguments = Bundle().apply {
                    putParcelable("extraPkResult", pkResult)
                    putParcelable("extraMyTeam", myTeam)
                    putParcelable("extraOpponentTeam", opponentTeam)
                    putString("extraMyTeamTag", myTeamTag)
                }
            }
    }
}
