package unnamed

import com.ralrelio.zzfamily.model.PayTypeInfo

/** The pay settings of the family init answer: the pay channel and the offered pay types. */
object PayConfig {

    /** The channel the server chose; "default" (pay in the app) before init. */
    fun getPayChannel(): String = InitInfoManager.getPayMode() ?: "default"

    fun getPayTypeInfo(): PayTypeInfo? = InitInfoManager.initModel?.payTypeInfo
}
