package unnamed

import android.app.Activity
import com.ralrelio.xiaodupi.view.dialog.PowerfulConfirmDialog

/** Asks whether to try a failed load again. */
object RetryDialogHelper {

    /** Shows the network retry question over [activity]; "重试" runs [retry]. */
    @JvmStatic
    fun showRetry(activity: Activity, retry: () -> Unit) {
        PowerfulConfirmDialog.Builder(activity)
            .setContent(TextItemModel("你的网络有点问题哦~要重试一下吗？"))
            .setConfirmText("重试")
            .setOnConfirm(retry)
            .build()
            .show()
    }
}
