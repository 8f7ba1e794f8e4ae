/*
 * Shows a two-button prompt that the back key cannot close; message, button text and callbacks are
 * set as properties, either directly or copied over by Builder, before the dialog is first shown.
 * onCreate binds the two texts to the views once, so later changes to them don't show, while both
 * callbacks are read at click time and can still be swapped.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.ralrelio.zzfamily.view.ScaleButton

/**
 * The family screens' prompt: a message with a confirm and a cancel button. Confirm runs
 * [confirmCallback] and leaves the dialog open (the caller closes it when its work is done);
 * cancel closes it and runs the cancel callback. Built directly or through [Builder].
 */
class LoadingDialog(context: Context) : BaseDialog(context, R.style.NoDimDialogTheme) {

    var message: CharSequence? = null
    var positiveText: CharSequence? = null
    var confirmCallback: (() -> Unit)? = null
    private var cancelCallback: (() -> Unit)? = null

    fun setCancelCallback(callback: () -> Unit) {
        cancelCallback = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_open_lesson)
        setCancelable(false)
        // A null message or positive text leaves the layout's own text in place.
        message?.let { findViewById<TextView>(R.id.tvContent).text = it }
        val ensure = findViewById<ScaleButton>(R.id.sbEnsure)
        positiveText?.let { ensure.setText(it) }
        ensure.setOnClickListener {
            // The confirm action runs only when ClickGuard.onClick answers false.
            if (!ClickGuard.onClick(it)) confirmCallback?.invoke()
        }
        findViewById<ScaleButton>(R.id.sbCancel).setOnClickListener {
            if (!ClickGuard.onClick(it)) {
                // dismiss runs before the cancel callback, so that callback sees the dialog
                // already closing.
                dismiss()
                cancelCallback?.invoke()
            }
        }
    }

    class Builder {
        private var message: CharSequence? = null
        private var positiveText: CharSequence? = null
        private var positiveAction: (() -> Unit)? = null
        private var negativeAction: (() -> Unit)? = null

        fun setMessage(message: CharSequence) = apply { this.message = message }

        fun setPositiveText(text: CharSequence) = apply { positiveText = text }

        fun setPositiveAction(action: () -> Unit) = apply { positiveAction = action }

        fun setNegativeAction(action: () -> Unit) = apply { negativeAction = action }

        fun build(context: Context): LoadingDialog = LoadingDialog(context).also { dialog ->
            dialog.message = message
            dialog.positiveText = positiveText
            dialog.confirmCallback = positiveAction
            // setCancelCallback takes a non-null function, so an unset negative action leaves the
            // cancel callback as it is.
            negativeAction?.let { dialog.setCancelCallback(it) }
        }
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}
