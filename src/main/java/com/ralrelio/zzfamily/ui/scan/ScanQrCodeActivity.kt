/*
 * Scans a QR code with the camera and acts on a URL found in it, in one of two modes picked by the
 * extraScanZZCode extra. In login mode it reads user_share_key from the URL query, asks the user
 * to confirm, and sends a watch UID login request. The result then either goes through phone
 * binding or completes login and opens MainActivity. In friend mode it reads zz_code and source,
 * returns them with result code 10 and finishes. Scan callbacks and a timed "overtime" tip share
 * one Handler: the tip is scheduled in onResume and cancelled on pause, on a valid login code and
 * on destroy. Each rejected result calls qrScanView.startScan() again.
 */
package com.ralrelio.zzfamily.ui.scan

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralrelio.zzfamily.App
import com.ralrelio.zzfamily.R
import com.ralrelio.zzfamily.base.BaseActivity
import com.ralrelio.zzfamily.model.LoginModel
import com.ralrelio.zzfamily.ui.MainActivity
import com.ralrelio.zzfamily.ui.setting.PhoneBindActivity
import java.net.URL
import kotlinx.android.synthetic.main.family_activity_scan_code.*
import me.devilsen.czxing.code.BarcodeFormat
import me.devilsen.czxing.view.ScanListener
import me.jessyan.autosize.utils.ScreenUtils
import unnamed.AccountManager
import unnamed.ApiHolder
import unnamed.ClickGuard
import unnamed.DensityUtil
import unnamed.DialogBuilder
import unnamed.ToastHelper
import unnamed.QrCodeUtils
import unnamed.ScreenUtils as WindowFlags

class ScanQrCodeActivity : BaseActivity() {

    companion object {
        /**
         * Builds the launch intent. The two texts are added only when non-null, so setupViews
         * falls back to the layout text and the watch-login screen gets no tip; the delay flag is
         * always put.
         */
        fun start(
            context: Context,
            loginText: String?,
            watchCodeText: String?,
            delayTipUidLogin: Boolean
        ) {
            val intent = Intent(context, ScanQrCodeActivity::class.java)
            loginText?.let {
                intent.putExtra("extraLoginText", it)
            }
            watchCodeText?.let {
                intent.putExtra("extraWatchCodeText", it)
            }
            intent.putExtra("extraDelayTipUidLogin", delayTipUidLogin)
            context.startActivity(intent)
        }
    }

    /**
     * Set once in setupViews from extraScanZZCode; handleScanResult uses it to pick between the
     * friend and login paths.
     */
    private var isZZCodeMode = false
    private var dialog: DialogBuilder? = null
    private var delayTipUidLogin = false
    /**
     * Holds the login result while PhoneBindActivity (request 11) is open, so onActivityResult can
     * finish the login afterwards.
     */
    private var pendingLoginModel: LoginModel? = null
    /**
     * Created on the thread that builds the activity; scan listener callbacks are posted here so
     * the UI work runs on that looper.
     */
    private val handler = Handler()
    /**
     * Default toast for any rejected scan; setupViews replaces it with extraToastText when that is
     * present and not blank.
     */
    var toastText = "这个不是正确的二维码，请根据步骤提示扫描正确的账号二维码哦~"

    override fun getLayoutId(): Int {
        return R.layout.family_activity_scan_code
    }

    // 超时仍未扫码成功时弹出的提示
    private val overtimeTipRunnable = Runnable {
        // Declared before the builder so the confirm and close lambdas can dismiss a dialog that
        // is only assigned after build.
        var overtimeDialog: DialogBuilder? = null
        val builder = DialogBuilder.builder()
        builder.setMessage(getString(R.string.family_scan_code_overtime_tip))
        builder.setType(1)
        builder.setLineSpacing(1.25f)
        builder.setButtonText("知道了")
        builder.setOnConfirm {
            this.openWatchCodeLogin()
            overtimeDialog?.dismiss()
        }
        builder.setOnClose {
            qrScanView.startScan()
            overtimeDialog?.dismiss()
        }
        overtimeDialog = builder.build(this)

        overtimeDialog?.show()
    }

