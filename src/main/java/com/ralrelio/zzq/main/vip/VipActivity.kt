/*
 * Shows a list of league entries fetched from the server, and while the league type is "not_bind"
 * it keeps asking the server whether binding has happened. loadLeague feeds applyLeague, which
 * refills dataList in place for the adapter and runs one bind check. Expanding a list item starts
 * a 10-second Timer whose task calls checkBind(true). A successful check reloads the league and
 * may show an award dialog and an order dialog; once the type is no longer "not_bind", the next
 * tick stops the timer. The timer, the polling task and the click callbacks share leagueType,
 * checkingBind and the timer fields, and onDestroy releases the timer, audio and QR codes.
 */
package com.ralrelio.zzq.main.vip

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.ralrelio.common_watch.view.dialog.awards.AwardsDialog
import com.ralrelio.zzq.R2
import com.ralrelio.zzq.base.BaseActivity
import com.ralrelio.zzq.model.PKShop.AwardsModel
import com.ralrelio.zzq.model.PKShop.OrderModel
import com.ralrelio.zzq.model.api.ApiProvider
import com.ralrelio.zzq.model.vip.LeagueModel
import com.ralrelio.zzq.view.dialog.ConfirmDialog
import com.ralrelio.zzq.view.vip.VipListAdapter
import java.util.ArrayList
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask
import java.util.TreeMap
import kotlin.math.roundToInt
import unnamed.ActivityTracker
import unnamed.AwardItemConverter
import unnamed.ClickGuard
import unnamed.DrawableIds
import unnamed.LayoutIds
import unnamed.Logger
import unnamed.MusicPlayerManager
import unnamed.TrackingHelper
import unnamed.ViewIds

class VipActivity : BaseActivity(), VipListAdapter.Listener {
    private lateinit var leagueType: String
    private var adapter: VipListAdapter? = null
    /**
     * The adapter is built over this same list, so applyLeague changes it in place and then calls
     * reset instead of handing the adapter a new list.
     */
    private val dataList = ArrayList<LeagueModel.ResultModel>()
    /**
     * Polling period in milliseconds: 10000 means one bind check every 10 s.
     */
    private val pollInterval = 10000
    private var timer: Timer? = null
    private var timerTask: TimerTask? = null
    /**
     * True while a checkBind request is pending; both the success and the error callback set it
     * back to false.
     */
    private var checkingBind = false
    /**
     * Lets onExpandChanged avoid restarting a timer that is already running; cancelTimers clears
     * it.
     */
    private var timerRunning = false
    private var backgroundAnimator: ValueAnimator? = null
    /**
     * Animated fraction already turned into scrolling, so each frame scrolls only by the new part.
     */
    private var backgroundAnimationOffset = 0f

    @BindView(R2.id.rv_list)
    lateinit var recyclerView: RecyclerView
    private var voiceUrl: String? = null
    private var awardsDialog: AwardsDialog? = null

