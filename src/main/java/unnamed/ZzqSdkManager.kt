package unnamed

import android.app.Application
import com.ralrelio.zzq.main.App

/**
 * Starts zzq's socket channel where the start-up skips the SDK set-up (tablets).
 */
class ZzqSdkManager private constructor() {
    fun start() {
        AppSdk.init(App.appContext as Application, ZzqSdkListener())
        AppSdk.start()
    }

    companion object {
        private val instance = ZzqSdkManager()

        @JvmStatic
        fun getInstance(): ZzqSdkManager = instance
    }
}
