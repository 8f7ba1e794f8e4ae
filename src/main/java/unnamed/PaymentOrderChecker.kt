package unnamed

import com.ralrelio.xiaodupi.model.httpResponseModel.Response_league
import com.ralrelio.xiaodupi.model.shop.ZZXYOrderModel

/**
 * The VIP page's check whether a membership it offered has been paid: asks the server for the
 * watch's current order (watchUser/checkZzxyOrder); a paid membership ("zzxy_member") is told to
 * [setOnPaySuccess] and the league is fetched again, its new list handed to [setOnLeagueChanged].
 * Each check ends with [setOnOrderChecked]; a failed request goes to [setOnError].
 */
class PaymentOrderChecker {

    private var onLeagueChanged: ((String?, List<Response_league.ResultBean>?) -> Unit)? = null
    private var onPaySuccess: ((String?, String?, ZZXYOrderModel) -> Unit)? = null
    private var onOrderChecked: (() -> Unit)? = null
    private var onError: ((Throwable?) -> Unit)? = null

    fun setOnLeagueChanged(listener: (String?, List<Response_league.ResultBean>?) -> Unit) {
        onLeagueChanged = listener
    }

    /** [listener] gets the order's sub type, its gift bag and the order. */
    fun setOnPaySuccess(listener: (String?, String?, ZZXYOrderModel) -> Unit) {
        onPaySuccess = listener
    }

    fun setOnOrderChecked(listener: () -> Unit) {
        onOrderChecked = listener
    }

    fun setOnError(listener: (Throwable?) -> Unit) {
        onError = listener
    }

    fun check() {
        val request = ApiClient.getInstance().getService()
            .checkZzxyOrder(mutableMapOf<String, Any>("current_page" to "vip"))
        request.setToastOnError(false)
        request.setSuccessCallback { order ->
            if (order.subType == "zzxy_member") {
                onPaySuccess?.invoke(order.subType, order.giftBagId, order)
                reloadLeague()
            }
            onOrderChecked?.invoke()
        }
        request.setErrorCallback { e ->
            onError?.invoke(e)
            onOrderChecked?.invoke()
        }
        request.execute()
    }

    private fun reloadLeague() {
        val request = ApiClient.getInstance().getApi().getLeague(HashMap<String, Any>())
        request.setSuccessCallback { league ->
            onLeagueChanged?.invoke(league.type, league.result)
        }
        request.execute()
    }
}
