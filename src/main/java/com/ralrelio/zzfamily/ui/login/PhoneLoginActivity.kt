/*
 * Runs the phone login screen: setupViews wires the tourist, back, register and WeChat controls
 * and the phone input, whose confirm callback passes phone and captcha to loginWithPhone. Each
 * request takes its api from ApiHolder, gets its handlers and is then bound to this activity. The
 * agreement callback toggles the WeChat and register entries. In the alternate style the layout is
 * restyled and a QR code URL is prefetched into FamilyAppCache.
 */
package com.ralrelio.zzfamily.ui.login

import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import com.alibaba.android.arouter.facade.annotation.Route
import com.ralrelio.common_watch.utils.zzrouter.ZZRouter
import com.ralrelio.zzfamily.R
import com.ralrelio.zzfamily.ui.base.LoginBaseActivity
import com.ralrelio.zzfamily.view.CommonDialog
import kotlinx.android.synthetic.main.activity_phone_login.*
import unnamed.AccountManager
import unnamed.ApiHolder
import unnamed.AppVariant
import unnamed.ClickDebouncer
import unnamed.ClickGuard
import unnamed.CrashReporter
import unnamed.DensityUtil
import unnamed.FamilyAppCache

@Route(path = "/zzfamily/PhoneLoginActivity")
class PhoneLoginActivity : LoginBaseActivity() {

    override fun getLayoutId() = R.layout.activity_phone_login

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Crash reporting is switched off right after the base onCreate, before any view is wired.
        CrashReporter.setEnabled(false)
        setupViews()
    }

    override fun onResume() {
        super.onResume()
    }

    fun applyLayoutStyle() {
        // Every change below, including the QR code fetch, runs only in the alternate style;
        // otherwise the layout file stays as it is.
        if (!AppVariant.isAlternateStyle()) return
        viewTopIcon.setBackgroundResource(R.drawable.img_login_top_baike)

        clRoot.setBackgroundColor(Color.parseColor("#D3F5F5"))
        sbBack.visibility = View.INVISIBLE
        // Margins are given in dp and converted to pixels, so the spacing keeps its size across
        // screen densities.
        phoneInput.updateLayoutParams<ConstraintLayout.LayoutParams> {
            topMargin = DensityUtil.dpToPx(22f)
        }
        tvRegister.updateLayoutParams<ConstraintLayout.LayoutParams> {
            topMargin = DensityUtil.dpToPx(20f)
        }
        sbWeChat.updateLayoutParams<ConstraintLayout.LayoutParams> {
            topMargin = DensityUtil.dpToPx(5f)
        }

        loadFamilyBeforeLogin()
    }

    fun loadFamilyBeforeLogin() {
        val pageApi = ApiHolder.getInstance().api
        val params = emptyMap<String, Any>()
        val call = pageApi.familyBeforeLogin(params)
        // Only a non-null qrCodeUrl is cached; a null one leaves any earlier cached value in
        // place.
        call.onSuccess { model ->
            val qrCodeUrl = model.qrCodeUrl
            if (qrCodeUrl != null) {
                FamilyAppCache.INSTANCE.setQrCodeUrl(qrCodeUrl)
            }
        }
        // errors are ignored here
        call.onError { }
        call.bindActivity(this)
    }

    fun setupViews() {
        btnTouristLogin.setOnClickListener {
            if (ClickGuard.onClick(it)) return@setOnClickListener
            loginAsVisitor()
        }

        phoneInput.setIsLogin("1")
        phoneInput.setOnClickConfirm { phone, captcha ->
            loginWithPhone(phone, captcha)
        }
        // The agreement state enables only the WeChat and register entries; the tourist button and
        // the phone confirm are left as they are.
        phoneInput.setAgreementListener { checked ->
            setLoginButtonsEnabled(checked)
        }

        sbBack.setOnClickListener {
            if (ClickGuard.onClick(it)) return@setOnClickListener
            finish()
        }

        // Assigning flags replaces the whole flag set with underline only, so anti-aliasing has to
        // be switched back on right after.
        tvRegister.paint.apply {
            flags = Paint.UNDERLINE_TEXT_FLAG
            isAntiAlias = true
        }
        tvRegister.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (ClickGuard.onClick(v)) return
                // Two checks run in turn, ClickGuard for this view and then the rapid-click check,
                // and either one stops the navigation.
                if (ClickDebouncer.isRapidClick()) return
                ZZRouter.build("/zzfamily/phoneRegisterActivity").navigate()
            }
        })

        sbWeChat.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (ClickGuard.onClick(v)) return
                if (ClickDebouncer.isRapidClick()) return
                ZZRouter.build("/zzfamily/WechatLoginActivity").navigate()
            }
        })

        applyLayoutStyle()
    }

    fun loginAsVisitor() {
        val pageApi = ApiHolder.getInstance().api
        val params = emptyMap<String, Any>()
        val call = pageApi.visitorLogin(params)
        call.setShowLoading(true)
        call.onSuccess { model ->
            setLoginModel(model)
            // Order here is: store the model, mark the account as visitor, then run
            // checkPhoneBind.
            AccountManager.setVisitorLogin(true)
            checkPhoneBind()
        }
        // errors are ignored here
        call.onError { }
        call.bindActivity(this)
    }

    fun setLoginButtonsEnabled(enabled: Boolean) {
        sbWeChat.isEnabled = enabled
        tvRegister.isEnabled = enabled
        tvRegister.setTextColor(Color.parseColor(if (enabled) "#C7653B" else "#9F948C"))
    }

    fun loginWithPhone(phone: String, captcha: String) {
        // A rapid repeat confirm is dropped before any request is built; unlike the visitor login,
        // no onError handler is set.
        if (ClickDebouncer.isRapidClick()) return
        val params = hashMapOf<String, Any>(
            "phone" to phone,
            "captcha" to captcha,
            "is_registry" to "1"
        )
        val pageApi = ApiHolder.getInstance().api
        val call = pageApi.phoneLogin(params)
        call.setShowLoading(true)
        call.onSuccess { model ->
            if (!model.isLogin) {
                // Declared first so both listeners can capture it; it is assigned before show, so
                // by the time a button is pressed it refers to the shown dialog.
                var dialog: CommonDialog? = null
                val builder = CommonDialog.builder()
                builder.setContent(model.errMessage!!)
                builder.setButtonText("知道了")
                builder.setOnConfirmListener { dialog?.dismiss() }
                builder.setOnCancelListener { dialog?.dismiss() }
                val createdDialog = builder.createDialog(this)
                dialog = createdDialog
                createdDialog.show()
                return@onSuccess
            }
            setLoginModel(model)
            onLoginSuccess()
        }
        call.bindActivity(this)
    }
}
