package unnamed

/**
 * The running app's flavour: whether the shared screens run inside the family app (which announces
 * itself through [TabletUtils.setVersion]) and the name the app shows its users (its label).
 */
object AppEnvironment {

    @JvmStatic
    fun isFamilyMode(): Boolean = TabletUtils.isFamilyMode()

    /** The application's label, e.g. in "a new version of %s is out"; "" before the kit has a context. */
    @JvmStatic
    fun getAppName(): String {
        val context = AppContextProvider.getContext() ?: return ""
        return context.applicationInfo.loadLabel(context.packageManager).toString()
    }
}
