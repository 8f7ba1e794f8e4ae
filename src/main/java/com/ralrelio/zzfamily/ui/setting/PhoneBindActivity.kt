/*
 * Lets the user attach a phone number, via an SMS captcha, or a WeChat account to the current
 * family login. The phone path runs from the two text watchers through captcha requests and a
 * countdown that swaps the captcha button for a timer label. bindPhone runs once the confirm
 * button is enabled. WeChat has two entries: a QR code whose login status is polled, and an in-app
 * WeChat authorization whose result arrives as an EventBus event; both end in bindWechatAccount.
 * Either successful bind updates FamilyAppCache, saves the held auth token back, returns RESULT_OK
 * and finishes. onCreate must build both helpers before initViews, which starts polling at once.
 */
package com.ralrelio.zzfamily.ui.setting

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Group

import com.alibaba.android.arouter.facade.annotation.Route
import com.ralrelio.zzfamily.R
import com.ralrelio.zzfamily.base.BaseActivity
import com.ralrelio.zzfamily.model.BindFamilyVisitorWechatModel
import com.ralrelio.zzfamily.model.PollLoginStatusModel
import com.ralrelio.zzfamily.model.WXLoginEvent
import com.ralrelio.zzfamily.model.appinfo.AppInfo
import com.ralrelio.zzfamily.model.appinfo.BindWechatInfo
import com.ralrelio.zzfamily.model.appinfo.UserInfo
import com.ralrelio.zzfamily.view.CommonDialog
import com.ralrelio.zzfamily.view.ScaleButton
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import java.util.HashMap

import org.greenrobot.eventbus.ThreadMode

import unnamed.Analytics
import unnamed.ApiHolder
import unnamed.AuthManager
import unnamed.ClickGuard as ClickUtils
import unnamed.CountDownTimer
import unnamed.DialogFactory
import unnamed.DensityUtil
import unnamed.RedDotManager
import unnamed.FamilyAppCache
import unnamed.PollLoginStatusHelper
import unnamed.Logger
import unnamed.QrCodeUtils
import unnamed.ScreenUtils
import unnamed.ServerConfig
import unnamed.Md5Utils as StringUtils
import unnamed.ToastHelper
import unnamed.WxInstallChecker
import unnamed.WxInfo
import unnamed.WxLoginHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.EventBus

/**
 * The activity is its own countdown listener, so onTick and onFinish drive the captcha timer label
 * started in sendCaptcha2.
 */
@Route(path = "/zzfamily/phoneBind")
class PhoneBindActivity : BaseActivity(), CountDownTimer.TickListener {

    private var wxApi: IWXAPI? = null
    private var wxRefreshReceiver: WxRefreshReceiver? = null
    /**
     * Taken in initViews before the stored token may be cleared. Both bind requests send it, and
     * each success saves it back when it is non-empty.
     */
    private var authToken: String? = null
    /**
     * Read from the login_state extra, defaulting to 1. A value of 0 shows the WeChat group, hides
     * the bottom background and clears the stored token while the page is open.
     */
    private var loginState = 1
    private lateinit var pollLoginStatusHelper: PollLoginStatusHelper
    private lateinit var countDownHelper: CountDownTimer

    companion object {}

