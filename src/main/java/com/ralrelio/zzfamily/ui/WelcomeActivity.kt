/*
 * Shows the welcome screen before login. It builds the agreement sentence with two underlined,
 * colored, clickable links, and enables the new-account and old-account buttons only while the
 * agreement checkbox is selected. On start it fetches pre-login data, whose texts are later passed
 * to the QR scan screen. Unless the stored agreement flag is already true, it also fetches the
 * privacy text and shows an agreement dialog. Confirming stores the flag and calls App.initOnce,
 * while cancelling closes the screen. The old-account button checks camera permission before
 * scanning.
 */
package com.ralrelio.zzfamily.ui

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import com.ralrelio.common_watch.utils.zzrouter.ZZRouter
import com.ralrelio.zzfamily.App
import com.ralrelio.zzfamily.R
import com.ralrelio.zzfamily.base.BaseBindingActivity
import com.ralrelio.zzfamily.databinding.ActivityWelcomeBinding
import com.ralrelio.zzfamily.ui.login.ScanQrCodeActivity
import com.ralrelio.zzfamily.ui.setting.WebActivity
import com.ralrelio.zzfamily.view.CommonDialog
import com.ralrelio.zzfamily.view.dialog.AgreementDialog
import unnamed.FamilyAppStrings
import unnamed.ApiHolder
import unnamed.ClickDebouncer
import unnamed.ClickGuard
import unnamed.CrashReporter
import unnamed.DeviceUtils
import unnamed.FamilyAppCache
import unnamed.H5Urls
import unnamed.PermissionCallback
import unnamed.PermissionHelper
import unnamed.PreferenceStore

/**
 * 登录欢迎页
 */
class WelcomeActivity : BaseBindingActivity() {

