package unnamed

import android.content.Context
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/** Whether the WeChat app is on this device (WeChat login, share and pay need it). */
object WxInstallChecker {

    @JvmStatic
    fun isInstalled(context: Context): Boolean =
        WXAPIFactory.createWXAPI(context, WxInfo.appId, true).isWXAppInstalled

    fun isWxInstalled(context: Context): Boolean = isInstalled(context)
}
