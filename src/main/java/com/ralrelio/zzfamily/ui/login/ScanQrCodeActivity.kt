/*
 * Runs a camera QR scanner screen in one of two modes, chosen by the "extraScanZZCode" extra:
 * scanning a watch's account code to log in, or scanning a friend's code to hand it back to the
 * caller. onCreate asks for camera permission and then configures text, listeners and the scan box
 * from the intent, while onResume and onPause open and close the camera around each visible
 * period. Scanner callbacks are posted to the activity's handler and reach onScanResult, which
 * reads the scanned text as a URL and pulls query parameters from it. Login mode confirms in a
 * dialog before calling the login API, while friend mode sets result code 10 and finishes. The
 * same handler also carries the camera-error toast and the optional timeout tip, and it is cleared
 * on pause and destroy.
 */
package com.ralrelio.zzfamily.ui.login

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.Gravity
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.ralrelio.zzfamily.R
import com.ralrelio.zzfamily.ui.base.LoginBaseActivity
import com.ralrelio.zzfamily.view.CommonDialog

import java.net.URL

import kotlinx.android.synthetic.main.family_activity_scan_code.*

import me.devilsen.czxing.code.BarcodeFormat
import me.devilsen.czxing.view.ScanListener
import me.jessyan.autosize.utils.ScreenUtils

import unnamed.ApiHolder
import unnamed.AppVariant
import unnamed.CheckPermissionHelper
import unnamed.ClickGuard as ClickUtils
import unnamed.DensityUtil
import unnamed.FamilyAppCache
import unnamed.ClickDebouncer
import unnamed.PermissionCallback
import unnamed.PermissionHelper
import unnamed.QrCodeUtils
import unnamed.TextResources
import unnamed.ToastHelper
import unnamed.UserInfoManager
import unnamed.dp

/**
 * 扫码登录页面
 */
class ScanQrCodeActivity : LoginBaseActivity() {

    companion object {
        /**
         * Extras are added only when non-null, but the delay flag is always written; neither
         * "extraScanZZCode" nor "extraToastText" is set here, so a screen launched this way always
         * runs in login mode with the default toast text.
         */
        fun start(
            context: Context,
            loginText: String?,
            watchCodeText: String?,
            isDelayTipUidLogin: Boolean,
        ) {
            val intent = Intent(context, ScanQrCodeActivity::class.java)
            if (loginText != null) {
                intent.putExtra("extraLoginText", loginText)
            }
            if (watchCodeText != null) {
                intent.putExtra("extraWatchCodeText", watchCodeText)
            }
            intent.putExtra("extraDelayTipUidLogin", isDelayTipUidLogin)
            context.startActivity(intent)
        }
    }

    // 两个页面用该Activity,一个用于登陆手表,一个用于扫二维码添加好友
    // true 扫码添加好友
    // false 扫码登陆手表
    private var zzCodeMode: Boolean = false

    /**
     * The scan-success confirmation dialog, kept in a field so the login callback and the cancel
     * listener can dismiss it.
     */
    private var currentDialog: CommonDialog? = null
    /**
     * Read from the intent in setupFromIntent; scheduleOvertimeTip does nothing unless it is true.
     */
    private var delayTipUidLogin = false
    /**
     * Shown whenever a scanned code lacks the expected parameter; setupFromIntent may replace it
     * from "extraToastText" and restores this default when the replacement is blank.
     */
    private var toastText = "这个不是正确的二维码，请根据步骤提示扫描正确的账号二维码哦~"
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the activity; scan results, camera errors and the timeout tip all run through it.
     */
    private val handler = Handler()

    private val checkPermissionHelper: CheckPermissionHelper by lazy {
        CheckPermissionHelper(this)
    }

