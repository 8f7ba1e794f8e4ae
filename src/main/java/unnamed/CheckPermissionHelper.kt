package unnamed

import android.app.Activity

/**
 * A screen's permission tip ([PermissionTipDialog]): [request] explains why, then runs the request or
 * the refusal; [release] closes the tip with the screen.
 */
class CheckPermissionHelper(activity: Activity) {

    private val tipDialog = PermissionTipDialog(activity)

    fun request(text: String, onConfirm: () -> Unit, onCancel: () -> Unit) {
        tipDialog.show(text, onConfirm, onCancel)
    }

    fun release() {
        tipDialog.dismiss()
    }
}