    /**
     * Acts only when launched with the delay flag. The delay is loginErrorDelayTime in seconds: 8
     * gives 8000 ms, while null, 0 or negative falls back to 10000 ms. Removing first keeps
     * repeated onResume calls from queuing two tips.
     */
    fun scheduleOvertimeTip() {
        if (!this.delayTipUidLogin) {
            return
        }
        val delayMs = (App.getFamilyInitModel()?.loginErrorDelayTime ?: 0) * 1000L
        handler.removeCallbacks(overtimeTipRunnable)
        // 未配置时默认 10 秒
        handler.postDelayed(overtimeTipRunnable, if (delayMs > 0) delayMs else 10_000L)
    }

    /**
     * Forwards the watch-code tip only when non-empty. Request code 1 is handled in
     * onActivityResult, which closes this screen on RESULT_OK.
     */
    private fun openWatchCodeLogin() {
        val tip = intent.getStringExtra("extraWatchCodeText")
        val watchIntent = Intent(this, WatchCodeLoginActivity::class.java)
        if (!tip.isNullOrEmpty()) {
            watchIntent.putExtra("extraWatchCodeText", tip)
        }
        this.startActivityForResult(watchIntent, 1)
    }

    /**
     * Called once from onCreate. It reads the extras, wires the scanner, sizes the scan box and
     * shows the controls for the chosen mode.
     */
    fun setupViews() {
        delayTipUidLogin = intent.getBooleanExtra("extraDelayTipUidLogin", false)
        intent.getStringExtra("extraToastText")?.let {
            toastText = it
        }
        // Restores the default so a blank extra cannot produce an empty toast.
        if (toastText?.isBlank() == true) {
            toastText = "这个不是正确的二维码，请根据步骤提示扫描正确的账号二维码哦~"
        }
        val loginText = intent.getStringExtra("extraLoginText")
        if (loginText != null && !loginText.isBlank()) {
            tvBottom.text = loginText
        }
        qrScanView.setScanListener(object : ScanListener {
            override fun onOpenCameraError() {
                handler.post {
                    ToastHelper.show("相机被占用或没有相机权限，请检查")
                }
            }

            override fun onScanSuccess(result: String?, format: BarcodeFormat?) {
                handler.post {
                    handleScanResult(result)
                }
            }
        }) // 设置扫码回调
        qrScanView.setZoomEnabled(false) // 不使用扫码控件的放大缩小功能
        qrScanView.setScanMode(2) // 设置扫码模式

        val box = qrScanView.scanBox

        // The top offset is measured from a vertically centred box and places its top 140dp from
        // the screen top. Example: height 2000 px, density 3, border 852 px, 140dp = 420 px, so
        // the offset is 420 − (2000 − 852) / 2 = −154.
        val size = ScreenUtils.getScreenSize(this)
        val screenWidth = size[0]
        val screenHeight = size[1]
        //扫描框大小
        val borderSize = DensityUtil.dp2px(if (WindowFlags.isSmallScreen()) 234f else 284f).toFloat()
        //扫描框顶部偏移
        val boxTopOffset = DensityUtil.dp2px(140f).toFloat() - ((screenHeight - borderSize) * 0.5f)
        box.setBorderSize(borderSize.toInt())
        box.setBoxTopOffset(boxTopOffset.toInt())
        box.setMaskColor(Color.parseColor("#B3FFFFFF"))
        box.setScanNoticeText("")

        // ClickGuard.isFastClick drops rapid repeat taps, so one burst of taps cannot finish the
        // screen or open the login screen twice.
        btnBack.setOnClickListener {
            if (ClickGuard.isFastClick()) {
                return@setOnClickListener
            }
            finish()
        }
        btnWatchLogin.setOnClickListener {
            if (ClickGuard.isFastClick()) {
                return@setOnClickListener
            }
            openWatchCodeLogin()
        }
        isZZCodeMode = intent.getBooleanExtra("extraScanZZCode", false)
        clZZCode.visibility = if (isZZCodeMode) View.VISIBLE else View.GONE
        // Friend mode hides the login controls and shows the user's own zz code as a generated QR
        // image.
        if (isZZCodeMode) {
            tvTitle.text = "扫码加好友"
            tvBottom.visibility = View.GONE
            tvSubTitle.text = "将同学的只只码放入框内,即可自动扫码哦"
            tvTitle.visibility = View.VISIBLE
            btnWatchLogin.visibility = View.GONE
            viewRedDot.visibility = View.GONE
            (tvSubTitle.layoutParams as ConstraintLayout.LayoutParams)?.topMargin =
                DensityUtil.dp2px(20f)
            // A QR image is generated only when zzCodeUrl is non-null and non-empty. If generation
            // returns null, ivQrCode keeps its current image.
            App.getFamilyInitModel()?.zzCodeUrl?.let {
                if (it.isNotEmpty()) {
                    QrCodeUtils.createQrCodeBitmap(
                        App.getFamilyInitModel()!!.zzCodeUrl,
                        DensityUtil.dp2px(130f),
                        DensityUtil.dp2px(130f),
                        Color.parseColor("#006F56")
                    )?.let {
                        ivQrCode.setImageBitmap(it)
                    }
                }
            }
            tvSubTitleLogin.visibility = View.INVISIBLE
            gNormalTitle.visibility = View.VISIBLE
            gNormalTitle.requestLayout()
        } else {
            // The string given to indexOf and the one given to SpannableString must stay identical
            // and contain the keyword, so the colour span covers exactly the 【手表号登录】 characters.
            val keyword = "【手表号登录】"
            var startIndex = 0
            startIndex =
                "将手表上的二维码放入框内，即可自动扫码哦～如果扫不上也可以点击右上角的【手表号登录】按钮输入登录".indexOf(keyword)
            val tipsMsg =
                SpannableString("将手表上的二维码放入框内，即可自动扫码哦～如果扫不上也可以点击右上角的【手表号登录】按钮输入登录");
            tipsMsg.setSpan(
                ForegroundColorSpan(Color.parseColor("#C7653B")),
                startIndex,
                startIndex + keyword.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            );
            tvSubTitleLogin.text = tipsMsg
            tvSubTitleLogin.visibility = View.VISIBLE
            gNormalTitle.visibility = View.INVISIBLE
            gNormalTitle.requestLayout()
        }
    }