    /**
     * LazyThreadSafetyMode.NONE skips synchronization, so the binding must first be touched from
     * the main thread, as getViewBinding and the view callbacks do.
     */
    val mBinding: ActivityWelcomeBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityWelcomeBinding.inflate(layoutInflater)
    }

    override fun getViewBinding() = mBinding

    /**
     * Both stay null until familyBeforeLogin succeeds, so a scan started earlier passes nulls to
     * ScanQrCodeActivity.
     */
    private var loginText: String? = null
    private var watchCodeText: String? = null

    override fun initViews(savedInstanceState: Bundle?) {
        // Runs before the views are built and before any request is sent.
        CrashReporter.setEnabled(false)
        setupViews()
        loadFamilyBeforeLogin()
    }

    override fun onResume() {
        super.onResume()
        PreferenceStore.getValue(
            "PreferenceAgreeAgreement",
            false
        )
    }

    private fun setupViews() {
        mBinding.viewTop.text = "欢迎来到${FamilyAppStrings.getAppName()}"
        // The checkbox starts selected, so updateButtonsEnabled enables both buttons on first
        // display.
        mBinding.ivAgreement.isSelected = true
        updateButtonsEnabled()
        mBinding.viewAgreementClick.setOnClickListener {
            // A true result from ClickGuard.onClick drops the tap, leaving the checkbox and the
            // buttons unchanged.
            if (ClickGuard.onClick(it)) return@setOnClickListener
            mBinding.ivAgreement.isSelected =
                !mBinding.ivAgreement.isSelected
            updateButtonsEnabled()
        }
        mBinding.btnNewAccount.setOnClickListener(PhoneLoginClickListener)
        mBinding.btnOldAccount.setOnClickListener {
            if (ClickGuard.onClick(it)) return@setOnClickListener
            if (ClickDebouncer.isRapidClick()) return@setOnClickListener
            checkCameraPermissionAndScan()
        }

        // The text is 16 characters long. The range length-4 to length covers indices 12 to 16,
        // the last four characters. The range length-9 to length-5 covers indices 7 to 11, the
        // four characters before the single connecting character at index 11. Editing this text
        // shifts every range below.
        val spanAgreementStr = SpannableString("我已阅读并同意用户协议和隐私政策")
        spanAgreementStr.setSpan(
            UnderlineSpan(),
            spanAgreementStr.length - 4,
            spanAgreementStr.length,
            0
        )
        spanAgreementStr.setSpan(
            UnderlineSpan(),
            spanAgreementStr.length - 9,
            spanAgreementStr.length - 5,
            0
        )
        spanAgreementStr.setSpan(
            ForegroundColorSpan(Color.parseColor("#FF6F3B1D")),
            spanAgreementStr.length - 4,
            spanAgreementStr.length,
            0
        )
        spanAgreementStr.setSpan(
            ForegroundColorSpan(Color.parseColor("#FF6F3B1D")),
            spanAgreementStr.length - 9,
            spanAgreementStr.length - 5,
            0
        )
        val clickTermsOfService: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                if (ClickDebouncer.isRapidClick()) return
                WebActivity.start(this@WelcomeActivity, H5Urls.userAgreementUrl())
            }

            // The empty override keeps the base ClickableSpan from restyling the link, so only the
            // spans set above color and underline it.
            override fun updateDrawState(ds: TextPaint) {
            }
        }
        val clickPrivacy: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                if (ClickDebouncer.isRapidClick()) return
                WebActivity.start(this@WelcomeActivity, H5Urls.privacyPolicyUrl())
            }

            override fun updateDrawState(ds: TextPaint) {
            }
        }
        // The privacy link takes the last four characters, and the terms link takes the earlier
        // range.
        spanAgreementStr.setSpan(
            clickPrivacy,
            spanAgreementStr.length - 4,
            spanAgreementStr.length,
            0
        )
        spanAgreementStr.setSpan(
            clickTermsOfService,
            spanAgreementStr.length - 9,
            spanAgreementStr.length - 5,
            0
        )
        // LinkMovementMethod is required for the ClickableSpan taps to reach onClick.
        mBinding.tvAgreement.movementMethod = LinkMovementMethod.getInstance()
        mBinding.tvAgreement.setText(spanAgreementStr)
        // Called only after the spans are set, so the agreement dialog may appear over fully built
        // text.
        loadPrivacyPolicy()

        if (DeviceUtils.isLongScreen()) {
            mBinding.viewBottom.setBackgroundResource(R.drawable.bg_3he1_denglu_di)
            // On long screens the bottom view gets a different drawable, and its constraint ratio
            // becomes 520 wide to 456 high.
            mBinding.viewBottom.updateLayoutParams<ConstraintLayout.LayoutParams> {
                dimensionRatio = "520:456"
            }
        }
    }

    private fun updateButtonsEnabled() {
        mBinding.btnOldAccount.isEnabled = mBinding.ivAgreement.isSelected
        mBinding.btnNewAccount.isEnabled = mBinding.ivAgreement.isSelected
    }

    private fun checkCameraPermissionAndScan() {
        val perms = listOf(Manifest.permission.CAMERA)
        // The callback setup is skipped when CAMERA is already held, and the scan starts directly.
        if (!PermissionHelper.hasPermissions(this, perms)) {
            PermissionHelper.of(this)
                .permissions(perms)
                .callback(object : PermissionCallback {
                    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                        // A grant that does not cover every requested permission is handled like a
                        // denial.
                        if (all) {
                            startScan()
                        } else {
                            showCameraDeniedDialog()
                        }
                    }

                    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                        showCameraDeniedDialog()
                    }
                })
        } else {
            startScan()
        }
    }

    private fun startScan() = ScanQrCodeActivity.start(this, loginText, watchCodeText, true)

    private fun loadFamilyBeforeLogin() {
        val request = ApiHolder.instance.api.familyBeforeLogin(emptyMap())
        request.setOnSuccess {
            // The cached QR code URL is only overwritten when the response carries a non-null
            // value.
            it.qrCodeUrl?.also { FamilyAppCache.INSTANCE.setQrCodeUrl(it) }
            loginText = it.loginText
            watchCodeText = it.watchCodeText
        }
        // Failures are dropped silently, so loginText and watchCodeText keep their null values.
        request.setOnError(IgnoreErrorHandler)
        request.bindActivity(this)
    }

    private fun loadPrivacyPolicy() {
        // Once the flag is stored as true, no request is sent and no dialog is shown on later
        // launches.
        if (PreferenceStore.getValue(
                "PreferenceAgreeAgreement",
                false
            )) {
            return
        }
        val request = ApiHolder.instance.api.getUserPrivacy(emptyMap())
        request.setOnSuccess {
            showAgreementDialog(it.privacyTitle,it.privacyMessage)
        }
        // On failure the dialog still appears, with a null title and null content.
        request.setOnError {
            showAgreementDialog(null,null)
        }
        request.bindActivity(this)
    }

    private fun showAgreementDialog(title:String?,content:String?) {
        val dialog = AgreementDialog(this)
        // Declining the agreement closes the welcome screen.
        dialog.setCancelCallback {
            finish()
        }
        dialog.setConfirmCallback {
            // The flag is written first, so a later loadPrivacyPolicy returns early. The checkbox
            // is then reselected and the buttons are re-enabled.
            PreferenceStore.putValue(
                "PreferenceAgreeAgreement",
                true
            )
            mBinding.ivAgreement.isSelected = true
            updateButtonsEnabled()
            App.initOnce(application)
        }

        dialog.show()
    }

    /**
     * A stateless singleton shared by every request that ignores its errors.
     */
    private object IgnoreErrorHandler : (Throwable) -> Unit {
        override fun invoke(t: Throwable) {
            // ignore
        }
    }

    private fun showCameraDeniedDialog() {
        // Both listeners capture this variable while it is still null. It is assigned before show,
        // so any tap after the dialog is displayed can dismiss it.
        var dialog: CommonDialog? = null
        val builder = CommonDialog.builder()
        builder.setContent("小朋友拒绝了使用相机哦，需要到“设置”手动开启权限哦~")
        builder.setOnConfirmListener {
            // Opens the system details page for this package, where the user can grant the camera
            // permission.
            val intent = Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:$packageName")
            )
            startActivity(intent)
            dialog?.dismiss()
        }
        builder.setOnCancelListener { dialog?.dismiss() }
        builder.setButtonText("确认")
        builder.setShowCloseButton(true)
        dialog = builder.createDialog(this)
        dialog.show()
    }

    /**
     * A stateless object that captures no activity. It opens the phone login screen by route path
     * after both click checks pass.
     */
    private object PhoneLoginClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            if (ClickGuard.onClick(v)) return
            if (ClickDebouncer.isRapidClick()) return
            ZZRouter.build("/zzfamily/PhoneLoginActivity").navigate()
        }
    }
}
