package unnamed

import com.ralrelio.tcplib.core.TCPHostInfo

/**
 * A server environment of the apps. The code carries no server address: it is this machine's
 * setting, the system properties [HTTP_SERVER] (base URL of the HTTP API, for example
 * `http://127.0.0.1:8080/`), [TCP_SERVER] (`ip:port` of the socket channel) and [TCP_HOST] (the
 * host name the socket channel signs its connect with). The start runners and the tests set them.
 * The environment type (0 test, 1 online, 2 hcx, 3 pay, 4 test cloud) is [EnvHolder]'s.
 */
open class EnvConfig {

    open fun getEnvType(): Int = EnvHolder.getEnvironment()

    fun getEnvironment(): Int = getEnvType()

    /** Base URL of the HTTP API, ending in "/". */
    open val baseUrl: String
        get() = setting(HTTP_SERVER).let { if (it.endsWith("/")) it else "$it/" }

    /** Where the socket channel connects, for the app named [appName]. */
    fun tcpHostInfo(appName: String): TCPHostInfo {
        val address = setting(TCP_SERVER)
        val colon = address.lastIndexOf(':')
        return TCPHostInfo(System.getProperty(TCP_HOST, address), address.substring(0, colon),
            address.substring(colon + 1).toInt(), false, appName)
    }

    companion object {
        const val HTTP_SERVER = "zz.server.http"
        const val TCP_SERVER = "zz.server.tcp"
        const val TCP_HOST = "zz.server.tcp.host"

        /** The environment in force. */
        @JvmStatic
        val instance: EnvConfig
            get() = EnvHolder.currentEnv()

        @JvmStatic
        fun isTestEnv(): Boolean = instance.getEnvType() != 1

        private fun setting(name: String): String = System.getProperty(name)
            ?: throw IllegalStateException("the server's address is not set: system property $name")
    }
}
