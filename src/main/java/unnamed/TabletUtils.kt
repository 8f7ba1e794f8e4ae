package unnamed

import android.content.res.Resources

/**
 * Which host the shared screens run in. The family app announces itself with its version
 * (AppWatch.setVersion); without it the code runs as a watch app. In family mode a screen at
 * least 600 dp across is a tablet, a smaller one a phone.
 */
object TabletUtils {

    private var familyAppVersion: String? = null

    @JvmStatic
    fun setVersion(version: String) {
        familyAppVersion = version
    }

    /** The family app's version, or "" outside it. */
    @JvmStatic
    fun getFamilyAppVersion(): String = familyAppVersion ?: ""

    @JvmStatic
    fun isFamilyMode(): Boolean = familyAppVersion != null

    /** True while the family app hosts the screens. */
    @JvmStatic
    val enabled: Boolean
        get() = isFamilyMode()

    @JvmStatic
    fun isEnabled(): Boolean = isFamilyMode()

    @JvmStatic
    fun isTablet(): Boolean = isFamilyMode() && largeScreen()

    @JvmStatic
    fun isPhone(): Boolean = isFamilyMode() && !largeScreen()

    /** Tablets load the full-size binary skeletons, watches and phones the watch ones. */
    @JvmStatic
    fun isBinaryMode(): Boolean = isTablet()

    private fun largeScreen(): Boolean {
        val context = AppContextProvider.getContext()
        val resources = context?.resources ?: Resources.getSystem()
        return resources.configuration.smallestScreenWidthDp >= 600
    }
}
