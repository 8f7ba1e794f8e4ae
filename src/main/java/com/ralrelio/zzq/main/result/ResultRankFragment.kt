/*
 * Shows up to three ranking entries from a PK result as slot-machine style NumberPickers, spins
 * them with a looping sound, then closes itself after a delay. newInstance packs the PkResult and
 * team tag into arguments, and onViewCreated reads them and binds each picker, title, range name
 * and change icon. startSlotAnimations is called from outside and starts the spins, a 5-second
 * sound stop and the close timer. suspendLoading cancels both timers and flags a reload, and
 * onResume re-arms only the close timer. Closing the page or destroying the view calls
 * playStartAnimation on the main-page target.
 */
package com.ralrelio.zzq.main.result

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView

import com.airbnb.lottie.LottieAnimationView
import com.ralrelio.common_watch.utils.zzrouter.ZZRouter
import com.ralrelio.common_watch.view.navigation.ZZNavigator
import com.ralrelio.zzq.base.BaseFragment
import com.ralrelio.zzq.main.MainFragment
import com.ralrelio.zzq.model.api.ApiProvider
import com.ralrelio.zzq.model.event.OnRankResultShow
import com.ralrelio.zzq.model.result.PkResult
import com.ralrelio.zzq.model.result.Rank
import com.ralrelio.zzq.view.scroller.NumberPicker

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import kotlin.random.Random
import io.reactivex.functions.Consumer
import io.reactivex.disposables.Disposable
import unnamed.DensityUtil
import unnamed.DimenIds
import unnamed.DrawableIds
import org.greenrobot.eventbus.EventBus
import unnamed.BattleUiListener as IMainPageTarget
import unnamed.LayoutIds
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import com.airbnb.lottie.RenderMode
import unnamed.SoundEffect as SlotMachine
import unnamed.PageTracker as Tracker
import unnamed.ViewIds
import kotlin.ranges.random as randomInRange

class ResultRankFragment : BaseFragment() {

    @BindView(ViewIds.number_rank1)
    lateinit var numberRank1: NumberPicker
    @BindView(ViewIds.number_rank2)
    lateinit var numberRank2: NumberPicker
    @BindView(ViewIds.number_rank3)
    lateinit var numberRank3: NumberPicker
    @BindView(ViewIds.tv_rank_name_1)
    lateinit var tvTitle1: TextView
    @BindView(ViewIds.tv_rank_name_2)
    lateinit var tvTitle2: TextView
    @BindView(ViewIds.tv_rank_name_3)
    lateinit var tvTitle3: TextView
    @BindView(ViewIds.tv_range_name_1)
    lateinit var tvRangeName1: TextView
    @BindView(ViewIds.tv_range_name_2)
    lateinit var tvRangeName2: TextView
    @BindView(ViewIds.tv_range_name_3)
    lateinit var tvRangeName3: TextView
    @BindView(ViewIds.iv_rank_change_1)
    lateinit var ivRankChange1: ImageView
    @BindView(ViewIds.iv_rank_change_2)
    lateinit var ivRankChange2: ImageView
    @BindView(ViewIds.iv_rank_change_3)
    lateinit var ivRankChange3: ImageView
    @BindView(ViewIds.lav_chocolate_rain)
    lateinit var lavChocolateRain: LottieAnimationView

    /**
     * Filled by readArguments, or later by scheduleCloseResult from the arguments; supplies
     * closeResultDelay, the result code and the rank list.
     */
    private var pkResult: PkResult? = null
    private lateinit var myTeamTag: String
    private var closeResultDisposable: Disposable? = null
    /**
     * Set by markSuspended so the next onResume schedules the close timer again; cleared first so
     * one resume schedules it once.
     */
    private var needsReload: Boolean = false
    /**
     * Resolved in onAttach; onDestroyView and finishPage call it with no check, so it must be set
     * before either runs.
     */
    private lateinit var mainPageTarget: IMainPageTarget
    private var slotMachine: SlotMachine? = null
    private var slotMachineDisposable: Disposable? = null
    /**
     * Entries 0 to 2 feed the three pickers; a shorter list leaves the remaining columns as dash
     * placeholders.
     */
    private var rankList: ArrayList<Rank> = ArrayList()

