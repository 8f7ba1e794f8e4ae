package unnamed

import android.content.Context

/**
 * App-wide values under the name some screens use: the application context, the page the user is
 * on (as [AppConfig] has it), whether the device is a tablet, small string settings, and the host's
 * shop.
 */
class AppContext {

    companion object {
        @JvmStatic
        fun getContext(): Context = AppContextProvider.getContext()

        @JvmStatic
        val isTablet: Boolean
            get() = FeatureFlags.isTablet()

        @JvmStatic
        fun currentPage(): String = AppConfig.currentPage

        @JvmStatic
        fun getString(key: String, default: String): String = KeyValueStore.get(key, default)

        @JvmStatic
        fun putString(key: String, value: String) = KeyValueStore.put(key, value)

        /** Opens the host's shop of [shopType] at [shopId]. */
        @JvmStatic
        fun openShop(context: Context, shopType: String, shopId: String?, extra: String?, source: String) =
            BridgeProxy.openShop(context, shopType, shopId, extra, source)
    }
}
