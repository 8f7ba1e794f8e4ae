package unnamed

import com.ralrelio.tcplib.core.TCPHostInfo

/**
 * The environment of the zzxy apps (xiaodupi, and zzq through [ZzqEnvironment]): besides the HTTP
 * server it names the socket channel's host and the key its connect token is signed with.
 */
open class ZZXYEnv(private val appName: String = "zzxy") : EnvConfig() {
    /** Salt of the socket connect token (Connect.getConnectReqPayload). */
    open val hostKey: String = "YOUR_TCP_HOST_KEY"

    open val hostInfo: TCPHostInfo
        get() = tcpHostInfo(appName)
}