    /**
     * Shown after the overtime delay. Confirming opens the watch-code login, and cancelling
     * resumes scanning. tipDialog is declared before it is built so that both listeners can reach
     * it through the closure.
     */
    private val timeoutRunnable = Runnable {
        var tipDialog: CommonDialog? = null
        val builder = CommonDialog.builder().apply {
            setContent(getString(R.string.family_scan_code_overtime_tip))
            setGravity(Gravity.CENTER_HORIZONTAL)
            setLineSpacingMultiplier(1.25F)
            setButtonText("知道了")
            setOnConfirmListener {
                openWatchLogin()
                tipDialog?.dismiss()
            }
            setOnCancelListener {
                qrScanView.startScan()
                tipDialog?.dismiss()
            }
        }
        tipDialog = builder.createDialog(this)
        tipDialog?.show()
    }

    override fun getLayoutId(): Int {
        return R.layout.family_activity_scan_code
    }

    /**
     * setupFromIntent runs here whatever the permission outcome, and it runs a second time from
     * the grant callback when the user grants access.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestCameraPermission()
        setupFromIntent()
    }

    /**
     * Every return to the foreground reopens the camera, restarts scanning and re-arms the timeout
     * tip; scheduleOvertimeTip removes any pending tip first, so only one is ever queued.
     */
    override fun onResume() {
        super.onResume()
        qrScanView.openCamera()
        qrScanView.startScan()
        scheduleOvertimeTip()
    }

    /**
     * Cancelling the pending tip here keeps it from appearing while the screen is in the
     * background.
     */
    override fun onPause() {
        super.onPause()
        qrScanView.stopScan()
        qrScanView.closeCamera()
        handler.removeCallbacks(timeoutRunnable)
    }

