/*
 * Builds a phone-number login form that reads its styled attributes, wires text watchers and click
 * handlers, and drives a captcha countdown. Entering a valid mobile number requests a captcha from
 * the API automatically. On success, the send button is swapped for a countdown label that onTick
 * updates, and onFinish swaps it back. The confirm button is enabled only when the phone field has
 * 11 characters, the captcha field is non-empty, the agreement checkbox is selected (new layout
 * with agreement on), and canConfirm passes. Agreement acceptance is stored in KeyValueStore under
 * KEY_AGREEMENT, the same key SaveAgreementAction writes.
 */
package com.ralrelio.zzfamily.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.text.Editable
import android.text.InputType
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.ralrelio.zzfamily.R
import com.ralrelio.zzfamily.ui.setting.WebActivity
import com.ralrelio.zzfamily.view.dialog.AgreementDialog

import kotlinx.android.synthetic.main.view_phone_input.view.*

import unnamed.ApiHolder
import unnamed.ClickDebouncer
import unnamed.ClickGuard
import unnamed.CountDownTimer
import unnamed.DensityUtil
import unnamed.FeatureFlags
import unnamed.H5Urls
import unnamed.KeyValueStore
import unnamed.Md5Utils as StringUtils
import unnamed.ToastHelper

/**
 * Receives the phone text and the captcha text, in that order, when confirm is clicked.
 */
typealias ConfirmCasterListener = (String, String) -> Unit

class PhoneInputView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), CountDownTimer.TickListener {
    /**
     * While null, updateConfirmButton treats this check as passed.
     */
    private var canConfirm: (() -> Boolean)? = null

    private var confirmListener: ConfirmCasterListener? = null

    private var agreementListener: ((Boolean) -> Unit)? = null

    fun setOnClickConfirm(onClickConfirm: ConfirmCasterListener) {
        this.confirmListener = onClickConfirm
    }

    fun setAgreementListener(agreementListener: (Boolean) -> Unit){
        this.agreementListener = agreementListener
    }

    /**
     * Sent as the is_login field of each captcha request; stays "0" unless set.
     */
    fun setIsLogin(isLogin: String) {
        this.isLogin = isLogin
    }

    private var isLogin: String = "0"

    /**
     * Read from styleable index 4; it only has an effect when the new-layout flag is also on.
     */
    private var agreementEnabled = false

    private var captchaTimer: CountDownTimer? = null

    init {
        // Inflation must come before applyAttributes, which reads the inflated child views. The
        // timer must exist before any click can start it.
        LayoutInflater.from(context).inflate(R.layout.view_phone_input, this, true)
        val attr = context.obtainStyledAttributes(attrs, R.styleable.PhoneInputView)
        captchaTimer = CountDownTimer()
        applyAttributes(attr)
    }

    companion object {
        const val KEY_AGREEMENT = "PreferenceAgreeAgreement"
    }

    private fun getVerificationCode() {
        val phone = etPhone.text.toString()
        // A failed check shows a toast instead of calling the API.
        if (StringUtils.validateMobile(phone)) {
            sendCaptcha3(phone)
        } else {
            ToastHelper.show("请输入正确的手机号码")
        }
    }

    private fun updateLayout() {
        if (FeatureFlags.isNewLayout().not()) return

        // The layout params are mutated and then reassigned so each view picks up the new size and
        // margins.
        tvTitle.textSize = 22F
        (etPhone.layoutParams as ConstraintLayout.LayoutParams).apply {
            height = (DensityUtil.dpToPx(62F))
            leftMargin = DensityUtil.dpToPx(60F)
            rightMargin = DensityUtil.dpToPx(60F)
            topMargin = DensityUtil.dpToPx(10F)
        }.let {
            etPhone.layoutParams = it
        }
        (etCaptcha.layoutParams as ConstraintLayout.LayoutParams).apply {
            height = (DensityUtil.dpToPx(62F))
            topMargin = DensityUtil.dpToPx(15F)
        }.let {
            etCaptcha.layoutParams = it
        }
        (sbConfirm.layoutParams as ConstraintLayout.LayoutParams).apply {
            topMargin = DensityUtil.dpToPx(40F)
        }.let {
            sbConfirm.layoutParams = it
        }

        if (agreementEnabled) {
            setupAgreement()
        }
    }

