package unnamed

import android.content.Context
import com.tencent.tauth.Tencent

/** Whether the QQ app is on this device (QQ share needs it). */
object QqUtils {

    fun isQqInstalled(context: Context): Boolean =
        Tencent.createInstance(AppProvider.get(), context.applicationContext).isQQInstalled(context)
}
