package unnamed

import android.app.Activity
import com.ralrelio.zzfamily.view.CommonDialog

/**
 * Says why the app needs a permission before the system asks for it: going on runs [show]'s
 * onConfirm (which makes the request), closing it runs onCancel.
 */
class PermissionTipDialog(private val activity: Activity?) {

    private var dialog: CommonDialog? = null

    fun show(text: String, onConfirm: () -> Unit, onCancel: (() -> Unit)? = null) {
        val host = activity ?: return
        dismiss()
        dialog = CommonDialog.builder()
            .setContent(text)
            .setButtonText("去开启")
            .setOnConfirmListener(onConfirm)
            .setOnCancelListener(onCancel)
            .createDialog(host)
            .also { it.show() }
    }

    fun dismiss() {
        dialog?.dismiss()
        dialog = null
    }
}
