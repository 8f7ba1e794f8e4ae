package unnamed

import com.ralrelio.zzfamily.App
import com.ralrelio.zzfamily.R

/** The app's identity at WeChat: the open-platform app id its login, share and pay register with. */
object WxInfo {

    val appId: String
        get() = App.getContext().getString(R.string.wechat_app_id)

    fun appId(): String = appId
}