    fun handleScanResult(result: String?) {
        try {
            val url = URL(result)
            if (isZZCodeMode) {
                handleZzCodeUrl(url)
                return
            }
            val userShareKey =
                url.query.split("&").firstOrNull { it.startsWith("user_share_key") }
                    ?.substringAfter("=")
            if (userShareKey.isNullOrEmpty()) {
                ToastHelper.show(toastText)
                qrScanView.startScan()
                return
            }
            // A valid login code cancels the pending overtime tip.
            handler.removeCallbacks(overtimeTipRunnable)
            val spannableString =
                SpannableString("扫码成功！\n小朋友需要先在手表上退出只只学园App才能在这个机器上接着玩哦~")
            // The first 5 characters, the success headline, are shown at double size and the rest
            // at 1.3×.
            spannableString.setSpan(RelativeSizeSpan(2.0f), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(
                RelativeSizeSpan(1.3f),
                5,
                spannableString.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            val builder = DialogBuilder.builder()
            builder.setMessage(spannableString)
            builder.setType(1)
            builder.setLineSpacing(1.25f)
            builder.setButtonText("知道了")
            // The dialog stays open until the request reports back. On failure scanning restarts;
            // on success checkBindPhoneThenLogin has already moved on.
            builder.setOnConfirm {
                loginWithShareKey(userShareKey) { success ->
                    if (!success) {
                        qrScanView.startScan()
                    }
                    dialog?.dismiss()
                }
            }
            builder.setOnClose {
                qrScanView.startScan()
                dialog?.dismiss()
            }
            // Kept in a field so the confirm and close callbacks can dismiss it.
            dialog = builder.build(this)

            dialog?.show()
        } catch (e: Exception) {
            e.printStackTrace()
            ToastHelper.show(toastText)
            qrScanView.startScan()
        }
    }

    /**
     * Parses the query the same way as the login path. It rejects a missing code and the user's
     * own id, compared as text. The source defaults to "qr_code" when absent. The caller receives
     * result code 10, and the screen closes 500 ms later through a new Handler, not the shared
     * one.
     */
    fun handleZzCodeUrl(url: URL) {
        val zzCode =
            url.query.split("&").firstOrNull { it.startsWith("zz_code") }?.substringAfter("=")
        val zzCodeSource =
            url.query.split("&").firstOrNull { it.startsWith("source") }?.substringAfter("=")
        if (zzCode.isNullOrEmpty()) {
            ToastHelper.show(toastText)
            qrScanView.startScan()
            return
        }
        if (zzCode == AccountManager.getUserId().toString()) {
            ToastHelper.show("不能搜索自己嗷")
            qrScanView.startScan()
            return
        }
        ToastHelper.show("扫描成功")
        val realZzCodeSource = if (zzCodeSource.isNullOrEmpty()) "qr_code" else zzCodeSource
        val intent = Intent()
        intent.putExtra("extraScanZZCodeResult", zzCode)
        intent.putExtra("extraScanZZCodeSourceResult", realZzCodeSource)
        this.setResult(10, intent)
        Handler().postDelayed({
            finish()
        }, 500)
    }

    /**
     * Sends user_share_key to watchUidLogin with a loading indicator. On success it runs the
     * bind-phone check before calling callback(true); any error calls callback(false).
     */
    private fun loginWithShareKey(shareKey: String, callback: ((Boolean) -> Unit)?) {
        val param: MutableMap<String, Any> = HashMap()
        param["user_share_key"] = shareKey
        val requester = ApiHolder.getInstance().getApi().watchUidLogin(param)
        requester.setShowLoading(true)
        requester.onSuccess { model: LoginModel ->
            checkBindPhoneThenLogin(model)
            callback?.invoke(true)
        }
        requester.setOnError {
            callback?.invoke(false)
        }
        requester.bindActivity(this)
    }

    /**
     * Without a bound phone, the model is parked and PhoneBindActivity is opened with its
     * authToken under request 11. Otherwise login completes at once.
     */
    private fun checkBindPhoneThenLogin(model: LoginModel) {
        val phone = model.appInfo?.bindPhoneInfo?.phone
        if (phone.isNullOrEmpty()) {
            pendingLoginModel = model
            PhoneBindActivity.startForResult(this, false, model.authToken, 11)
            return
        }
        completeLogin(model)
    }

    /**
     * Request 1 with RESULT_OK closes this screen, and request 10 opens MainActivity. Request 11
     * completes the parked login whatever result code comes back.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            finish()
        }
        if (requestCode == 10) {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
        if (requestCode == 11) {
            pendingLoginModel?.let { completeLogin(it) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViews()
    }

    /**
     * Clearing all callbacks and messages with a null token also drops any scan result still
     * queued for the handler.
     */
    override fun onDestroy() {
        qrScanView.onDestroy()
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * The camera is released and the tip cancelled here, and both are restarted in onResume, so
     * the tip timer starts from zero each time the screen returns.
     */
    override fun onPause() {
        super.onPause()
        qrScanView.stopScan()
        qrScanView.closeCamera()
        handler.removeCallbacks(overtimeTipRunnable)
    }

    override fun onResume() {
        super.onResume()
        qrScanView.openCamera()
        qrScanView.startScan()
        scheduleOvertimeTip()
    }

    /**
     * Login state is updated and initLoginInfo runs before MainActivity starts. This screen then
     * finishes, so it is not left on the back stack.
     */
    fun completeLogin(model: LoginModel) {
        if (model.isOldUser) {
            ToastHelper.show("欢迎回来~")
        }

        if (model.isWatchVisitor) {
            AccountManager.setWatchVisitor(true)
        }

        App.setNeedLogin(false)
        model.initLoginInfo()
        startActivity(Intent(this, MainActivity::class.java))

        finish()
    }

}