    private fun applyAttributes(attr: TypedArray) {
        // Indices into R.styleable.PhoneInputView
        tvTitle.text = attr.getText(5) ?: "手机号登陆"
        // The title defaults to visible, while the hint below defaults to hidden.
        tvTitle.visibility = if (attr.getBoolean(6, true)) View.VISIBLE else View.GONE
        tvHint.text = attr
                .getText(2)
                ?: "国家规定：绑定手机号后才可以接着登录使用App哦"
        tvHint.visibility = if (attr.getBoolean(1, false)) View.VISIBLE else View.GONE
        etPhone.hint = attr.getText(3)
                ?: "手机号码"
        etCaptcha.hint = attr.getText(0)
                ?: "验证码"

        agreementEnabled = attr.getBoolean(4, false)

        // Runs once before any watcher is attached, so the button starts disabled for empty
        // fields.
        updateConfirmButton()
        etPhone.inputType = InputType.TYPE_CLASS_NUMBER
        etCaptcha.inputType = InputType.TYPE_CLASS_NUMBER
        etPhone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The clear control shows only while the phone field has text.
                groupClear.visibility =  if (s!!.length > 0) View.VISIBLE else View.INVISIBLE
                groupClear.requestLayout()
                // Each phone edit re-checks the number. A valid number triggers a captcha request
                // while the send button is visible, and an invalid one cancels any countdown.
                validatePhoneInput()
                updateConfirmButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        etCaptcha.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateConfirmButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        viewClearClick.setOnClickListener {
            if (ClickGuard.onClick(it)) {
                return@setOnClickListener
            }
            etPhone.text.clear()
            etCaptcha.text.clear()
        }

        tvGetCaptcha.setOnClickListener {
            if (ClickGuard.onClick(it)) {
                return@setOnClickListener
            }
            //倒计时
            getVerificationCode()
        }
        sbConfirm.setOnClickListener {
            if (ClickGuard.onClick(it)) {
                return@setOnClickListener
            }
            confirmListener?.invoke(etPhone.text.toString(),etCaptcha.text.toString())
            // After handing over the values, any countdown is cancelled and the send button
            // returns.
            resetCaptchaButton()
        }

        // Recycled only after all indices have been read, since a recycled TypedArray must not be
        // used again.
        attr.recycle()
        updateLayout()
    }

    /**
     * Once the request succeeds, the send button is hidden, so later valid edits see it as not
     * visible and do not request again.
     */
    @SuppressLint("SetTextI18n")
    private fun sendCaptcha3(phone: String) {
        val map = HashMap<String, Any>()
        map["phone"] = phone
        map["is_login"] = isLogin
        val call = ApiHolder.instance.api.sendCaptcha(map)
        call.setShowLoading(true)
        call.setOnSuccess {
            setCaptchaVisible(false)
            // On a success response, the countdown is 60 seconds, and any returned captcha is
            // toasted. Otherwise the server's leftTime is used; for example, 25 starts a 25000 ms
            // timer.
            var timeLeft = 60
            if (it.isSuccess) {
                if (!it.captcha.isNullOrBlank()) {
                    ToastHelper.show(it.captcha)
                }
            } else {
                timeLeft = it.leftTime
            }
            tvGetCaptchaCountDown.text = context.getString(R.string.family_count_down_send_captcha, timeLeft)
            // Passing this view as the listener routes ticks to onTick and completion to onFinish.
            captchaTimer?.start(timeLeft * 1000L, this)
            etCaptcha.requestFocus()
        }
        call.execute()
    }

    override fun onTick(event: CountDownTimer.TickEvent?) {
        // A null event formats a null seconds value into the string.
        tvGetCaptchaCountDown.text = context.getString(R.string.family_count_down_send_captcha, event?.secondsLeft)
    }

    private fun setCaptchaVisible(visible: Boolean) {
        tvGetCaptcha.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        tvGetCaptchaCountDown.visibility = if (visible) View.INVISIBLE else View.VISIBLE
    }

    private fun validatePhoneInput() {
        val phone = etPhone.text.toString()
        if (StringUtils.validateMobile(phone)) {
            if (tvGetCaptcha.visibility == View.VISIBLE) {
                getVerificationCode()
            }
        } else {
            resetCaptchaButton()
        }
    }

    /**
     * Does nothing if acceptance is already stored. Otherwise, after a successful fetch, a dialog
     * is shown. Cancelling unchecks the box, refreshes the button and notifies the listener.
     * Confirming stores acceptance through SaveAgreementAction.
     */
    private fun showUserPrivacy(){//获取隐私协议

        if (KeyValueStore.get(KEY_AGREEMENT, false)) {
            return
        }

        val call = ApiHolder.instance.api.getUserPrivacy(emptyMap())
        call.setOnSuccess {
            AgreementDialog(getContext()).apply {
                setCancelCallback {//不允许协议
                    ivIpAgreement.isSelected = false
                    updateConfirmButton()
                    agreementListener?.invoke(ivIpAgreement.isSelected)
                }
                setConfirmCallback(SaveAgreementAction)
            }.show()
        }
        call.execute()
    }

