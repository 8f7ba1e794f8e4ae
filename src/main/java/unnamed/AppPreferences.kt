package unnamed

/**
 * The login screen's settings, kept in [FamilyAppCache]: whether the user came in as a visitor,
 * the family QR code's URL and the school info page's URL.
 */
class AppPreferences {

    companion object {
        /** True for a visitor login, false for a WeChat login. */
        @JvmStatic
        fun setLoginFlag(isVisitor: Boolean) = FamilyAppCache.INSTANCE.setVisitorLogin(isVisitor)

        @JvmStatic
        fun setFamilyQrUrl(url: String) = FamilyAppCache.INSTANCE.setQrCodeUrl(url)

        @JvmStatic
        fun setSchoolInfoUrl(url: String) = FamilyAppCache.INSTANCE.setUserPageH5Url(url)
    }
}