    override fun getLayoutId(): Int =
        LayoutIds.fragment_result_rank

    private fun initView() {
        // getOrNull turns a missing entry into null, which binds as a placeholder instead of
        // throwing.
        bindRankView(numberRank1, tvRangeName1, tvTitle1, ivRankChange1, rankList.getOrNull(0))
        bindRankView(numberRank2, tvRangeName2, tvTitle2, ivRankChange2, rankList.getOrNull(1))
        bindRankView(numberRank3, tvRangeName3, tvTitle3, ivRankChange3, rankList.getOrNull(2))

        lavChocolateRain.setRenderMode(RenderMode.HARDWARE)
        // The animation starts only when getPkResult returns exactly 2 for this team tag.
        if (pkResult!!.getPkResult(myTeamTag) == 2) {
            lavChocolateRain.playAnimation()
        }
    }

    /**
     * Fills one column. A picker gets the is_active tag only when its rank has a non-empty number,
     * and startSlotAnimations spins only tagged pickers, so null or empty entries stay on the
     * dash.
     */
    fun bindRankView(picker: NumberPicker, tvRangeName: TextView, tvTitle: TextView, ivRankChange: ImageView, rank: Rank?) {
        if (rank == null) {
            tvRangeName.text = "——"
            tvTitle.text = "——"
            setRankChangeIcon(ivRankChange, 0)
            setupPicker(picker, arrayOf("——"))
        } else {
            setRankChangeIcon(ivRankChange, rank.change)
            tvRangeName.text = if (TextUtils.isEmpty(rank.name)) "——" else rank.name
            var finalSlotValues: Array<String> = arrayOf("——") // 最终停止的图案
            val rankType = rank.type // 赛道榜名次类型，可能是排名，可能是胜率
            val rankNum = rank.num // 排名数或百分比数
            if (TextUtils.isEmpty(rankNum)) {
                tvTitle.text = "——"
            } else { // 名次
                val rankName: String
                if (rankType == "percent") { // 胜率
                    rankName = "战胜"
                    // Percent type keeps the text as given, e.g. "45.6" ends the wheel as "45.6%".
                    finalSlotValues = buildPercentSlotValues(rankNum.toString())
                } else {
                    rankName = "排名"
                    // Parsing to Int and back drops leading zeros, e.g. "007" becomes "7".
                    finalSlotValues = buildRankSlotValues(rankNum.toInt().toString())
                }
                tvTitle.text = rankName
                picker.setTag(ViewIds.is_active, true)
            }
            setupPicker(picker, finalSlotValues)
        }
    }

    private fun setupPicker(picker: NumberPicker, values: Array<String>) {
        // Converts dp to px and clips the picker to a band from 48dp to 72dp high and 60dp wide,
        // so only 24dp of the wheel shows.
        picker.setClipBounds(Rect(0, DensityUtil.dip2px(48f), DensityUtil.dip2px(60f), DensityUtil.dip2px(72f)))
        picker.setSelectedTextSize(DimenIds.pk_result_slot_text_size)
        picker.setTextSize(DimenIds.pk_result_slot_text_size)
        picker.minValue = 1
        // Indices run from 1 to values.size, so the real value, appended last, sits at the highest
        // index; a placeholder array gives a range of 1 to 1.
        picker.maxValue = values.size
        picker.displayedValues = values
        picker.isFadingEdgeEnabled = false
        picker.setScrollerEnabled(true)
        picker.wrapSelectorWheel = true
        picker.setEnabled(false)
    }

