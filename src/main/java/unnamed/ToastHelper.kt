package unnamed

import android.annotation.SuppressLint
import android.widget.Toast

/**
 * Shows short toasts on the application context. A new toast replaces the one still showing, so
 * fast repeated messages do not queue up.
 */
@SuppressLint("StaticFieldLeak")
object ToastHelper {

    @JvmField
    val instance: ToastHelper = this

    @JvmField
    val helper: ToastHelper = this

    private var current: Toast? = null

    /** Builds a toast on the application context; the caller shows it. */
    @JvmStatic
    fun makeText(text: CharSequence?, duration: Int): Toast {
        dismiss()
        val toast = Toast.makeText(AppContextProvider.getContext(), text ?: "", duration)
        current = toast
        return toast
    }

    /** Shows [text] for a short time; null or empty text shows nothing. */
    @JvmStatic
    fun show(text: CharSequence?) {
        if (text.isNullOrEmpty()) {
            return
        }
        makeText(text, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showToast(text: CharSequence?) = show(text)

    @JvmStatic
    fun toast(text: CharSequence?) = show(text)

    /** Hides the toast shown last, if any. */
    @JvmStatic
    fun dismiss() {
        current?.cancel()
        current = null
    }
}
