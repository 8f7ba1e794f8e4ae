package unnamed

import com.ralrelio.zzfamily.App
import com.ralrelio.zzfamily.R

/** The app's identity at QQ: the open-platform id QQ login, share and the QQ wallet register with. */
object AppProvider {

    /** The id the QQ wallet's OpenApiFactory takes. */
    fun get(): String = AppInstance.getAppId()

    object AppInstance {
        @JvmStatic
        fun getAppId(): String = App.getContext().getString(R.string.qq_app_id)
    }
}