    private fun setRankChangeIcon(changeImage: ImageView, changeNum: Int) {
        val changeDrawable: Int
        // Codes 0 and 1 each pick their own drawable; every other value, negatives included,
        // shares the third.
        when (changeNum) {
            0 -> changeDrawable = DrawableIds.img_bubian
            1 -> changeDrawable = DrawableIds.img_shangsheng
            else -> changeDrawable = DrawableIds.img_xiajiang
        }
        changeImage.setBackgroundResource(changeDrawable)
    }

    /**
     * Builds 101 entries: 100 random decoys from 1 to 9999, then the real rank last, e.g. "7"
     * gives [decoy1 … decoy100, "7"].
     */
    private fun buildRankSlotValues(rank: String): Array<String> {
        val values: MutableList<String> = mutableListOf()
        val random = Random.Default
        (1..100).forEach {
            values.add(IntRange(1, 9999).randomInRange(random).toString())
        }
        values.add(rank)
        return values.toTypedArray()
    }

    private fun buildPercentSlotValues(winningPercent: String): Array<String> {
        val values: MutableList<String> = mutableListOf()
        val random = Random.Default
        (1..100).forEach {
            // A random 1 to 999 is read as tenths by splitting off its last digit: 5 becomes
            // "0.5%", 123 becomes "12.3%".
            val randomVal = IntRange(1, 999).randomInRange(random).toString()
            val percent: String = if (randomVal.length == 1) {
                "0.${randomVal}%"
            } else {
                "${randomVal.substring(0, randomVal.length - 1)}.${randomVal.substring(randomVal.length - 1, randomVal.length)}%"
            }
            values.add(percent)
        }
        values.add("$winningPercent%")
        return values.toTypedArray()
    }

