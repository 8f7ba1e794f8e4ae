/*
 * Shows a dialog that asks a verification question before a recharge, sends the trimmed answer to
 * the server and acts on the reply. setVerifyInfo must be called before the dialog is created,
 * because onCreate calls resetForm, which reads the lateinit question info. Both callbacks must be
 * set before a reply can arrive. While the dialog is open, the answer field enables the submit
 * button through afterTextChanged. On a wrong answer, the question the server returns replaces the
 * current one and the form is cleared for another try.
 */
package com.ralrelio.zzfamily.ui.pay

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.ralrelio.zzfamily.R
import com.ralrelio.zzfamily.base.BaseDialog
import com.ralrelio.zzfamily.model.pay.GetParentVerifyInfo
import com.ralrelio.zzfamily.model.pay.SubmitParentVerify
import com.ralrelio.zzfamily.view.ScaleButton

import unnamed.ApiHolder
import unnamed.ClickGuard
import unnamed.ViewIdResources

/**
 * 充值时验证问题弹窗
 */
class PayVerifyQuestionDialog(context: Context) : BaseDialog(context, R.style.TransparentDialogAdjustNothing),
    TextWatcher {

    /**
     * Sent as "shop_type" with every answer; it stays empty unless setShopType receives a non-null
     * value.
     */
    private var shopType: String = ""
    private lateinit var getParentVerifyInfo: GetParentVerifyInfo

    //回答正确后回调
    private lateinit var submitCallBack: () -> Unit
    //问题回答错误超过限制次数
    private lateinit var limitCallBack: (limitMessage: String) -> Unit

    fun setVerifyInfo(getParentVerifyInfo: GetParentVerifyInfo) {
        this.getParentVerifyInfo = getParentVerifyInfo
    }

    fun setOnSubmitCallBack(submitCallBack: () -> Unit) {
        this.submitCallBack = submitCallBack
    }

    fun setOnLimitCallBack(limitCallBack: (limitMessage: String) -> Unit) {
        this.limitCallBack = limitCallBack
    }

    /**
     * A null argument leaves the earlier value in place rather than clearing it.
     */
    fun setShopType(shopType: String?) {
        if (shopType != null) {
            this.shopType = shopType
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs first so the question text is filled in and the button starts disabled before
        // any listener is attached.
        resetForm()
        findViewById<ScaleButton>(ViewIdResources.sbClose).setOnClickListener {
            if (ClickGuard.onClick(it)) {
                return@setOnClickListener
            }
            dismiss()
        }
        // Tapping the outer background dismisses the dialog just as the close button does.
        findViewById<ConstraintLayout>(ViewIdResources.clBg).setOnClickListener {
            if (ClickGuard.onClick(it)) {
                return@setOnClickListener
            }
            dismiss()
        }
        // The inner panel consumes every touch, so taps on the dialog body never reach the outer
        // background's dismiss listener.
        findViewById<ConstraintLayout>(ViewIdResources.clDialogBg).setOnTouchListener(ConsumeTouchListener)
        findViewById<EditText>(ViewIdResources.etAnswer).addTextChangedListener(this)
        // The filter drops a lone typed space, so an answer cannot be padded with spaces one
        // keystroke at a time.
        findViewById<EditText>(ViewIdResources.etAnswer).filters = arrayOf(NoSpaceInputFilter())
        // The keyboard's Done action submits only non-blank text and bypasses ClickGuard;
        // returning false still lets the default editor action run.
        findViewById<EditText>(ViewIdResources.etAnswer).setOnEditorActionListener { view, id, event ->
            if (id == EditorInfo.IME_ACTION_DONE && view.text.toString().isNotBlank()) {
                submitAnswer()
            }
            return@setOnEditorActionListener false
        }

        findViewById<ScaleButton>(ViewIdResources.btnSubmit).setOnClickListener {
            if (ClickGuard.onClick(it)) {
                return@setOnClickListener
            }
            submitAnswer()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.family_dialog_verify_question
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    /**
     * Blank or whitespace-only text keeps the submit button disabled.
     */
    override fun afterTextChanged(s: Editable?) {
        findViewById<ScaleButton>(ViewIdResources.btnSubmit).isEnabled =
            !findViewById<EditText>(ViewIdResources.etAnswer).text.toString().isBlank()
    }

    private fun resetForm() {
        // Clearing the text also fires afterTextChanged; the explicit disable below covers the
        // first call, made before the watcher is attached.
        findViewById<EditText>(ViewIdResources.etAnswer).setText("")
        findViewById<TextView>(ViewIdResources.tvQuestion).text = getParentVerifyInfo.question
        findViewById<ScaleButton>(ViewIdResources.btnSubmit).isEnabled = false
    }

    private fun submitAnswer() {
        // The question sent is the one currently shown, which may be a replacement from an earlier
        // wrong answer.
        ApiHolder.instance.api.submitParentVerify(mapOf("question" to getParentVerifyInfo.question,
            "answer" to findViewById<EditText>(ViewIdResources.etAnswer).text.toString().trim(),
            "shop_type" to shopType)).apply {
            showLoading = true
            successCallback = { response: SubmitParentVerify ->
                when {
                    // canRecharge is checked first, so it wins if isLimit is also set on the same
                    // response.
                    response.canRecharge -> {
                        submitCallBack()
                        dismiss()
                    }
                    response.isLimit -> {
                        limitCallBack(response.limitMessage)
                        dismiss()
                    }
                    else -> {
                        // The error tip is never hidden again, so it stays visible after the form
                        // resets with the new question.
                        findViewById<TextView>(ViewIdResources.tvErrorTips).visibility = View.VISIBLE
                        getParentVerifyInfo.question = response.question
                        resetForm()
                    }
                }
            }
        }.execute()
    }

    private object ConsumeTouchListener : View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            return true
        }
    }

    /**
     * 去掉空格的输入过滤器
     */
    private class NoSpaceInputFilter : InputFilter {
        /**
         * Returning "" discards the inserted text. Returning null keeps it as typed, so pasted
         * text containing spaces still gets through.
         */
        override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
            if (TextUtils.equals(source, " ")) {
                return ""
            }
            return null
        }
    }

}
