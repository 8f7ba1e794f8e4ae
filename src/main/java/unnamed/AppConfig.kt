package unnamed

import android.content.Context
import java.lang.reflect.Type

/**
 * The app's settings as the screens ask for them: the application context, the page the user is
 * on, the app's name, whether the store opens as a dialog (in full-screen mode), and the
 * host's actions (drop a gift bag id, open the comment input) through BridgeProxy. A
 * [ResponseHandler], where one is set, sees every successful HTTP answer before it is read.
 */
class AppConfig {

    /** Sees the data of each successful answer, with the type it is read into. */
    fun interface ResponseHandler {
        fun handle(type: Type, data: String?)
    }

    companion object {

        @JvmField
        val INSTANCE: AppConfig = AppConfig()

        @JvmStatic
        var responseHandler: ResponseHandler? = null

        @JvmStatic
        val context: Context?
            get() = AppContextProvider.getContext()

        /** The page the user is on, as the host reports it. */
        @JvmStatic
        val currentPage: String
            get() = BridgeProxy.getLocation()

        @JvmStatic
        fun getAppName(): String = AppEnvironment.getAppName()

        /** The store opens as a dialog in full-screen mode, as a full page otherwise. */
        @JvmStatic
        fun useStoreDialog(): Boolean = BridgeProxy.isFullScreen()

        /** The user is verified with the host (the guide names the app after it). */
        @JvmStatic
        fun isVerified(): Boolean = BridgeProxy.isVerified()

        @JvmStatic
        fun getUserId(): String = BridgeProxy.getUserId()

        @JvmStatic
        fun getDeviceId(): String = BridgeProxy.getDeviceId()

        /** A guide line is done: the host keeps its key. */
        @JvmStatic
        fun recordState(key: String) = BridgeProxy.finishGuide(key)

        /** A gift bag was taken: the host drops its id. */
        @JvmStatic
        fun removeId(id: String) = BridgeProxy.removeGiftBag(id)
    }

    /** Opens the host's comment input with [hint], replying to the comment in [commentJson]. */
    fun showCommentInput(title: String?, commentJson: String, hint: String) {
        BridgeProxy.showCommentKeyboard(title, commentJson, hint)
    }
}