    /**
     * Uses requireView, so it must run while the view exists. Tagged pickers start 500, 700 and
     * 900 ms after the call, staggered left to right.
     */
    fun startSlotAnimations() {
        // Looks the view up directly if the bound field is not yet set.
        if (!::numberRank1.isInitialized) numberRank1 = requireView().findViewById(ViewIds.number_rank1)
        if (numberRank1.getTag(ViewIds.is_active) == true) {
            numberRank1.postDelayed(object : Runnable {
                override fun run() {
                    if (!::numberRank1.isInitialized) return
                    numberRank1.startSlotAnimation(true, 100, 5000)
                }
            }, 500)
        }
        if (!::numberRank2.isInitialized) numberRank2 = requireView().findViewById(ViewIds.number_rank2)
        if ((numberRank2.getTag(ViewIds.is_active) == true)) {
            numberRank2.postDelayed(object : Runnable {
                override fun run() {
                    if (!::numberRank2.isInitialized) return
                    numberRank2.startSlotAnimation(true, 100, 5000)
                }
            }, 700)
        }
        if (!::numberRank3.isInitialized) numberRank3 = requireView().findViewById(ViewIds.number_rank3)
        if (numberRank3.getTag(ViewIds.is_active) == true) {
            numberRank3.postDelayed(object : Runnable {
                override fun run() {
                    if (!::numberRank3.isInitialized) return
                    numberRank3.startSlotAnimation(true, 100, 5000)
                }
            }, 900)
        }
        // The sound loops until SlotStopConsumer disposes it 5000 ms later, the same figure passed
        // to each picker animation.
        slotMachine = ApiProvider.INSTANCE.soundApi().slotMachineRun().apply {
            setLooping(true)
            this.run()
        }
        // delay without a scheduler argument runs on RxJava's computation scheduler, so
        // SlotStopConsumer is called off the main thread.
        this.slotMachineDisposable = Observable.just(slotMachine).delay(5000, TimeUnit.MILLISECONDS).subscribe(SlotStopConsumer)
        scheduleCloseResult()
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Posted on every attach, before the target is resolved.
        EventBus.getDefault().post(OnRankResultShow())

        try {
            // Prefers the host context; otherwise takes the first MainFragment held by the
            // router's ZZNavigator. If neither implements the interface, mainPageTarget stays
            // unset.
            if (context is IMainPageTarget) {
                mainPageTarget = context as IMainPageTarget
            } else {
                // 从导航器持有的页面中查找 MainFragment
                val fragment: MainFragment? = with(ZZRouter.navController?.get()?.navigatorProvider?.getNavigator(ZZNavigator::class.java)) {
                    this?.getFragments()?.firstOrNull {
                        it is MainFragment
                    } as MainFragment?
                }
                if (fragment is IMainPageTarget) mainPageTarget = fragment
            }

        } catch (e: ClassCastException) {
            // Any cast failure during the lookup is rethrown with a message naming the required
            // interface.
            throw ClassCastException("Parent Activity must implement IMainPageTarget")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the appearing call in onViewCreated.
        Tracker.getInstance().pageWillAppearOrDisappear("ResultRankFragment", false, "zzq")

        // Timers are cancelled before the main page is told to play its start animation, so a late
        // close cannot follow it.
        disposeSubscriptions()
        mainPageTarget.playStartAnimation()
        slotMachine?.dispose()
    }

    override fun onResume() {
        super.onResume()
        resumeLoading()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Tracker.getInstance().pageWillAppearOrDisappear("ResultRankFragment", true, "zzq")
        readArguments()
        initView()
    }

    private fun disposeSubscriptions() {
        closeResultDisposable?.apply { dispose() }
        // The sound is disposed here only when a stop timer exists, that is, after
        // startSlotAnimations has run.
        slotMachineDisposable?.apply {
            dispose()
            slotMachine?.dispose()
        }
    }

    private fun scheduleCloseResult() {
        // Falls back to the arguments when readArguments has not set pkResult.
        if (pkResult == null) {
            val args = arguments
            if (args != null) pkResult = args.getParcelable<PkResult>("extraPkResult")!!
            if (pkResult != null) {
                if (pkResult == null) {
                    finishPage()
                }
            } else {
                finishPage()
            }
        }
        // Emits once after closeResultDelay milliseconds and moves to the main thread before
        // finishPage touches the main page.
        closeResultDisposable = Observable.just("")
                .delay(pkResult!!.closeResultDelay, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<String> {
                    override fun accept(s: String) {
                        finishPage()
                    }
                })
    }

    private fun readArguments() {
        val args = arguments
        if (args != null) {
            // newInstance writes both keys; the !! asserts fail if the fragment was built without
            // them.
            pkResult = args.getParcelable<PkResult>("extraPkResult")!!
            myTeamTag = args.getString("extraMyTag")!!
            rankList = pkResult!!.handleRankList(pkResult!!.slotsRankShow)
        }
    }

    private fun finishPage() {
        // Calls playStartAnimation here, and onDestroyView calls it again when the view goes.
        mainPageTarget.playStartAnimation()
        mainPageTarget.onResultClosed()
    }

    /**
     * Pause hook called from outside: it cancels the timers, and a later resume re-arms only the
     * close timer, not the spin or sound.
     */
    fun suspendLoading() {
        markSuspended()
    }

    private fun markSuspended() {
        needsReload = true
        disposeSubscriptions()
    }

    private fun resumeLoading() {
        if (needsReload) {
            needsReload = false
            // The close timer restarts with the full closeResultDelay, not the time that was left.
            scheduleCloseResult()
        }
    }

    companion object {

        /**
         * Writes the two argument keys that readArguments and scheduleCloseResult read back.
         */
        fun newInstance(pkResult: PkResult, myTeamTag: String): ResultRankFragment {
            val fragment = ResultRankFragment()
            val bundle = Bundle()
            bundle.putParcelable("extraPkResult", pkResult)
            bundle.putString("extraMyTag", myTeamTag)
            fragment.arguments = bundle
            return fragment
        }
    }

}
