package unnamed

/**
 * The family app's H5 pages of the user agreement and the privacy policy, on the server of the
 * environment in force (web/about, web/privacy).
 */
object H5Urls {

    fun userAgreementUrl(): String = EnvHolder.currentEnv().baseUrl + "web/about"

    fun privacyPolicyUrl(): String = EnvHolder.currentEnv().baseUrl + "web/privacy"
}