    private fun setupAgreement() {
        if (FeatureFlags.isNewLayout().not()) return

        groupAgreement.visibility = if (agreementEnabled) View.VISIBLE else View.INVISIBLE

        // The box starts checked on every setup, and the listener is told immediately.
        ivIpAgreement.isSelected = true

        notifyAgreementChanged()

        viewIpAgreementClick.setOnClickListener {
            if (ClickGuard.onClick(it)) return@setOnClickListener
            // Checking stores acceptance. Unchecking leaves the stored flag as it was, but still
            // disables confirm.
            ivIpAgreement.isSelected = ivIpAgreement.isSelected.not()

            //在此处保存一下用户协议
            if (ivIpAgreement.isSelected){
                KeyValueStore.put(KEY_AGREEMENT, true)
            }
            notifyAgreementChanged()
        }

        // Offsets count from the end of this 16-character text. length - 4 to length covers
        // characters 12 to 16, which open the privacy policy. length - 9 to length - 5 covers
        // characters 7 to 11, which open the user agreement. The single character between the two
        // ranges is not styled.
        val textContent = SpannableString("我已阅读并同意用户协议和隐私政策").apply {
            setSpan(
                UnderlineSpan(),
                length - 4,
                length,
                0
            )
            setSpan(
                UnderlineSpan(),
                length - 9,
                length - 5,
                0
            )
            setSpan(
                ForegroundColorSpan(Color.parseColor("#FF6F3B1D")),
                length - 4,
                length,
                0
            )
            setSpan(
                ForegroundColorSpan(Color.parseColor("#FF6F3B1D")),
                length - 9,
                length - 5,
                0
            )
            setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // Rapid repeat taps are dropped so one tap opens one page.
                    if (ClickDebouncer.isRapidClick()) {
                        return
                    }
                    WebActivity.start(context, H5Urls.privacyPolicyUrl())
                }

                override fun updateDrawState(ds: TextPaint) {
                    // Styling comes from the underline and color spans
                }
            }, length - 4, length, 0)
            setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    if (ClickDebouncer.isRapidClick()) {
                        return
                    }
                    WebActivity.start(context, H5Urls.userAgreementUrl())
                }

                override fun updateDrawState(ds: TextPaint) {
                    // Styling comes from the underline and color spans
                }
            }, length - 9, length - 5, 0)
        }
        // Without LinkMovementMethod, taps on the text never reach the ClickableSpan handlers.
        tvIpAgreement.movementMethod = LinkMovementMethod.getInstance()
        tvIpAgreement.text = textContent

        // The dialog check runs last, after the checkbox and links are in place.
        showUserPrivacy()
    }

    private fun resetCaptchaButton() {
        // Cancelling stops further onTick and onFinish calls, so the restored send button is not
        // hidden again.
        captchaTimer?.cancel()
        tvGetCaptcha.visibility = View.VISIBLE
        tvGetCaptchaCountDown.visibility = View.INVISIBLE
    }

    private fun notifyAgreementChanged() {
        updateConfirmButton()
        agreementListener?.invoke(ivIpAgreement.isSelected)
    }

    /**
     * This is public so callers can re-evaluate the button after changing external conditions.
     * Agreement counts only when both the new layout and agreementEnabled are on; otherwise it
     * counts as accepted.
     */
    fun updateConfirmButton() {
        val agreeEnabled =
            if (FeatureFlags.isNewLayout() && agreementEnabled) {
                ivIpAgreement.isSelected
            } else {
                true
            }
        // This check counts characters rather than calling validateMobile. For example, a 10-digit
        // number keeps the button disabled even with a captcha typed.
        sbConfirm.isEnabled = etPhone.text.length == 11
                && etCaptcha.text.isNotEmpty()
                && agreeEnabled
                && (canConfirm?.invoke() ?: true)
        // The text colour follows the enabled state just set.
        sbConfirm.setTextColor(if(sbConfirm.isEnabled) Color.parseColor("#6F3B1D") else Color.parseColor("#9F948C"))
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The timer is cancelled on detach so no tick updates views that are off screen.
        captchaTimer?.cancel()
    }

    override fun onFinish() {
        // When the countdown completes, the send button is shown again so the user can request
        // another captcha.
        setCaptchaVisible(true)
    }
}
