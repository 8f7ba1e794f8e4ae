package unnamed

import android.content.Context
import androidx.fragment.app.Fragment
import com.ralrelio.common_watch.view.dialog.ConfirmDialog
import com.ralrelio.common_watch.view.dialog.awards.AwardsDialog
import com.ralrelio.zzq.model.PKShop.AwardsModel
import com.ralrelio.zzq.model.PKShop.MessageInfo
import com.ralrelio.zzq.model.PKShop.OrderModel
import com.ralrelio.zzq.model.api.ApiProvider
import java.lang.ref.WeakReference

/**
 * Hands out the awards the server keeps for the user outside a screen of their own: a paid order's
 * awards and the awards waiting at start-up. Each comes as a message with a button; the button
 * opens the awards dialog, whose handlers (registered for the award class) take the awards. While
 * such a flow is on screen [getAwardState] is 1, else 0: the family app opens its daily award
 * screen only at 0. A message that arrives while a battle runs waits until [checkAwards] is given
 * a screen to show it on.
 */
object AwardManager {

    private const val TAG = "AwardManager"

    private var host: WeakReference<Fragment>? = null
    private var pending: OrderModel? = null

    @Volatile
    private var state = 0

    @JvmStatic
    fun getInstance(): AwardManager = this

    /** 1 while a message or awards dialog of this manager shows, else 0. */
    @JvmStatic
    fun getAwardState(): Int = state

    /** The screen on which the awards that [checkAwards] finds are shown. */
    fun register(fragment: Fragment) {
        host = WeakReference(fragment)
    }

    /** Shows the message of [order] on [context] now; its button opens the awards. */
    fun showAward(context: Context, order: OrderModel) {
        pending = null
        val message = order.messageInfo
        val dialog = ConfirmDialog(context)
        dialog.setContent(message.message)
        dialog.setSingleButton(true)
        dialog.setButtonText(message.button)
        dialog.setListener(object : ConfirmDialog.ConfirmListener {
            override fun onConfirm(tag: String?) {
                if (order.awardList.isNullOrEmpty()) {
                    state = 0
                } else {
                    showAwards(context, order.awardList)
                }
            }

            override fun onCancel(tag: String?) {
                state = 0
            }
        })
        state = 1
        dialog.show()
    }

    /** Keeps a message and its awards until the next [checkAwards] with a screen. */
    fun showMessage(messageInfo: MessageInfo, awardList: ArrayList<AwardsModel>) {
        pending = OrderModel(messageInfo, awardList)
    }

    /** Shows the message kept by [showMessage], if any, on [context]. */
    fun checkAwards(context: Context) {
        pending?.let { showAward(context, it) }
    }

    /** Asks the server for a paid order's message and awards and shows them on the registered screen. */
    fun checkAwards() {
        val request = ApiProvider.INSTANCE.api().getOrderInfo(HashMap())
        request.showLoading(false)
        request.setSuccessCallback { order: OrderModel? ->
            val context = host?.get()?.context
            if (order?.messageInfo != null && context != null) {
                showAward(context, order)
            } else if (order?.messageInfo != null) {
                pending = order
            }
        }
        request.setErrorCallback { error: Throwable? ->
            Logger.warn(TAG, "order check failed: $error")
        }
        request.execute()
    }

    private fun showAwards(context: Context, awards: List<AwardsModel>) {
        @Suppress("UNCHECKED_CAST")
        val converter = AwardsDialog.Builder.converters()[AwardsModel::class.java.name] as? AwardItemConverter<AwardsModel>
        if (converter == null) {
            Logger.warn(TAG, "no converter for ${AwardsModel::class.java.name}")
            state = 0
            return
        }
        val builder = AwardsDialog.Builder(context, false)
        val filtered = converter.filterAwards(awards.toMutableList())
        builder.getConfig().awards = filtered.map { converter.convertAward(it) }
        converter.onAwardsConverted(filtered, builder.getConfig().awards ?: emptyList())
        builder.getConfig().awardClassName = AwardsModel::class.java.name
        builder.getConfig().originAwards = filtered
        builder.setButtonText("领取")
        builder.setOnDismiss { state = 0 }
        builder.build().show()
    }
}
