package unnamed

import com.ralrelio.zzfamily.model.appinfo.AppInfo

/**
 * The signed-in account as the account screens see it: the user id, visitor and watch-visitor
 * flags, app info and login state (kept in [FamilyAppCache]), and the account pages' URLs (the
 * share page, the bind page, the school-info page).
 */
object AccountManager {

    private var watchVisitor = false
    private var schoolInfoUrl: String? = null

    @JvmStatic
    fun getUserId(): Long = FamilyAppCache.INSTANCE.getUserId()

    @JvmStatic
    fun isLoggedIn(): Boolean = FamilyAppCache.INSTANCE.isLoggedIn()

    @JvmStatic
    fun getAppInfo(): AppInfo? = FamilyAppCache.INSTANCE.getAppInfo()

    @JvmStatic
    fun isVisitor(): Boolean = FamilyAppCache.INSTANCE.isVisitorLogin()

    @JvmStatic
    fun setVisitor(visitor: Boolean) {
        FamilyAppCache.INSTANCE.setVisitorFlag(visitor)
    }

    @JvmStatic
    fun setVisitorLogin(visitor: Boolean) {
        FamilyAppCache.INSTANCE.setVisitorLogin(visitor)
    }

    @JvmStatic
    fun setWatchVisitor(visitor: Boolean) {
        watchVisitor = visitor
    }

    /** The user's share page. */
    @JvmStatic
    fun getUrl(): String? = getAppInfo()?.shareUrl

    /** The page a visitor binds a WeChat account on: the school-info page of the last bind. */
    @JvmStatic
    fun getBindUrl(): String? = schoolInfoUrl

    @JvmStatic
    fun setSchoolInfoUrl(url: String) {
        schoolInfoUrl = url
    }

    /** The login QR code the server gave for this device. */
    @JvmStatic
    fun getQrCodeByDeviceId(): String? = FamilyAppCache.INSTANCE.getQrCodeUrl()
}
