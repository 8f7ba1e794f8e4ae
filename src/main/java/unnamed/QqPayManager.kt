package unnamed

import android.content.Context
import com.tencent.tauth.Tencent

/**
 * The family shop's orders: whether QQ is there to pay with, the pay type last used (kept for the
 * next dialog), and making an order of a pay type on pay/createFamilyOrder. The pay apps are not
 * part of this build, so an order once made stays unpaid until the server says otherwise.
 */
object QqPayManager {

    private const val KEY_CHANNEL = "family_pay_channel"

    fun isInstalled(context: Context?): Boolean =
        context != null && Tencent.createInstance(AppProvider.AppInstance.getAppId(), context.applicationContext).isQQInstalled(context)

    fun getChannel(): String = KeyValueStore.get(KEY_CHANNEL, "")

    fun setChannel(channel: String?) {
        KeyValueStore.put(KEY_CHANNEL, channel ?: "")
    }

    /** Makes an order of [memberShopId] paid by [type]; [callback] hears its id or the error. */
    fun createOrder(context: Context?, modelId: Long, memberShopId: Long, type: String, callback: PayCallback) {
        val params = mutableMapOf<String, Any>("model_id" to modelId, "payment_type" to type, "member_shop_id" to memberShopId)
        val api = ApiHolder.instance.api
        val onError: (Throwable) -> Unit = { callback.onPayError(it.message ?: "") }
        val onOrder: (String?) -> Unit = { orderId ->
            if (orderId.isNullOrEmpty()) callback.onPayError("") else callback.onOrderCreated(orderId, type)
        }
        when (type) {
            "weiXinApp" -> api.createFamilyWeChatOrder(params).setOnSuccess { onOrder(it.orderId) }
            "qqApp" -> api.createFamilyQQOrder(params).setOnSuccess { onOrder(it.orderId) }
            "alipayApp" -> api.createFamilyAliOrder(params).setOnSuccess { onOrder(it.orderId) }
            "oppo" -> api.createOppoOrder(params).setOnSuccess { onOrder(it.orderId) }
            else -> api.createQrCodeOrder(params).setOnSuccess { onOrder(it.orderId) }
        }.setShowLoading(true).setOnError(onError).execute()
    }
}