    override fun getLayoutId(): Int = R.layout.family_activity_phone_bind

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loginState = intent.getIntExtra("login_state", 1)
        // Registration lets onEvent receive WXLoginEvent and is undone in onDestroy.
        EventBus.getDefault().register(this)
        pollLoginStatusHelper = PollLoginStatusHelper()
        countDownHelper = CountDownTimer()
        initViews()
        initWxApi()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Teardown stops the countdown, the event subscription, the WeChat refresh receiver and
        // the status poll, so none of them keep calling back into this finished activity.
        countDownHelper.cancel()
        EventBus.getDefault().unregister(this)
        unregisterReceiver(wxRefreshReceiver)
        pollLoginStatusHelper.cancelPoll()
    }

    /**
     * Runs on the main thread after the authorization sent from sbWeChatLogin. handleLoginCode
     * turns the code into user fields. These are packed in PollLoginStatusModel's order (image,
     * nickname, unionId, openId), so QR login and in-app login share one bind routine.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onEvent(eventData: WXLoginEvent) {
        Logger.info("微信登录成功")
        WxLoginHelper.handleLoginCode(eventData.code, { unionId, nickName, imageUrl, openId ->
            bindWechatAccount(PollLoginStatusModel(imageUrl, nickName, unionId, openId))
        }, {
            DialogFactory.loadingDialog(this).dismiss()
        })
    }

    private fun initViews() {
        if (loginState == 0) {
            findViewById<Group>(R.id.groupWeChat).visibility = View.VISIBLE
            findViewById<View>(R.id.viewBottomBg).visibility = View.INVISIBLE
        }

        // Polling starts even when no QR URL is cached.
        loadLoginQrCode()

        // The button is shown only when WeChat is installed. The click handler checks again and
        // shows a toast instead of sending the request.
        findViewById<RelativeLayout>(R.id.sbWeChatLogin).visibility =
            if (WxInstallChecker.isInstalled(this)) View.VISIBLE else View.GONE
        findViewById<ScaleButton>(R.id.sbWeChatLogin).setOnClickListener {
            if (ClickUtils.onClick(it)) {
                return@setOnClickListener
                
            }
            if (WxInstallChecker.isInstalled(this)) {
                // The request goes through wxApi, which initWxApi sets after initViews returns.
                // The reply comes back as a WXLoginEvent.
                val req = SendAuth.Req()
                req.scope = "snsapi_userinfo"
                req.state = "zzfamily"
                wxApi?.sendReq(req)
            } else {
                ToastHelper.show("小朋友还没有安装微信哦~")
            }
        }

        findViewById<ScaleButton>(R.id.btnBack).setOnClickListener {
            if (ClickUtils.onClick(it)) {
                return@setOnClickListener
                
            }
            finish()
        }

        findViewById<EditText>(R.id.etPhone).inputType = InputType.TYPE_CLASS_NUMBER
        findViewById<EditText>(R.id.etCaptcha).inputType = InputType.TYPE_CLASS_NUMBER

        findViewById<EditText>(R.id.etPhone).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The clear button shows for any non-empty phone field. Every edit also re-runs
                // the automatic captcha check and the confirm-button state.
                findViewById<FrameLayout>(R.id.flClearText).visibility =
                    if (s?.length!! > 0) View.VISIBLE else View.INVISIBLE
                checkCaptchaAvailability()
                updateConfirmButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        findViewById<EditText>(R.id.etCaptcha).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                updateConfirmButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })


        findViewById<TextView>(R.id.tvGetCaptcha).setOnClickListener {
            if (ClickUtils.onClick(it)) {
                return@setOnClickListener
                
            }
            // This is the manual route to the same validation and request that
            // checkCaptchaAvailability triggers automatically.
            requestCaptcha()
        }

        findViewById<ScaleButton>(R.id.btnConfirm).setOnClickListener {
            if (ClickUtils.onClick(it)) {
                return@setOnClickListener
                
            }
            bindPhone()
        }

        // Clearing the phone fires its watcher, which runs checkCaptchaAvailability and
        // updateConfirmButton again.
        findViewById<FrameLayout>(R.id.flClearText).setOnClickListener {
            if (ClickUtils.onClick(it)) {
                return@setOnClickListener
                
            }
            findViewById<EditText>(R.id.etPhone).setText("")
            findViewById<EditText>(R.id.etCaptcha).setText("")
        }


        updateConfirmButton()
        // The token is read before clearAuthToken so it can still be sent with a bind request and
        // restored on success.
        authToken = AuthManager.getAuthToken()
        if (loginState == 0) {
            AuthManager.clearAuthToken()
            
        }
        //平板适配
        if(ScreenUtils.isTablet(this)){
            tabletAdaption()
        }
    }

    //页面适配平板
    private fun tabletAdaption(){
        // Clones clWeChat's current constraints, overrides the QR, border and login button sizes
        // in dp, then applies them back. The title image is widened separately through its layout
        // params.
        val clWeChat = findViewById<ConstraintLayout>(R.id.clWeChat)
        val constraintSet = ConstraintSet()
        constraintSet.clone(clWeChat)
        //二维码外框
        constraintSet.constrainHeight(R.id.viewQrCodeBorder, DensityUtil.dp(148f))
        constraintSet.constrainWidth(R.id.viewQrCodeBorder, DensityUtil.dp(146.4f))
        //二维码
        constraintSet.constrainHeight(R.id.ivQrCode, DensityUtil.dp(112f))
        constraintSet.constrainWidth(R.id.ivQrCode, DensityUtil.dp(112f))
        //使用微信登录
        constraintSet.constrainHeight(R.id.sbWeChatLogin, DensityUtil.dp(44.8f))
        constraintSet.constrainWidth(R.id.sbWeChatLogin, DensityUtil.dp(126.4f))
        //提示文字的上间距
        constraintSet.setMargin(R.id.tvTip, ConstraintSet.TOP, DensityUtil.dp(20f))
        constraintSet.applyTo(clWeChat)

        //标题图片
        val ivTitle = findViewById<ImageView>(R.id.ivTitle)
        val layoutParams = ivTitle.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.width = DensityUtil.dp(211.2f)
        ivTitle.layoutParams = layoutParams
        
    }


    /**
     * Enabled only with exactly 11 phone characters and a non-empty captcha. For example, 10
     * digits keep it disabled, while 11 digits plus a captcha of "1234" enable it.
     */
    private fun updateConfirmButton() {
        findViewById<ScaleButton>(R.id.btnConfirm).isEnabled =
            findViewById<EditText>(R.id.etPhone).text.length == 11 && findViewById<EditText>(R.id.etCaptcha).text.isNotEmpty()
    }

    /**
     * Runs on every phone edit. A number accepted by validateMobile sends a captcha automatically,
     * but only while tvGetCaptcha is visible, which means no countdown is running. Any other
     * number cancels the countdown and brings the button back.
     */
    private fun checkCaptchaAvailability() {
        val mobile = findViewById<EditText>(R.id.etPhone).text.toString()
        val valid: Boolean = StringUtils.validateMobile(mobile)
        if (valid) {
            if (findViewById<TextView>(R.id.tvGetCaptcha).visibility == View.VISIBLE) {
                requestCaptcha()
            }
        } else {
            resetCaptchaButton()
        }
    }

    /**
     * Shared by the manual button and the automatic path, so only numbers accepted by
     * validateMobile reach sendCaptcha2.
     */
    private fun requestCaptcha() {
        val mobile = findViewById<EditText>(R.id.etPhone).text.toString()
        val valid: Boolean = StringUtils.validateMobile(mobile)
        if (valid) {
            sendCaptcha2(mobile)
        } else {
            ToastHelper.show("请输入正确的手机号码")
        }
    }

    private fun resetCaptchaButton() {
        countDownHelper.cancel()
        findViewById<TextView>(R.id.tvGetCaptcha).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvGetCaptchaCountDown).visibility = View.INVISIBLE
    }

    /**
     * Phone and captcha are sent as typed, and auth_token is added only when one was read in
     * initViews.
     */
    private fun bindPhone() {
        val parameters = HashMap<String, Any>()
        parameters["phone"] = findViewById<EditText>(R.id.etPhone).text.toString()
        parameters["captcha"] = findViewById<EditText>(R.id.etCaptcha).text.toString()
        authToken?.let {
            parameters["auth_token"] = it
        }
        val request = ApiHolder.instance.api.bindUserPhone(parameters)
        request.setOnSuccess {
            Analytics.track("bind_phone")
            FamilyAppCache.INSTANCE.isVisitorLogin = false
            it.bindText?.let { bindText -> ToastHelper.show(bindText) }
            val appInfo = FamilyAppCache.INSTANCE.appInfo
            // The cached AppInfo gets the new phone and is written back, and the family_bind_phone
            // red-dot entry is set to false.
            appInfo?.let { app ->
                app.bindPhoneInfo?.phone = findViewById<EditText>(R.id.etPhone).text.toString()
                FamilyAppCache.INSTANCE.appInfo = app
                RedDotManager.put("family_bind_phone", false)
            }

            authToken?.let {
                if (it.isNotEmpty()) {
                    AuthManager.saveAuthToken(it)
                }
            }
            // RESULT_OK tells the caller that the bind succeeded before the page closes.
            setResult(Activity.RESULT_OK)
            finish()
        }
        request.bindActivity(this)
    }

    private fun sendCaptcha2(mobile: String) {
        val parameters = HashMap<String, Any>()
        parameters["phone"] = mobile
        val request = ApiHolder.instance.api.sendCaptcha(parameters)
        request.showLoading(true)
        request.setOnSuccess {
            findViewById<TextView>(R.id.tvGetCaptcha).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.tvGetCaptchaCountDown).visibility = View.VISIBLE

            // When isSuccess is true, the timer runs 60 s and any non-blank returned captcha is
            // shown as a toast. Otherwise the server's leftTime is used: a leftTime of 25 gives a
            // label with 25 and countDownHelper.start(25000).
            val countDown = if (it.isSuccess) {
                val captcha = it.captcha
                if (captcha != null && !captcha.isBlank()) {
                    ToastHelper.show(captcha)
                }
                60
            } else {
                it.leftTime
            }

            findViewById<TextView>(R.id.tvGetCaptchaCountDown).text = getString(
                R.string.family_count_down_send_captcha,
                countDown
            )
            countDownHelper.start(countDown * 1000L, this)
            // Focus moves to the captcha field so the user can type the received code.
            findViewById<EditText>(R.id.etCaptcha).requestFocus()
        }
        request.bindActivity(this)
    }

    private fun startPolling() {
        pollLoginStatusHelper.startPoll {
            // A result with canUse false and some text shows that text in a dialog, and skips the
            // unionId check for that result.
            if (!it.canUse && !TextUtils.isEmpty(it.text)) {
                // The variable is declared before the dialog is created. The listener lambdas read
                // it only when invoked, by which time it holds the dialog built below.
                var dialog: CommonDialog? = null
                val dialogBuilder = CommonDialog.builder()
                dialogBuilder.setContent(it.text!!)
                dialogBuilder.setButtonText("知道了～")
                dialogBuilder.setCancelable(true)
                dialogBuilder.setOnConfirmListener { dialog?.dismiss() }
                dialogBuilder.setOnCancelListener { dialog?.dismiss() }
                dialog = dialogBuilder.createDialog(ServerConfig.context)
                dialog?.show()
                return@startPoll
            }

            // A unionId means a WeChat account was returned. Polling is cancelled before the bind
            // request so later poll results do not start another bind.
            if (it.unionId != null) {
                pollLoginStatusHelper.cancelPoll()
                bindWechatAccount(it)
            }
        }
    }

    private fun loadLoginQrCode() {
        val qrCodeUrl = FamilyAppCache.INSTANCE.qrCodeUrl
        // The cached URL gets source=bind appended. Without a URL no QR code is drawn, and
        // groupQrCode keeps its layout visibility.
        if (!TextUtils.isEmpty(qrCodeUrl)) {
            showQrCode(qrCodeUrl + "&source=bind")
        }
        startPolling()
    }

    private fun showQrCode(url: String) {
        // post runs after layout, when ivQrCode has a measured width to size the bitmap. Before
        // layout the width can still be 0.
        findViewById<ImageView>(R.id.ivQrCode).post {
            findViewById<ImageView>(R.id.ivQrCode).setImageBitmap(
                QrCodeUtils.createQrBitmap(
                    url,
                    findViewById<ImageView>(R.id.ivQrCode).width
                )
            )
            findViewById<Group>(R.id.groupQrCode).visibility = View.VISIBLE
        }
    }

    private fun initWxApi() {
        // Registers the app ID with the SDK. The receiver below repeats the registration whenever
        // WeChat broadcasts its refresh action.
        wxApi = WXAPIFactory.createWXAPI(this, WxInfo.appId, true)
        wxApi?.registerApp(WxInfo.appId)
        wxRefreshReceiver = WxRefreshReceiver()
        registerReceiver(wxRefreshReceiver, IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"))
    }

    inner class WxRefreshReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            wxApi?.registerApp(WxInfo.appId)
        }

    }

    private fun bindWechatAccount(model: PollLoginStatusModel) {
        val parameters = HashMap<String, Any>()
        // union_id is required, while image and nickname are added only when non-null.
        parameters["union_id"] = model.unionId!!
        model.image?.let { parameters["image"] = model.image!! }
        model.nickname?.let { parameters["nickname"] = model.nickname!! }
        authToken?.let {
            parameters["auth_token"] = it
        }
        val request = ApiHolder.instance.api.bindFamilyVisitorWechat(parameters)
        request.showLoading(true)
        request.setOnSuccess { response: BindFamilyVisitorWechatModel ->
            FamilyAppCache.INSTANCE.isVisitorLogin = false
            FamilyAppCache.INSTANCE.appInfo?.let { appInfo: AppInfo ->
                appInfo.bindWechatInfo?.let { weChatInfo: BindWechatInfo ->
                    weChatInfo.isBind = 1
                }
            }
            // Only an empty avatar or nickname is filled from the model, with a null nickname
            // becoming an empty string. The AppInfo is then written back to the cache.
            FamilyAppCache.INSTANCE.appInfo?.let { appInfo: AppInfo ->
                if (TextUtils.isEmpty(appInfo.userInfo?.image)) {
                    appInfo.userInfo?.image = model.image
                }
                if (TextUtils.isEmpty(appInfo.userInfo?.nickname)) {
                    appInfo.userInfo?.let { user: UserInfo ->
                        user.nickname = model.nickname ?: ""
                    }
                }
                FamilyAppCache.INSTANCE.appInfo = appInfo
            }
            // The returned schoolInfoUrl, if any, replaces the cached userPageH5Url.
            response.schoolInfoUrl?.let { FamilyAppCache.INSTANCE.userPageH5Url = it }

            // Cancelled again here because the in-app WeChat route reaches this method without
            // passing through the poll callback.
            pollLoginStatusHelper.cancelPoll()
            response.bindText?.let {
                ToastHelper.show(it)
            }

            authToken?.let {
                if (it.isNotEmpty()) {
                    AuthManager.saveAuthToken(it)
                }
            }

            setResult(Activity.RESULT_OK)
            finish()
        }
        request.setOnError { throwable: Throwable ->
        }
        request.bindActivity(this)
    }

    /**
     * Each tick rewrites the label with the remaining seconds, using the same string resource as
     * the first label set in sendCaptcha2.
     */
    override fun onTick(event: CountDownTimer.TickEvent?) {
        findViewById<TextView>(R.id.tvGetCaptchaCountDown).text = getString(
            R.string.family_count_down_send_captcha,
            event?.secondsLeft
        )
    }

    /**
     * When time runs out the button returns, so the next edit of a valid number can send a captcha
     * again automatically.
     */
    override fun onFinish() {
        findViewById<TextView>(R.id.tvGetCaptcha).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvGetCaptchaCountDown).visibility = View.INVISIBLE
    }
}
