package unnamed

import android.app.Activity
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import org.json.JSONObject

/**
 * QQ sign-in for a login screen: [init] binds it to the screen, [login] starts the QQ app, and the
 * screen hands the result back through Tencent.onActivityResultData(…, this), which ends in the
 * [QqLoginListener] given to [login].
 */
class QqLoginHelper : IUiListener {

    private var activity: Activity? = null
    private var tencent: Tencent? = null
    private var listener: QqLoginListener? = null

    fun init(activity: Activity) {
        this.activity = activity
        tencent = Tencent.createInstance(AppProvider.AppInstance.getAppId(), activity.applicationContext)
    }

    fun login(listener: QqLoginListener) {
        this.listener = listener
        val host = activity ?: return listener.onError("QQ login is not set up")
        tencent?.login(host, "all", this)
    }

    /** Drops a sign-in in progress: its result is no longer delivered. */
    fun cancel() {
        listener = null
    }

    fun release() {
        activity?.let { tencent?.logout(it) }
        listener = null
        activity = null
        tencent = null
    }

    override fun onComplete(response: Any?) {
        val json = try {
            JSONObject(response?.toString() ?: "")
        } catch (e: Exception) {
            listener?.onError("QQ login answer unreadable: $response")
            return
        }
        listener?.onSuccess(QqLoginResult(
            json.optString("openid").ifEmpty { null },
            json.optString("unionid").ifEmpty { null },
            json.optString("nickname").ifEmpty { null },
            json.optString("figureurl_qq").ifEmpty { null }
        ))
    }

    override fun onError(error: UiError?) {
        listener?.onError(error?.errorMessage ?: "QQ login failed")
    }

    override fun onCancel() {
        listener?.onCancel("QQ login cancelled")
    }
}
