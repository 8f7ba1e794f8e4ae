package unnamed

import com.ralrelio.zzfamily.App
import com.ralrelio.zzfamily.R

/** The words the family app's screens use for its own name, its coins and its QR code. */
object FamilyAppStrings {

    fun getAppName(): String = App.getContext().getString(R.string.app_name)

    fun appName(): String = getAppName()

    /** The name other apps and dialogs show for this app. */
    fun getAppLabel(): String = getAppName()

    fun getCurrencyName(): String = App.getContext().getString(R.string.family_currency_name)

    fun getQrCodeName(): String = App.getContext().getString(R.string.family_qr_code_name)

    /** The name shown where the server sends none: the app's own (its official posts). */
    fun getDefaultUserName(): String = getAppName()
}