    /**
     * Clearing all callbacks drops any queued scan results, CameraBusyTask posts and the timeout
     * tip.
     */
    override fun onDestroy() {
        qrScanView.onDestroy()
        super.onDestroy()
        checkPermissionHelper.release()
        handler.removeCallbacksAndMessages(null)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 belongs to the watch-code login started by openWatchLogin, so a
        // successful login there also closes this screen.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            finish()
        }
    }

    /**
     * Returns at once when the camera is already allowed. Otherwise the helper shows the
     * explanation text. Its first callback runs the system request, and both its second callback
     * and a system denial lead to showPermissionDeniedDialog.
     */
    private fun requestCameraPermission() {
        val permissions = listOf(Manifest.permission.CAMERA)
        if (PermissionHelper.hasPermissions(this, permissions)) {
            return
        }
        checkPermissionHelper.request(
            "扫码功能需要申请使用相机权限，否则无法使用扫码登录和扫码添加好友功能哦～",
            {
                PermissionHelper.request(this).apply {
                    this.permissions(permissions)
                    callback(object : PermissionCallback {

                        override fun onGranted(grantedList: MutableList<String>?, isAll: Boolean) {
                            setupFromIntent()
                        }

                        override fun onDenied(
                            deniedForeverList: MutableList<String>?,
                            doNotAskAgain: Boolean,
                        ) {
                            showPermissionDeniedDialog()
                        }
                    })
                }
            },
            {
                showPermissionDeniedDialog()
            }
        )
    }

    private fun setupFromIntent() {
        delayTipUidLogin = intent.getBooleanExtra("extraDelayTipUidLogin", false)
        // Example: a missing extra keeps the current text, and an extra of "  " is blank and so
        // falls back to the default sentence.
        toastText = intent.getStringExtra("extraToastText") ?: toastText
        if (toastText.isBlank()) {
            toastText = "这个不是正确的二维码，请根据步骤提示扫描正确的账号二维码哦~"
        }
        val bottomTextResult = intent.getStringExtra("extraLoginText")
        // With no login text supplied, the step-by-step guide is chosen by app variant, and the
        // two variants differ only in how the watch app is named.
        if (bottomTextResult.isNullOrBlank()) {
            tvBottom.text = if (AppVariant.isMainApp()) {
                "小朋友，如果你在手表上已经拥有账号，\n可以选择扫码登录手表上正在使用的账号哦：\n" +
                    "步骤1：打开手表上的App，并点击主页面左上角的导航按钮\n" +
                    "步骤2：滑动到页面最底部，并点击打开【账号】区域\n" +
                    "步骤3：用这个机器扫描账号区域中出现的二维码"
            } else {
                "小朋友，如果你在手表上已经拥有学园App,\n可以选择扫码登录手表上正在使用的账号哦：\n" +
                    "步骤1：打开手表上的只只学园App，点击主页面左上角的导航按钮\n" +
                    "步骤2：滑动到页面最底部，并点击打开【账号】区域\n" +
                    "步骤3：用这个机器扫描账号区域中出现的二维码"
            }
        } else {
            tvBottom.text = bottomTextResult
        }
        // Both callbacks are posted rather than handled inline, so the toast and result handling
        // run on the handler's thread.
        qrScanView.setScanListener(object : ScanListener {
            override fun onOpenCameraError() {
                handler.post(CameraBusyTask)
            }

            override fun onScanSuccess(content: String?, format: BarcodeFormat?) {
                handler.post { onScanResult(content) }
            }
        })
        qrScanView.setZoomEnabled(false)
        qrScanView.setScanMode(2)

        // The box is 234dp on large screens and 284dp otherwise. The offset is 140dp minus the top
        // a vertically centred box would have, for example 420 - (2000 - 852) * 0.5 = -154 px when
        // dp() gives 420 and 852.
        qrScanView.scanBox.let { boxView ->
            val screenSize = ScreenUtils.getScreenSize(this)
            val screenWidth = screenSize[0]
            val screenHeight = screenSize[1]
            val boxSize = (
                if (unnamed.ScreenUtils.isLargeScreen()) {
                    234f
                } else {
                    284f
                }
                ).dp()
            val boxTop = 140f.dp() - (screenHeight - boxSize) * 0.5f
            boxView.setBorderSize(boxSize)
            boxView.setBoxTopOffset(boxTop.toInt())
            boxView.setMaskColor(Color.parseColor("#B3FFFFFF"))
            boxView.setScanNoticeText("")
        }
        // Both guards must return false before the click acts, so a repeated tap is dropped by
        // either one.
        btnBack.setOnClickListener {
            if (ClickUtils.onClick(it)) {
                return@setOnClickListener
            }
            if (ClickDebouncer.isRapidClick()) {
                return@setOnClickListener
            }
            finish()
        }
        btnWatchLogin.setOnClickListener {
            if (ClickUtils.onClick(it)) {
                return@setOnClickListener
            }
            if (ClickDebouncer.isRapidClick()) {
                return@setOnClickListener
            }
            openWatchLogin()
        }
        // Read after the listeners are set; onScanResult checks this field at scan time to pick
        // the parsing path.
        zzCodeMode = intent.getBooleanExtra("extraScanZZCode", false)
        clZZCode.visibility = if (zzCodeMode) View.VISIBLE else View.GONE
        tvMyZZNumber.text = "我的${TextResources.getZzNumberName()}"
        // Friend mode hides every login control, shows the user's own code panel and starts
        // feeding it a QR image.
        if (zzCodeMode) {
            tvTitle.text = "扫码找好友"
            tvBottom.visibility = View.GONE
            tvSubTitle.text = "将好友的${TextResources.getZzNumberName()}放入框内,即可自动扫码哦"
            tvTitle.visibility = View.VISIBLE
            btnWatchLogin.visibility = View.GONE
            viewRedDot.visibility = View.GONE
            val lp = tvSubTitle.layoutParams as ConstraintLayout.LayoutParams
            lp.topMargin = 20.0f.dp()
            observeQrCode()

            tvSubTitleLogin.visibility = View.INVISIBLE
            gNormalTitle.visibility = View.VISIBLE
            gNormalTitle.requestLayout()
        } else {
            // indexOf finds the keyword inside the literal above, so the coloured span covers
            // exactly the seven characters of 【手表号登录】.
            val result = "将手表上的二维码放入框内，即可自动扫码哦～如果扫不上也可以点击右上角的【手表号登录】按钮输入登录"
            val keyword = "【手表号登录】"
            val spannableString =
                SpannableString(result)
            val start = result.indexOf(keyword)
            spannableString.setSpan(
                ForegroundColorSpan(
                    Color.parseColor("#C7653B")
                ),
                start,
                start + keyword.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )

            tvSubTitleLogin.text = spannableString
            tvSubTitleLogin.visibility = View.VISIBLE
            gNormalTitle.visibility = View.INVISIBLE
            gNormalTitle.requestLayout()

            // Only the main variant sets this alternative wording on tvSubTitle.
            if (AppVariant.isMainApp()) {
                tvSubTitle.text =
                    "将手表上的二维码放入框内，即可自动扫码哦~如果扫不上也可以点击右" +
                        "上角的【输入登录码】按钮输入登录"
            }
        }
    }

    private fun observeQrCode() {
        // The observer follows this activity's lifecycle, and each new content string is encoded
        // as a 130dp bitmap; a null bitmap leaves the previous image in place.
        FamilyAppCache.INSTANCE.zzCodeQrContent().observe(this) {
            val bitmap = QrCodeUtils.create(it, 130f.dp())
            if (bitmap != null) {
                ivQrCode.setImageBitmap(bitmap)
            }
        }
    }

    private fun showPermissionDeniedDialog() {
        var tipDialog: CommonDialog? = null
        val builder = CommonDialog.builder().apply {
            setContent("小朋友拒绝了使用相机哦，需要到“设置”手动开启权限哦~")
            // Confirming opens the system app-details settings page for this package, where the
            // camera permission can be switched on by hand.
            setOnConfirmListener {
                val intent =
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:$packageName"))
                startActivity(intent)
                tipDialog?.dismiss()
            }
            setOnCancelListener {
                tipDialog?.dismiss()
            }
            setButtonText("确认")
            setShowCloseButton(true)
        }
        tipDialog = builder.createDialog(this)
        tipDialog?.show()
    }

    /**
     * The watch code text is forwarded only when non-empty, and request code 1 pairs with the
     * check in onActivityResult.
     */
    private fun openWatchLogin() {
        val watchCodeText = intent.getStringExtra("extraWatchCodeText")
        val intent = Intent(this, WatchCodeLoginActivity::class.java)
        if (!watchCodeText.isNullOrEmpty()) {
            intent.putExtra("extraWatchCodeText", watchCodeText)
        }
        startActivityForResult(intent, 1)
    }

    /**
     * A single object instance is posted each time the camera fails to open.
     */
    private object CameraBusyTask : Runnable {
        override fun run() {
            ToastHelper.show("相机被占用或没有相机权限，请检查")
        }
    }

    private fun onScanResult(content: String?) {
        try {
            // Null or non-URL text makes the constructor throw, and a URL without a query makes
            // url.query null so split throws; the catch below turns all of these into the
            // invalid-code toast plus a fresh scan.
            val url = URL(content)
            if (zzCodeMode) {
                handleZZCodeUrl(url)
            } else {
                // 解析出二维码中的 userShareKey
                val query = url.query
                val userShareKey = query.split("&").firstOrNull {
                    it.startsWith("user_share_key")
                }?.substringAfter("=")
                if (userShareKey.isNullOrEmpty()) {
                    // 二维码不正确
                    ToastHelper.show(toastText)
                    qrScanView.startScan()
                    return
                }
                // A valid key was found, so the pending timeout tip is cancelled before the
                // confirmation appears.
                handler.removeCallbacks(timeoutRunnable)
                val noticeText =
                    "扫码成功！\n小朋友需要先在手表上退出${if (AppVariant.isMainApp()) "" else "只只"}App才能在这个机器上接着玩哦~"
                val noticeSpannable = SpannableString(noticeText).apply {
                    // The first five characters, "扫码成功！", are drawn at double size, and the rest
                    // at 1.3 times.
                    setSpan(RelativeSizeSpan(2f), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    setSpan(RelativeSizeSpan(1.3f), 5, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                val builder = CommonDialog.builder().apply {
                    setContent(noticeSpannable)
                    setGravity(Gravity.CENTER_HORIZONTAL)
                    setLineSpacingMultiplier(1.25F)
                    setButtonText("知道了")
                    setOnConfirmListener {
                        // The login runs only after the user confirms. A failure restarts
                        // scanning, and the dialog is dismissed in both cases once the request
                        // reports back.
                        loginWithShareKey(userShareKey) { isSuccess ->
                            if (!isSuccess) {
                                qrScanView.startScan()
                            }
                            currentDialog?.dismiss()
                        }
                    }
                    setOnCancelListener {
                        qrScanView.startScan()
                        currentDialog?.dismiss()
                    }
                }
                currentDialog = builder.createDialog(this)
                currentDialog?.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // 二维码不正确
            ToastHelper.show(toastText)
            qrScanView.startScan()
        }
    }

    private fun handleZZCodeUrl(url: URL) {
        // Parameters are matched by name prefix, and the value is everything after the first "=".
        val zzCode = url.query.split("&").firstOrNull { it.startsWith("zz_code") }?.substringAfter("=")
        val source = url.query.split("&").firstOrNull { it.startsWith("source") }?.substringAfter("=")
        if (zzCode.isNullOrEmpty()) {
            // 二维码不正确
            ToastHelper.show(toastText)
            qrScanView.startScan()
            return
        }
        // The code is compared as text with the signed-in user's id, so scanning one's own code is
        // refused.
        if (zzCode == UserInfoManager.userId().toString()) {
            ToastHelper.show("不能搜索自己嗷")
            qrScanView.startScan()
            return
        }
        ToastHelper.show("扫描成功")
        // 保底source
        val resultSource = if (source.isNullOrEmpty()) "qr_code" else source
        Intent().apply {
            putExtra("extraScanZZCodeResult", zzCode)
            putExtra("extraScanZZCodeSourceResult", resultSource)
            setResult(10, this)
        }
        // The finish is posted on a new Handler, not the activity's one, so onDestroy's clearing
        // does not cancel it; the result is already set when it runs.
        Handler().postDelayed({
            finish()
        }, 500)
    }

    /**
     * On success the response is stored through setLoginModel, the callback gets true, and
     * checkPhoneBind follows. Any error reaches CancelCallback, which reports false.
     */
    private fun loginWithShareKey(userShareKey: String, callback: ((isSuccess: Boolean) -> Unit)?) {
        ApiHolder.instance.api.watchUidLogin(HashMap<String, Any>().apply {
            this["user_share_key"] = userShareKey
        }).apply {
            this.showLoading = true
            onSuccess {
                setLoginModel(it)
                callback?.invoke(true)
                checkPhoneBind()
            }
            onError(CancelCallback(callback))
        }.bindActivity(this)
    }

    private fun scheduleOvertimeTip() {
        // Example: a cached value of 15 gives 15000 ms, while null, 0 or a negative value falls
        // back to 10000 ms.
        if (delayTipUidLogin) {
            val scoOvertimeSeconds = FamilyAppCache.INSTANCE.overtimeSeconds().value
            val delayMs = (scoOvertimeSeconds ?: 0) * 1000L
            handler.removeCallbacks(timeoutRunnable)
            handler.postDelayed(timeoutRunnable, if (delayMs > 0) delayMs else 10_000L)
        }
    }

    /**
     * Adapts the optional Boolean callback to the error handler, ignoring the throwable and always
     * reporting false.
     */
    private class CancelCallback(private val callback: ((isSuccess: Boolean) -> Unit)?) :
        (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
            callback?.invoke(false)
        }
    }
}
