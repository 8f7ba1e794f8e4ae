/*
 * Shows a list of membership entries fetched from the server and lets the user expand one. While
 * an entry is expanded, a timer polls every ten seconds for either the bind status or pending
 * payment orders. The poll responses, the award claim and the account change all rewrite the
 * shared results list and ask the adapter to refresh. Claimed wardrobe awards are downloaded when
 * needed, saved as the current outfit and announced through the event bus. Expanding an entry also
 * scrolls it to the top and plays its voice clip, and clip download progress is mirrored into an
 * inline bar and a dialog.
 */
package com.ralrelio.xiaodupi.main.vip

import android.animation.ValueAnimator
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.ralrelio.xiaodupi.R
import com.ralrelio.xiaodupi.base.BaseActivity
import com.ralrelio.xiaodupi.model.ClothModel
import com.ralrelio.xiaodupi.model.event.ChangeClothEvent
import com.ralrelio.xiaodupi.model.event.ClothCountChangedEvent
import com.ralrelio.xiaodupi.model.event.ReceivedVipAwards
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_authChange
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_checkBind
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_checkDate
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_league
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_receiveMemberAward
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_userPage
import com.ralrelio.xiaodupi.model.httpResponseModel.WardrobeInfoBean
import com.ralrelio.xiaodupi.model.shop.OrderModel
import com.ralrelio.xiaodupi.view.dialog.AwardsDialog
import com.ralrelio.xiaodupi.view.dialog.VoiceDownloadDialog
import com.ralrelio.xiaodupi.view.vip.VipListAdapter
import java.util.Timer
import java.util.TimerTask
import java.util.TreeMap
import kotlin.math.roundToInt
import org.json.JSONArray
import unnamed.ApiClient
import unnamed.ClothDownloader
import unnamed.DialogFactory
import unnamed.LocalClothCache
import unnamed.ToastHelper
import unnamed.EventBusManager
import unnamed.GlobalUtils
import unnamed.ApiRequest
import unnamed.LayoutRes
import unnamed.Logger
import unnamed.MessageDialog
import unnamed.PaymentOrderChecker
import unnamed.ScreenUtils
import unnamed.SpeechUtils

class VipActivity : BaseActivity(), VipListAdapter.ItemActionListener, SpeechUtils.PlaybackCallback, VoiceDownloadDialog.DownloadListener {

    @BindView(R.id.vipList)
    lateinit var recyclerView: RecyclerView
    /**
     * Holds the last dialog opened through showAwardsDialogWithCallback; the plain
     * showAwardsDialog does not store its dialog here.
     */
    private var awardsDialog: AwardsDialog? = null
    private var adapter: VipListAdapter? = null
    private var awardsList: List<Response_checkDate.AwardsBean>? = null
    /**
     * Assigned only in updateLeagueList. The polling task reads it, so reading it before the first
     * list update throws UninitializedPropertyAccessException.
     */
    private lateinit var leagueType: String

    @BindView(R.id.progress_layout)
    lateinit var progressContainer: RelativeLayout
    @BindView(R.id.progress)
    lateinit var progressImage: ImageView
    private var timer: Timer? = null
    private var timerTask: TimerTask? = null
    /**
     * Set when a payment check starts and cleared only by the checker's order-checked callback, so
     * timer ticks that arrive while a check is pending are skipped.
     */
    private var payInProgress: Boolean = false
    /**
     * Built on first use by startPaymentCheck, so the same checker and its callbacks serve every
     * later poll.
     */
    private val mPaymentOrderChecker by lazy { createPaymentChecker() }
    /**
     * Guards loadVipStatus so that a new bind check is not sent while one is pending; both the
     * success and error callbacks clear it.
     */
    private var fetching: Boolean = false

    /**
     * Fraction the running scroll animation had reached on its previous frame, used to turn
     * absolute fractions into per-frame deltas.
     */
    private var animFraction: Float = 0.toFloat()
    /**
     * This same list instance is handed to the adapter, so updates clear and refill it instead of
     * replacing the reference.
     */
    private val results = ArrayList<Response_league.ResultBean>()
    private val period: Int = 10000 // 轮询间隔（毫秒）
    /**
     * Adapter position of the expanded entry, or -1 when none is expanded; it is restored after
     * every list refresh.
     */
    private var selectedIndex: Int = -1
    private val loadingDialog by lazy { DialogFactory.createLoadingDialog(this) }
    /**
     * Created lazily with this activity as its download listener; updateProgress touches it, so
     * the first progress update creates it.
     */
    private val voiceDownloadDialog by lazy {
        val dialog = VoiceDownloadDialog(this)
        dialog.listener = this
        dialog
    }