    override fun getLayoutId(): Int {
        return LayoutIds.zzq_activity_vip
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with detach in onDestroy.
        ActivityTracker.getInstance().attach(this)
        // Hardware acceleration is left off on XTC devices
        if (!Build.MODEL.lowercase().contains("xtc")) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
            )
        }
        recyclerView.layoutManager = LinearLayoutManager(this)

        adapter = VipListAdapter(dataList).apply {
            setListener(this@VipActivity)
        }
        recyclerView.adapter = adapter
        // Resets the empty adapter before the first response arrives.
        adapter!!.reset()

        loadLeague()

        (findViewById(ViewIds.iv_top) as ImageView).setOnClickListener { view: View ->
            if (ClickGuard.onClick(view)) return@setOnClickListener
            val intent = Intent()
            intent.setClassName(
                "com.ralrelio.zzfamily",
                "com.ralrelio.zzfamily.MainActivity"
            )
            startActivity(intent)
        }
    }

    private fun loadLeague() {
        val map = TreeMap<String, Any>()
        ApiProvider.INSTANCE.api().getLeague(map)
            .setShowLoading(true)
            .setSuccessCallback {
                // An empty or null result leaves the current list untouched.
                if (!it.getResult().isNullOrEmpty()) applyLeague(it)
            }
            .setErrorCallback { }
            .attachToActivity(this@VipActivity)
    }

    private fun applyLeague(it: LeagueModel) {
        val result = it.getResult()
        if (result.isNullOrEmpty()) return
        // QR codes are cleared on the old models before they are dropped from the list.
        clearQRCodes()
        dataList.clear()
        dataList.addAll(result)
        leagueType = it.type!!
        adapter?.setLeagueType(it.type!!)
        adapter?.reset()

        if (leagueType == "not_bind") {
            // Passes false because the league was just loaded, so the check has no reason to
            // reload it.
            checkBind(false)
        }
    }

    override fun onDestroy() {
        if (!TextUtils.isEmpty(voiceUrl)) {
            MusicPlayerManager.getInstance().stop(voiceUrl)
        }
        ActivityTracker.getInstance().detach()
        // Nulls timerTask, so any tick already posted to the main thread fails the identity check
        // in the task and does nothing.
        cancelTimers()
        clearQRCodes()
        backgroundAnimator?.cancel()
        super.onDestroy()
    }

    private fun clearQRCodes() {
        for (model in dataList) {
            model.bindQRCode = null
            if (model.vipInfo != null) {
                model.vipInfo.setVipQRCode(null)
            }
            if (model.eduIntroduceInfo != null) {
                model.eduIntroduceInfo.setQRCode(null)
            }
        }
    }

    private fun startPolling() {
        cancelTimers()
        timer = Timer()
        timerTask = object : TimerTask() {
            override fun run() {
                // Fires on the Timer's own thread and hands the work to the main thread. The first
                // run is immediate and later runs come every pollInterval (10 s).
                runOnUiThread {
                    // Runs only if this task is still the current one; a task replaced by
                    // startPolling or dropped by cancelTimers is ignored.
                    if (timerTask !== this) return@runOnUiThread
                    if (leagueType == "not_bind") {
                        checkBind(true)
                    } else {
                        // Polling ends itself once the league is no longer "not_bind".
                        cancelTimers()
                    }
                }
            }
        }
        // Delay 0, then a fixed period of pollInterval ms.
        timer!!.schedule(timerTask!!, 0, pollInterval.toLong())
        timerRunning = true
    }

    private fun cancelTimers() {
        if (timer != null) {
            timer!!.cancel()
            timer = null
        }
        if (timerTask != null) {
            timerTask!!.cancel()
            timerTask = null
        }
        timerRunning = false
    }

    override fun onExpandChanged(
        isVisible: Boolean,
        position: Int,
        itemView: View,
        model: LeagueModel.ResultModel
    ) {
        Logger.log("vipListItemOnClick: $isVisible $position")
        if (isVisible) {
            // Only an expand starts polling; collapsing leaves a running timer alone.
            if (!timerRunning) startPolling()
        }
        backgroundAnimationOffset = 0f
        if (isVisible) {
            // -1 marks "not read yet"; the item's top is read on the first frame, after the 100 ms
            // start delay.
            var scrollY = -1
            TrackingHelper.track()
            backgroundAnimator = ValueAnimator.ofFloat(0f, 1f)
            backgroundAnimator?.addUpdateListener { animation ->
                if (scrollY == -1) scrollY = itemView.top
                // Scrolls the list by the part of the item's top covered since the last frame
                backgroundAnimationOffset = animation.animatedFraction - backgroundAnimationOffset
                // Example with scrollY 400 and frames at fractions 0.25 and 0.6: the deltas are
                // 0.25 and 0.35, so dy is 100 and then 140. By fraction 1 the steps add up to
                // about 400, which brings the item's top to the top of the list.
                val dy = (scrollY * backgroundAnimationOffset).roundToInt()
                if (!::recyclerView.isInitialized) {
                    recyclerView = findViewById(ViewIds.rv_list) as RecyclerView
                    if (recyclerView == null) return@addUpdateListener
                }
                recyclerView.scrollBy(0, dy)
                backgroundAnimationOffset = animation.animatedFraction
            }
            backgroundAnimator?.duration = 200
            backgroundAnimator?.startDelay = 100
            // With a linear interpolator, the scroll moves at a steady rate over the 200 ms.
            backgroundAnimator?.interpolator = LinearInterpolator()
            backgroundAnimator?.start()
            // Kept in a field so onDestroy can stop the most recently started clip.
            voiceUrl = model.voiceUrl
            if (voiceUrl != null) {
                MusicPlayerManager.getInstance().playUrl(this, voiceUrl, false)
            }
        }
    }

    override fun onLoginRequired() {
        val map: MutableMap<String, Any> = HashMap()
        ApiProvider.INSTANCE.api().authChangeWeChat(map)
            .setShowLoading(false)
            .setSuccessCallback {
                // Marks only the first "change_bind" entry as authorised and then stops looking.
                for (i in 0 until dataList.size) {
                    val resultModel = dataList.get(i)
                    if (resultModel.getType() == "change_bind") {
                        resultModel.setAuth(1)
                        // The adapter position is the list index plus one, and the payload key
                        // asks for a partial rebind of that row.
                        adapter?.notifyItemChanged(
                            i + 1,
                            VipListAdapter.payloadKey
                        )
                        break
                    }
                }
            }
            .setErrorCallback { }
            .attachToActivity(this@VipActivity)
    }

    private fun checkBind(reloadLeague: Boolean) {
        // A call made while a request is pending is dropped, including a polling tick.
        if (checkingBind) return
        checkingBind = true
        val map: MutableMap<String, Any> = HashMap()
        ApiProvider.INSTANCE.api().checkBind(map)
            .setShowLoading(true)
            .setSuccessCallback {
                checkingBind = false
                val result = it.result
                // An empty result ends the check with no reload and no dialogs.
                if (result.isNullOrEmpty()) return@setSuccessCallback
                // Only polling calls reload, so a changed league type reaches leagueType and the
                // adapter.
                if (reloadLeague) loadLeague()
                val vipAward = it.vipAward
                // The award dialog appears only when the server reports "is_bind" and sends an
                // award.
                if (it.type == "is_bind" && vipAward != null) {
                    showAwardsList(arrayListOf(vipAward))
                }
                // Runs on every non-empty result; showOrderDialog itself ignores a null order.
                showOrderDialog(it.awardInfo)
            }
            .setErrorCallback {
                checkingBind = false
            }
            .attachToActivity(this@VipActivity)
    }

    private fun showAwardsList(list: List<AwardsModel>) {
        val builder = AwardsDialog.Builder(this, false)
        // The converter is looked up by the model's class name; a missing entry, or one of another
        // type, throws.
        val converter = AwardsDialog.Builder.converters()[AwardsModel::class.java.name] as? AwardItemConverter<AwardsModel>
            ?: throw RuntimeException("converter must be set!!!")
        // The converter filters first, then converts what is left, and originAwards keeps the
        // filtered models alongside their converted forms.
        val awardsList = converter.filterAwards(list.toMutableList())
        builder.getConfig().awards = awardsList.map { converter.convertAward(it) }
        converter.onAwardsConverted(awardsList, builder.getConfig().awards ?: emptyList())
        builder.getConfig().awardClassName = AwardsModel::class.java.name
        builder.getConfig().originAwards = awardsList
        builder.setButtonText("领取")
        val dialog = builder.build()
        dialog.show()
    }

    /**
     * Same setup as showAwardsList, plus a title background, and the dialog is kept in
     * awardsDialog.
     */
    private fun showAwards(list: ArrayList<AwardsModel>) {
        val builder = AwardsDialog.Builder(this, false)
        builder.setTitleBgRes(DrawableIds.img_libaobiaoti)
        val converter = AwardsDialog.Builder.converters()[AwardsModel::class.java.name] as? AwardItemConverter<AwardsModel>
            ?: throw RuntimeException("converter must be set!!!")
        val awardsList = converter.filterAwards(list.toMutableList())
        builder.getConfig().awards = awardsList.map { converter.convertAward(it) }
        converter.onAwardsConverted(awardsList, builder.getConfig().awards ?: emptyList())
        builder.getConfig().awardClassName = AwardsModel::class.java.name
        builder.getConfig().originAwards = awardsList
        builder.setButtonText("领取")
        awardsDialog = builder.build()
        awardsDialog?.show()
    }

    private fun showOrderDialog(orderModel: OrderModel?) {
        // With no order, no dialog is shown.
        if (null == orderModel) return
        val confirmDialog = ConfirmDialog(this)
        confirmDialog.setContentText(orderModel.messageInfo.message)
        confirmDialog.setConfirmListener {
            // Confirming opens the award dialog only when the order has awards; otherwise it only
            // closes the prompt.
            if (!orderModel.awardList.isNullOrEmpty()) {
                showAwards(orderModel.awardList)
            }
        }
        confirmDialog.setSingleButton(true)
        confirmDialog.setConfirmText(orderModel.messageInfo.button)
        confirmDialog.show()
    }
}
