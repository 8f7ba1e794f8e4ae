package com.ralrelio.zzfamily.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.ralrelio.zzfamily.R

/**
 * The family app's dialog: the base of its own dialogs (BaseFamilyDialog), and through [Builder] the
 * plain message dialog: an optional title, the message, one confirm button and a close button.
 * Confirm runs its listener (and dismisses when [Builder.setDismissOnConfirm] is set); the close
 * button, and back when cancelable, cancel the dialog and run the cancel listener.
 */
open class CommonDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    private var config: Builder? = null

    /** The app a dialog belongs to, for the logs of the dialogs shown. */
    open fun getAppName(): String = "zzfamily"

    /**
     * Whether back and a tap outside close a dialog that lays itself out; such dialogs stay
     * cancelable unless they call setCancelable(false) themselves.
     */
    open fun isCancelable(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val config = config ?: return
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.family_dialog_common)
        if (!config.dimBackground) {
            window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        val title = findViewById<TextView>(R.id.tvDialogTitle)
        title.text = config.title
        title.visibility = if (config.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        val content = findViewById<TextView>(R.id.tvDialogContent)
        content.text = config.content
        content.gravity = config.gravity
        content.setLineSpacing(0f, config.lineSpacingMultiplier)
        val confirm = findViewById<TextView>(R.id.tvDialogConfirm)
        confirm.text = config.buttonText
        confirm.setOnClickListener {
            config.onConfirm?.invoke()
            if (config.dismissOnConfirm) {
                dismiss()
            }
        }
        val close = findViewById<View>(R.id.ivDialogClose)
        close.visibility = if (config.showCloseButton) View.VISIBLE else View.GONE
        close.setOnClickListener { cancel() }
        setCancelable(config.cancelable)
        setOnCancelListener { config.onCancel?.invoke() }
    }

    /** What the message dialog shows and does; [createDialog] builds it. */
    class Builder {
        internal var title: CharSequence? = null
        internal var content: CharSequence? = null
        internal var buttonText: CharSequence = "确定"
        internal var cancelable = false
        internal var showCloseButton = true
        internal var dimBackground = true
        internal var dismissOnConfirm = false
        internal var gravity = android.view.Gravity.CENTER
        internal var lineSpacingMultiplier = 1f
        internal var onConfirm: (() -> Unit)? = null
        internal var onCancel: (() -> Unit)? = null

        fun setTitle(title: CharSequence?) = apply { this.title = title }

        fun setContent(content: CharSequence?) = apply { this.content = content }

        fun setButtonText(text: CharSequence) = apply { buttonText = text }

        /** Whether back and a tap outside close the dialog. */
        fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }

        fun setShowCloseButton(show: Boolean) = apply { showCloseButton = show }

        fun setDimBackground(dim: Boolean) = apply { dimBackground = dim }

        fun setDismissOnConfirm(dismiss: Boolean) = apply { dismissOnConfirm = dismiss }

        /** Gravity of the message text (android.view.Gravity). */
        fun setGravity(gravity: Int) = apply { this.gravity = gravity }

        /** Line spacing of the message text, as a multiple of the font's. */
        fun setLineSpacingMultiplier(multiplier: Float) = apply { lineSpacingMultiplier = multiplier }

        fun setOnConfirmListener(listener: (() -> Unit)?) = apply { onConfirm = listener }

        fun setOnCancelListener(listener: (() -> Unit)?) = apply { onCancel = listener }

        fun createDialog(context: Context): CommonDialog {
            val dialog = CommonDialog(context, R.style.CommonDialog)
            dialog.config = this
            return dialog
        }
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
