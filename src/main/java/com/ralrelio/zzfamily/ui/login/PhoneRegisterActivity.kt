/*
 * Handles phone registration: onCreate wires the back button and the phone input, whose confirm
 * callback passes phone and captcha to registerWithPhone, then restyles the layout for the
 * alternate style. registerWithPhone calls the same phoneLogin endpoint with is_registry set,
 * shows a refusal as a toast and otherwise stores the model through the base class.
 */
package com.ralrelio.zzfamily.ui.login

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import com.alibaba.android.arouter.facade.annotation.Route
import com.ralrelio.zzfamily.R
import com.ralrelio.zzfamily.ui.base.LoginBaseActivity
import kotlinx.android.synthetic.main.activity_phone_register.*
import unnamed.ApiHolder
import unnamed.AppVariant
import unnamed.ClickDebouncer
import unnamed.ClickGuard
import unnamed.ToastHelper

@Route(path = "/zzfamily/phoneRegisterActivity")
class PhoneRegisterActivity : LoginBaseActivity() {

    override fun getLayoutId() = R.layout.activity_phone_register

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sbBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (ClickGuard.onClick(v)) return
                finish()
            }
        })
        phoneInput.setOnClickConfirm { phone, captcha ->
            registerWithPhone(phone, captcha)
        }
        adjustBottomLayout()
    }

    fun adjustBottomLayout() {
        // In the default style nothing here runs, so the title and top background views keep the
        // visibility set in the layout file.
        if (!AppVariant.isAlternateStyle()) return
        clRoot.setBackgroundColor(Color.parseColor("#D3F5F5"))
        viewTitle.visibility = View.VISIBLE
        viewTopBg.visibility = View.VISIBLE
        (viewBottom as View).setBackgroundResource(R.drawable.bg_3he1_denglu_di)
        viewTitle.setBackgroundResource(R.drawable.bg_3he1_denglushouye_dingbu_pingban)
        // Zero width and height make both sides match constraints, so ConstraintLayout sizes the
        // view from the ratio; for example, a width of 520 gives a height of 456.
        viewBottom.updateLayoutParams<ConstraintLayout.LayoutParams> {
            width = 0
            height = 0
            dimensionRatio = "520:456"
        }
    }

    fun registerWithPhone(phone: String, captcha: String) {
        // A rapid repeat confirm is dropped; unlike phone login, this call requests no loading
        // indicator.
        if (ClickDebouncer.isRapidClick()) return
        val params = hashMapOf<String, Any>(
            "phone" to phone,
            "captcha" to captcha,
            "is_registry" to "1"
        )
        val pageApi = ApiHolder.instance.api
        // Registration uses the phoneLogin endpoint, with is_registry set to "1". A success is
        // treated as logged in only when isLogin is set; otherwise the server's message is shown.
        val call = pageApi.phoneLogin(params)
        call.onSuccess { model ->
            if (!model.isLogin) {
                ToastHelper.show(model.errMessage)
                return@onSuccess
            }
            setLoginModel(model)
            onLoginSuccess()
        }
        call.bindActivity(this)
    }
}
