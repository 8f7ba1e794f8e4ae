package unnamed

import android.os.Handler
import android.os.Looper
import com.ralrelio.zzfamily.App
import com.ralrelio.zzfamily.R
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * Turns the code of a WeChat sign-in (WXLoginEvent) into the user's WeChat identity through
 * WeChat's OAuth API: the access token and open id for the code, then the user info (union id,
 * nickname, head image). The API base and the app's secret are settings (strings
 * wechat_api_base, wechat_app_secret). Callbacks run on the main thread.
 */
object WxLoginHelper {

    private val client = OkHttpClient()
    private val main = Handler(Looper.getMainLooper())

    /** [onSuccess] gets the union id, nickname, image url and open id. */
    @JvmStatic
    fun handleLoginCode(code: String, onSuccess: (String, String, String, String) -> Unit, onFail: () -> Unit) {
        Thread {
            val user = try {
                fetchUser(code)
            } catch (e: Exception) {
                Logger.log("WxLoginHelper", "user info failed: $e")
                null
            }
            main.post {
                if (user == null) onFail() else onSuccess(user[0], user[1], user[2], user[3])
            }
        }.start()
    }

    /** As [handleLoginCode], without the open id. */
    @JvmStatic
    fun handleLoginResult(code: String, onSuccess: (String, String, String) -> Unit, onFail: () -> Unit) {
        handleLoginCode(code, { unionId, nickName, image, _ -> onSuccess(unionId, nickName, image) }, onFail)
    }

    private fun fetchUser(code: String): List<String> {
        val context = App.getContext()
        val base = context.getString(R.string.wechat_api_base)
        val token = get(
            "${base}sns/oauth2/access_token?appid=${WxInfo.appId}&secret=${context.getString(R.string.wechat_app_secret)}" +
                "&code=$code&grant_type=authorization_code"
        )
        val info = get("${base}sns/userinfo?access_token=${token.getString("access_token")}&openid=${token.getString("openid")}")
        return listOf(info.getString("unionid"), info.optString("nickname"), info.optString("headimgurl"), info.getString("openid"))
    }

    private fun get(url: String): JSONObject =
        client.newCall(Request.Builder().url(url).build()).execute().use { JSONObject(it.body()!!.string()) }
}
