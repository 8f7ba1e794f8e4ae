package unnamed

import com.ralrelio.zzfamily.App

/**
 * The family app's identity for request signing (HttpUtils): the key its requests are signed with,
 * and the device id it reports.
 */
object AppInfoProvider {

    /** The family app's signing key; like [HttpUtils.getSignSecret], its value is not in the code. */
    fun getAppKey(): String = "YOUR_APP_KEY"

    fun getDeviceId(): String = AccountUtils.getDeviceId(App.getContext())
}
