package unnamed

import android.content.Context
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_userPage

/**
 * The server's switches for the app's functions (Response_userPage.functionControl): a function
 * whose entry is closed may not be used, and the user is told why.
 */
object AbilityChecker {

    /**
     * Whether the function [key] may be used now. A closed one (is_close 1) shows its close message
     * and gives false; a function without an entry is open.
     */
    @JvmStatic
    fun check(context: Context, key: String): Boolean {
        val control: Response_userPage.ControlInfo =
            GlobalUtils.instance.getUserPage()?.functionControl?.get(key) ?: return true
        if (control.isClose != 1) return true
        control.message?.takeIf { it.isNotEmpty() }?.let { ToastHelper.show(it) }
        return false
    }
}
