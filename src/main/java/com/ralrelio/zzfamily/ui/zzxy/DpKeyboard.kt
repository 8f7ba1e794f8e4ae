/*
 * A full-screen transparent dialog holding one text field and a send button, built through the
 * nested Builder, which collects the hint, button label, input filters and send callback and hands
 * them to the constructor. onCreate inflates the layout and stretches the window to the whole
 * screen, then calls setupViews, which wires the views and so must run after setContentView. Every
 * text change re-checks whether send is enabled. Tapping the backdrop hides the keyboard and
 * dismisses; send passes the trimmed text to the callback and leaves the dialog open.
 */
package com.ralrelio.zzfamily.ui.zzxy

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.ralrelio.zzfamily.R
import com.ralrelio.zzfamily.base.BaseFamilyDialog
import kotlinx.android.synthetic.main.dialog_comment.*
import unnamed.ClickGuard as ClickUtils
import unnamed.KeyboardUtils

/**
 * All settings are nullable; a null hint or send label is shown as an empty string.
 */
class DpKeyboard constructor(context: Context?,private val hint: String?, private val sendText: String?, private val inputFilters: List<InputFilter>?, private val onSendListener: ((String) -> Unit)?) :
    BaseFamilyDialog(context, R.style.TransparentDialog) {


    private fun setupViews() {
        etInput.hint = hint?: ""
        btnSend.text = sendText ?: ""

        // Only a null list keeps the layout's own filters; the Builder always passes a list, so an
        // empty one replaces them with no filters.
        inputFilters?.let {
            etInput.filters = inputFilters.toTypedArray()
        }

        // The window fills the screen and outside touches don't cancel, so a tap on this root view
        // is what closes the dialog.
        clRoot.setOnClickListener {
            if (ClickUtils.onClick(it)) {
                return@setOnClickListener
            }
            KeyboardUtils.hideKeyboard(context)
            dismiss()
        }
        // 延迟弹出软键盘
        etInput.postDelayed({
            KeyboardUtils.showKeyboard(etInput)
        }, 150)

        btnSend.setOnClickListener {
            if (ClickUtils.onClick(it)) {
                return@setOnClickListener
            }

            // The dialog is not dismissed here, so the callback decides when to close it; since
            // send is disabled for blank text, the trimmed string is normally non-empty.
            onSendListener?.invoke(etInput.text.toString().trim())
        }

        //拦截clInput的点击事件
        clInput.setOnClickListener { ClickUtils.onClick(it) }

        etInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateSendButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        // Sets the starting state, so an empty field opens with send disabled.
        updateSendButton()
    }

    private fun updateSendButton() {
        // isBlank treats whitespace-only input such as "   " as empty, so send stays disabled.
        btnSend.isEnabled = !etInput.text.toString().isBlank()
    }


    /**
     * Each setter returns this for chaining; addInputFilters appends, so repeated calls add up
     * rather than replace.
     */
    class Builder {

        private var hintText: String? = null
        private var sendText: String? = null
        private var inputFilters: MutableList<InputFilter> = arrayListOf()
        private var onSendListener: ((String) -> Unit)? = null

        fun setHintText(hintText: String): Builder {
            this.hintText = hintText
            return this
        }

        fun setOnSendListener(onClickSendListener: ((String) -> Unit)): Builder {
            this.onSendListener = onClickSendListener
            return this
        }

        fun addInputFilters(vararg inputFilter: InputFilter): Builder {
            inputFilter.forEach {
                inputFilters.add(it)
            }
            return this
        }

        fun setSendText(sendText: String): Builder {
            this.sendText = sendText
            return this
        }

        /**
         * Passes the builder's own list, not a copy, and filters are only applied when the dialog
         * is first created, so filters added after build but before show still take effect.
         */
        fun build(activity: Activity): DpKeyboard {
            return DpKeyboard(activity, hintText, sendText, inputFilters, onSendListener)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(View.inflate(context, R.layout.dialog_comment, null))
        setCanceledOnTouchOutside(false)

        // Full-size layout lets clRoot cover the screen for the tap-to-dismiss handler.
        window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        setupViews()
    }

}