    override fun getLayoutId(): Int = LayoutRes.activity_vip


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val model = Build.MODEL
        // Hardware acceleration is requested unless the lowercased device model contains "xtc".
        if (!model.lowercase().contains("xtc")) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
            )
        }
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = VipListAdapter(results)
        adapter!!.setListener(this)
        recyclerView.adapter = adapter
        // Refreshes with the adapter's default expanded position before any data has arrived;
        // loadLeague fills the list asynchronously.
        adapter!!.setExpandedPositionAndRefresh()
        loadLeague()
    }

    override fun onDestroy() {
        // Stops polling, drops the QR codes held by the entries, releases the screen-on flag and
        // detaches from speech playback before the activity goes away.
        cancelTimers()
        clearQrCodes()
        ScreenUtils.setKeepScreenOn(window, false)
        SpeechUtils.getInstance().removeListener(this)
        SpeechUtils.getInstance().stop()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The speech listener is registered on each resume and removed only in onDestroy.
        SpeechUtils.getInstance().setListener(this)
    }

    private fun cancelTimers() {
        if (timer != null) {
            timer?.cancel()
            timer = null
        }
        if (timerTask != null) {
            timerTask?.cancel()
            timerTask = null
        }
    }

    //定时查询开通情况
    private fun startTimers(isVip: Boolean) {
        // Any earlier timer is cancelled first, so only one polling loop runs at a time.
        cancelTimers()
        timer = Timer()
        timerTask = object : TimerTask() {
            override fun run() {
                // isVip is fixed when the timer starts, but leagueType is read on each tick, so a
                // list refresh that changes it switches the task between bind checks and payment
                // checks.
                if (leagueType == Response_league.TYPE_NOT_BIND && isVip) {
                    loadVipStatus()
                } else {
                    startPaymentCheck()
                }
            }
        }
        // The first run is immediate, then one runs every period (10000 ms); the TimerTask runs on
        // the Timer's background thread, not the main thread.
        timer!!.schedule(timerTask, 0, period.toLong())
    }

    private fun loadVipStatus() {

        if (fetching) {
            return
        }
        fetching = true
        val params = HashMap<String, Any>()
        val call = ApiClient.getInstance().getApi().checkBind(params)
        call.setSuccessCallback(object : Function1<Response_checkBind?, Unit> {
            override fun invoke(data: Response_checkBind?) {
                fetching = false
                if (data != null) {
                    // An empty payload leaves the list and timers untouched, and polling
                    // continues.
                    if (data.isEmptyData()) {
                        return
                    }
                    // The league list is reloaded on every non-empty answer, before deciding which
                    // dialogs to show.
                    loadLeague()
                    // Each award source that is present (a single VIP award, an order message, an
                    // award list) opens its own dialog, and each of them stops polling.
                    if (data.getVipAward() != null) {
                        val list = ArrayList<Response_checkDate.AwardsBean>()
                        list.add(data.getVipAward())
                        showAwardsDialog(list)
                        cancelTimers()
                    }
                    if (data.getType() == Response_league.TYPE_IS_VIP) {
                        navigationRedDot?.visibility = View.VISIBLE
                        // A fresh VipInfoBean is stored when no global VIP info exists; otherwise
                        // only its isVip flag is set to 1.
                        if (GlobalUtils.instance.getVipInfo() == null) {
                            val info = Response_userPage.VipInfoBean()
                            GlobalUtils.instance.setVipInfo(info)
                        } else {
                            GlobalUtils.instance.getVipInfo()!!.isVip = 1
                        }
                        cancelTimers()
                    }
                    // A null order is ignored by showOrderMessage.
                    showOrderMessage(data.getAwardInfo())
                    if (data.getAwardList() != null && !data.getAwardList().isEmpty()) {
                        showAwardsDialog(data.getAwardList())
                        cancelTimers()
                    }
                }
            }
        })
        // Clearing the flag on error lets the next timer tick retry.
        call.setErrorCallback { fetching = false }
        call.execute()
    }

    private fun loadLeague() {
        val params = HashMap<String, Any>()
        val call = ApiClient.getInstance().getApi().getLeague(params)
        call.setSuccessCallback(object : Function1<Response_league, Unit> {
            override fun invoke(data: Response_league) {
                // A null or empty result keeps the current list. No error callback is set here, so
                // the list stays as it was on failure.
                if (data.getResult() != null && !data.getResult().isEmpty()) {
                    updateLeagueList(data.getResult(), data.getType())
                }
            }

        })
        call.execute()
    }

    private fun startPaymentCheck() {
        if (payInProgress) {
            return
        }
        payInProgress = true
        mPaymentOrderChecker.check()
    }

    private fun createPaymentChecker(): PaymentOrderChecker {

        val checker = PaymentOrderChecker()
        // A league change from the checker stops polling, replaces the list using the checker's
        // errcode as the league type, and scrolls back to the first row.
        checker.setOnLeagueChanged { errcode, resultBeans ->
            cancelTimers()
            updateLeagueList(resultBeans, errcode)
            recyclerView.scrollToPosition(0)
        }
        checker.setOnPaySuccess { _, _, _ ->
            ToastHelper.show("充值成功")
        }
        // Clearing payInProgress here is what allows the next tick to start another check.
        checker.setOnOrderChecked {
            payInProgress = false
        }
        // An error from the checker stops polling.
        checker.setOnError {
            cancelTimers()
        }
        return checker
    }

    override fun onExpandChanged(isExpand: Boolean, position: Int, itemView: View, model: Response_league.ResultBean) {
        Logger.i("vipListItemOnClick: $isExpand $position")
        // Expanding an entry starts polling, taking the bind-status path only for TYPE_LOGIN
        // entries; collapsing stops polling.
        if (isExpand) {
            selectedIndex = position
            startTimers(model.getType() == Response_league.ResultBean.TYPE_LOGIN)
        } else {
            selectedIndex = -1
            cancelTimers()
        }
        // Reset so that the first animation frame measures its delta from zero.
        animFraction = 0f
        if (isExpand) {
            var top = -1
            val animator = ValueAnimator.ofFloat(0f, 1f)
            animator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                override fun onAnimationUpdate(animation: ValueAnimator) {
                    // The item's top is captured on the first frame, after the start delay, so it
                    // reflects the item's position at that moment rather than at the click.
                    if (top == -1) {
                        top = itemView.top
                    }
                    // Per-frame delta example: with top 300 and frames at 0.25, 0.6 and 1.0, the
                    // list scrolls 75, 105 and 120 px, 300 px in total, bringing the item to the
                    // top edge. Rounding each step can leave the sum off by a pixel.
                    animFraction = animation.animatedFraction - animFraction
                    val scrollY = (top * animFraction).roundToInt()
                    recyclerView.scrollBy(0, scrollY)
                    animFraction = animation.animatedFraction
                }
            })
            // Runs for 200 ms after a 100 ms delay at constant speed, so each delta is
            // proportional to elapsed time.
            animator.duration = 200
            animator.startDelay = 100
            animator.interpolator = LinearInterpolator()
            animator.start()
            //播放文字语音
            if (model.voiceUrl?.isNotEmpty() == true && !SpeechUtils.getInstance().isCurrent(model.voiceUrl)) {
                // Playback is skipped when the clip is already the current one, so expanding the
                // same entry again does not restart it.
                SpeechUtils.getInstance().play(model.voiceUrl)
            }
        }
    }

    private fun updateLeagueList(resultBeans: List<Response_league.ResultBean>?, leagueType: String?) {
        // Null or empty input is a no-op, and leagueType is not assigned in that case.
        if (resultBeans == null || resultBeans.isEmpty()) {
            return
        }
        for (resultBean: Response_league.ResultBean in resultBeans) {
            // Award flags from the entry typed "league" are mirrored into the global VIP info when
            // it exists.
            if (resultBean.getType() == "league") {
                GlobalUtils.instance.getVipInfo()?.canReceiveAward = resultBean.canReceiveAward
                GlobalUtils.instance.getVipInfo()?.hasReceivedAward = resultBean.hasReceiveAward
            }
            // While an entry is expanded, autoShow is cleared on every incoming entry.
            if (selectedIndex >= 0) {
                resultBean.autoShow = 0
            }
        }

        // QR codes are cleared on the outgoing entries before they are dropped from the list.
        clearQrCodes()
        results.clear()
        results.addAll(resultBeans)
        // A null league type throws here, after results has already been replaced.
        this.leagueType = leagueType!!
        adapter?.setLeagueType(leagueType)
        // Re-expands the previously selected position, which may point at a different entry if the
        // new list is ordered differently.
        adapter?.setExpandedPositionAndRefresh(selectedIndex)
    }

    fun clearQrCodes() {
        for (resultBean: Response_league.ResultBean in results) {
            resultBean.setQrCode(null)
        }
    }

    /**
     * 展示领取vip相关的礼品
     */
    private fun showAwardsDialog(list: List<Response_checkDate.AwardsBean>) {
        // A plain dialog with no title and no listener set here, so nothing runs on dismissal and
        // gold awards are not posted.
        val dialog = AwardsDialog(this)
        dialog.addAwards(list)
        dialog.show()
    }

    private fun showAwardsDialogWithCallback(list: List<Response_checkDate.AwardsBean>, cl: (() -> Unit)? = null) {
        // Replaces the stored dialog reference. The listener runs cl on dismissal and posts gold
        // awards as events.
        awardsDialog = AwardsDialog(this@VipActivity)
        awardsDialog?.setShowTitle(true)
        awardsDialog?.listener = AwardsDialogListener(cl)
        awardsDialog?.addAwards(list)
        awardsDialog?.show()
    }

    fun fetchMemberAwards() {
        val params = TreeMap<String, Any>()
        val call = ApiClient.getInstance().getApi().receiveMemberAward(params)
        call.setShowLoading(true)
        call.setSuccessCallback(object : Function1<Response_receiveMemberAward?, Unit> {
            override fun invoke(data: Response_receiveMemberAward?) {
                // The response is assumed non-null; a null body throws here.
                val awardsList = data!!.getAwards()
                val awardsList3 = ArrayList<Response_checkDate.AwardsBean>()
                for (awardsBean: Response_checkDate.AwardsBean in awardsList) {
                    // Only awards typed "wardrobe" are dressed, while all awards, these included,
                    // are shown in the dialog.
                    if (awardsBean.getAwardType() == "wardrobe") {
                        awardsList3.add(awardsBean)
                    }

                }
                if (!awardsList3.isEmpty()) {
                    dressAwards(awardsList3)
                }
                // NewClothTipAction runs when the dialog is dismissed, whether or not any wardrobe
                // award was present.
                showAwardsDialogWithCallback(data.getAwards(), NewClothTipAction)
                this@VipActivity.awardsList = data.getAwards()
                EventBusManager.getDefault().post(ReceivedVipAwards())
                // The response's VIP info is stored only if none is cached.
                if (GlobalUtils.instance.getVipInfo() == null) {
                    GlobalUtils.instance.setVipInfo(data.getVipInfo())
                }
                // Only the first entry of type TYPE_LEAGUE is updated: it copies the award flags
                // and images from the response, and the global VIP info is synced to match.
                for (result: Response_league.ResultBean in results) {
                    if (result.getType() == Response_league.ResultBean.TYPE_LEAGUE) {
                        result.setCanReceiveAward(data.getVipInfo().canReceiveAward)
                        result.setHasReceiveAward(data.getVipInfo().hasReceivedAward)
                        result.getVipInfo()?.setImages(data.getMemberIntroduce().getImages())
                        GlobalUtils.instance.getVipInfo()?.isVip = data.getVipInfo().isVip
                        GlobalUtils.instance.getVipInfo()?.canReceiveAward = data.getVipInfo().canReceiveAward
                        GlobalUtils.instance.getVipInfo()?.hasReceivedAward = data.getVipInfo().hasReceivedAward
                        break
                    }
                }
                // Entries were changed in place, so a full refresh is needed.
                adapter?.notifyDataSetChanged()
            }
        })
        call.execute()
    }

    /**
     * 保存穿上的衣服
     */
    private fun saveWardrobe(clothMaps: List<Map<String, ClothModel>>, kinds: List<String>) {
        val params = TreeMap<String, Any>()
        // buildClothJson also writes the outfit to the local cloth cache before the request is
        // sent.
        params["content"] = buildClothJson(clothMaps, kinds)
        val call = ApiClient.getInstance().getApi().saveUserWatchWardrobe(params)
        call.setShowLoading(true)
        call.execute()
    }

    /**
     * 生成衣服的json
     */
    private fun buildClothJson(clothMaps: List<Map<String, ClothModel>>, kinds: List<String>): String {
        val array = JSONArray()
        val ids = ArrayList<String>()
        // clothMaps and kinds are parallel lists. Entry i is looked up by kinds[i] and falls back
        // to the map's first value; an empty map with no match throws.
        for (i in clothMaps.indices) {
            val map = clothMaps[i]
            var clothModel: ClothModel? = map[kinds[i]]
            if (clothModel == null) {
                val iter = map.values.iterator()
                if (iter.hasNext()) {
                    clothModel = iter.next()
                }
            }
            val jsonObject = clothModel!!.toLocalJSONObject()
            val clothId = clothModel.clothId
            Logger.d("上传衣服：" + clothId + " kind" + clothModel.kind)
            ids.add(clothId)
            array.put(jsonObject)
        }
        // The local cache receives the same array together with the collected ids.
        LocalClothCache.getInstance().saveCurrentCloth(this, array, ids)
        return array.toString()
    }

    override fun onSpeechError(url: String, errText: String) {
        ToastHelper.show(errText)
        // Reporting full progress hides the bar and resets it, the same as a finished download.
        updateProgress(1f)
    }

    override fun onDownloadBegin() {
        progressContainer.visibility = View.VISIBLE
    }

    override fun onGetAwardClick() {
        fetchMemberAwards()
    }

    override fun onSpeechComplete(url: String) {
        // Pairs with onSpeechStart, which keeps the screen on during playback.
        ScreenUtils.setKeepScreenOn(window, false)
    }

    override fun onChangeAccountClick() {
        val params = HashMap<String, Any>()
        val call = ApiClient.getInstance().getApi().authChangeWeChat(params)
        call.setSuccessCallback(object : Function1<Response_authChange?, Unit> {
            override fun invoke(data: Response_authChange?) {
                // The response body is not read. On success, the first change-bind entry is marked
                // as authorized with autoShow off, and the list refreshes with the default
                // expanded position.
                for (resultBean: Response_league.ResultBean in results) {
                    if (resultBean.getType() == Response_league.ResultBean.TYPE_CHANGE_BIND) {
                        resultBean.setAuth(1)
                        resultBean.setAutoShow(0)
                        adapter?.setExpandedPositionAndRefresh()
                        break
                    }
                }
            }
        })
        call.execute()
    }

    override fun onDownloadProgress(progress: Float) {
        updateProgress(progress)
    }

    override fun onClose() {

    }

    fun onShowDownloadDialog(url: String?) {
        // The url is not used; the dialog is shown only if it is not already visible.
        if (!voiceDownloadDialog.isShowing()) {
            voiceDownloadDialog.show()
        }
    }

    fun onTaskCountChanged(taskCount: Int) {

    }

    override fun onSpeechStart(url: String?) {
        // The low-volume toast appears only when the volume reads 0 and playback has actually
        // started.
        if (GlobalUtils.getVolume(this) == 0) {
            if (SpeechUtils.getInstance().isPlaying()) {
                ToastHelper.show("音量过小")
            }
        }
        ScreenUtils.setKeepScreenOn(window, true)
    }

    /**
     * 显示订单提示，确认后展示礼品
     */
    private fun showOrderMessage(message: OrderModel?) {
        // A null message is a no-op. Otherwise polling stops before the dialog appears, and the
        // awards open only after the user confirms.
        if (message == null) {
            return
        }
        cancelTimers()
        val alertMaker = MessageDialog(this@VipActivity)
        alertMaker.setContent(message.messageInfo.message)
        alertMaker.setConfirmListener {
            if (message.awardList != null && !message.awardList.isEmpty()) {
                showAwardsDialogWithCallback(message.awardList)
            }
        }
        alertMaker.show()
    }

    private fun updateProgress(progress: Float) {
        voiceDownloadDialog.updateProgress(progress)
        // Bar width is the container width minus 4 px, multiplied by progress: a 404 px container
        // at 0.5 gives 200 px.
        val maxWidth = progressContainer.width - 4
        val layoutParams = progressImage.layoutParams as RelativeLayout.LayoutParams
        layoutParams.width = (maxWidth * progress).toInt()
        progressImage.layoutParams = layoutParams
        // At completion the container is hidden and the bar is reset through one recursive call
        // with 0, which does not recurse again.
        if (progress >= 1) {
            progressContainer.visibility = View.INVISIBLE
            updateProgress(0f)
        }
    }

    /**
    穿上衣服
     */
    private fun dressAwards(list: List<Response_checkDate.AwardsBean>?) {
        // A null or empty list only shows an error toast.
        if (list == null || list.isEmpty()) {
            ToastHelper.show("衣服数据出错")
            return
        }
        val wardrobeInfos = ArrayList<WardrobeInfoBean>()
        // Captured before anything is dressed, so these are the ids worn before the change; they
        // are sent as needResetCloths.
        val equippedClothIds = getEquippedClothIds()
        val extraAttachments = ArrayList<WardrobeInfoBean.ExtraAttachments>()
        val clothMaps = ArrayList<Map<String, ClothModel>>()
        val kinds = ArrayList<String>()
        var clothDownloadCount = 0
        val size = list.size
        for (i in 0 until size) {
            val awardsBean = list[i]
            val awardInfo = awardsBean.awardInfo
            val wardrobeInfo = awardInfo.wardrobeInfo
            // Each award marks its suit in the local cache and posts a ClothCountChangedEvent of
            // 1, so n awards post n events.
            LocalClothCache.getInstance().setSuitFlag(wardrobeInfo.suitId!!, true)
            EventBusManager.getDefault().post(ClothCountChangedEvent(1))
            wardrobeInfos.add(wardrobeInfo)
            val clothModel = ClothModel(this, wardrobeInfo)

            Logger.d("穿上 : " + clothModel.kind + clothModel.clothId)
            val localMap = HashMap<String, ClothModel>()
            // Each award gets a single-entry map keyed by its kind, matched by the same index in
            // kinds for buildClothJson.
            localMap[wardrobeInfo.getKind()!!] = clothModel
            clothMaps.add(localMap)
            kinds.add(wardrobeInfo.getKind()!!)
            val curExtraAttachments = clothModel.extraAttachments
            if (curExtraAttachments != null && !curExtraAttachments.isEmpty()) {
                extraAttachments.addAll(curExtraAttachments)
            }
            LocalClothCache.bindImages(clothModel.extraAttachments, clothModel.attachmentList)

            // clothDownloadCount counts pending downloads. The save and the ChangeClothEvent
            // happen in the success callback that brings the count back to zero.
            if (clothModel.needDownload) {
                loadingDialog?.show()
                clothDownloadCount += 1
                Logger.d("shopDetail", "准备下载衣服： $clothDownloadCount  " + clothModel.clothId)
                // The file suffix is the last non-empty path segment: "a/b/c.zip/" splits into a,
                // b, c.zip and an empty tail that is dropped, giving c.zip.
                val suffix = clothModel.downloadUrl.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                ClothDownloader.download(clothModel.downloadUrl,
                    clothModel.suitId, clothModel.clothId, suffix[suffix.size - 1], { clothPath ->
                            clothModel.needDownload = false
                            clothDownloadCount -= 1
                            Logger.d("shopDetail", "下载衣服完毕： $clothDownloadCount ${clothModel.clothId}")
                            if (clothDownloadCount == 0) {
                                Logger.d("VipActivity", "下载衣服完毕： 开始换装")
                                saveWardrobe(clothMaps, kinds)

                                val event = ChangeClothEvent(this@VipActivity, wardrobeInfos)
                                event.needResetCloths = equippedClothIds
                                event.needResetExtraAtta = extraAttachments
                                EventBusManager.getDefault().post(event)
                                loadingDialog?.hide()
                            }
                        }, { e ->
                            Logger.d("VipActivity", "衣服下载失败 ： " + clothModel.type)
                            // A failure leaves the counter above zero, so no save or
                            // ChangeClothEvent follows for this batch; a toast asks the user to
                            // try later and loading hides.
                            e?.printStackTrace()
                            ToastHelper.show("衣服下载失败，请稍后再试")
                            loadingDialog?.hide()
                    })
            }
        }
        // Zero here means no award needed downloading, so the outfit is saved and announced
        // immediately.
        if (clothDownloadCount == 0) {
            loadingDialog?.hide()

            saveWardrobe(clothMaps, kinds)
            val event = ChangeClothEvent(this, wardrobeInfos)
            event.needResetCloths = equippedClothIds
            event.needResetExtraAtta = extraAttachments
            EventBusManager.getDefault().post(event)
        }
    }

    //获取穿着衣服的id列表
    fun getEquippedClothIds(): List<String> {
        var ids = ArrayList<String>()
        // Returns an empty list when no current cloths are cached. Entries with an empty kind are
        // skipped, and a null value for a key throws.
        if (LocalClothCache.getInstance().currentCloths != null) {
            for (kind: String in LocalClothCache.getInstance().currentCloths!!.keys) {
                val model = LocalClothCache.getInstance().currentCloths!![kind]
                if (model!!.kind.isEmpty()) {
                    continue
                }
                ids.add(model.clothId)
            }
        }
        return ids
    }
}
