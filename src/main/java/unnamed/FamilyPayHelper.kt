package unnamed

import android.content.Context
import com.ralrelio.zzfamily.model.pay.GetPaymentTypeListModel

/**
 * Pays for one family shop item through the server's pay channel (pay modes other than
 * "default"): makes the order, and once the pay app reports back (through [CallbackDispatcher])
 * polls it; a paid order goes to [FamilyOrderHandler].
 */
class FamilyPayHelper(private val context: Context, private val model: GetPaymentTypeListModel) : PayCallback {

    private val polling = PayPollingHelper(context)
    private var orderId: String? = null
    private var paymentType: String? = null

    fun start() {
        val modelId = model.modelId
        val memberShopId = model.memberShopId
        if (modelId == null || memberShopId == null) {
            Logger.log("FamilyPayHelper", "modelId or memberShopId missing")
            return
        }
        CallbackDispatcher.INSTANCE.registerCallback(this)
        QqPayManager.createOrder(context, modelId, memberShopId, PayConfig.getPayChannel(), this)
    }

    override fun onOrderCreated(orderId: String, paymentType: String) {
        this.orderId = orderId
        this.paymentType = paymentType
    }

    override fun startPayPolling() {
        val id = orderId ?: return
        polling.startPolling(model.modelId, id, paymentType)
        polling.setOnResult {
            CallbackDispatcher.INSTANCE.unregisterCallback(this)
            FamilyOrderHandler.onOrderPaid(id, it)
        }
        polling.start()
    }

    override fun onCancel() {
        CallbackDispatcher.INSTANCE.unregisterCallback(this)
        ToastHelper.show("取消支付")
    }

    override fun onPayError(errorMessage: String) {
        CallbackDispatcher.INSTANCE.unregisterCallback(this)
        ToastHelper.show(errorMessage)
    }
}
