package unnamed

/**
 * Feature and layout switches that follow the host: the family app's (tablet or phone) layouts,
 * styles and login form, or the watch's. [pkEnabled] turns the PK battles on.
 */
object FeatureFlags {

    @JvmField
    val instance: FeatureFlags = this

    @JvmField
    val TabletUtils: unnamed.TabletUtils = unnamed.TabletUtils

    @JvmField
    val tablet: unnamed.TabletUtils = unnamed.TabletUtils

    @JvmField
    val tabletUtils: unnamed.TabletUtils = unnamed.TabletUtils

    @JvmField
    var pkEnabled: Boolean = true

    @JvmStatic
    fun getTabletUtils(): unnamed.TabletUtils = unnamed.TabletUtils

    /** True in the family app, false on the watch. */
    @JvmStatic
    fun isEnabled(): Boolean = unnamed.TabletUtils.isFamilyMode()

    /** True on the watch. */
    @JvmStatic
    val isWatch: Boolean
        get() = !isEnabled()

    @JvmStatic
    fun isFamilyMode(): Boolean = isEnabled()

    @JvmStatic
    fun isFamilyVersion(): Boolean = isEnabled()

    /** The family app reports itself to the servers as the compatible app version. */
    @JvmStatic
    fun isCompatMode(): Boolean = isEnabled()

    @JvmStatic
    fun isTablet(): Boolean = unnamed.TabletUtils.isTablet()

    @JvmStatic
    fun isNewStyle(): Boolean = isEnabled()

    @JvmStatic
    fun isNewLayout(): Boolean = isEnabled()

    @JvmStatic
    fun isPhoneInputEnabled(): Boolean = isEnabled()

    @JvmStatic
    fun useCustomToast(): Boolean = isEnabled()
}
