/*
 * Reacts once to each paid family-shop order: it records the order id, broadcasts success over
 * EventBus and then acts by shop type. Store orders show an awards dialog and post purchase and
 * background events, course-hour orders update the wallet, and successful orders trigger a payment
 * poll. The dialog is built on the activity ServerConfig reports as current, using the converter
 * registered for AwardsBean.
 */
package unnamed

import android.os.Handler
import com.ralrelio.common_watch.view.dialog.awards.AwardsDialog
import com.ralrelio.xiaodupi.model.event.PhotoBackgroundChangedEvent
import com.ralrelio.xiaodupi.model.event.RefreshCollectionModuleEvent
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_checkDate
import com.ralrelio.xiaodupi.utils.paymentOrder.PaymentOrderChecker
import com.ralrelio.zzfamily.R
import com.ralrelio.zzfamily.model.BuyFamilyShopItem
import com.ralrelio.zzfamily.model.CheckFamilyWechatOrderModel
import com.ralrelio.zzfamily.model.pay.CheckFamilyOrderSuccessModel
import com.ralrelio.zzfamily.ui.pay.PayQrCodeActivity
import org.greenrobot.eventbus.EventBus

object FamilyOrderHandler {

    // Order ids already handled, so a repeated notification for the same order is ignored.
    private val paidOrderIds: ArrayList<String> = arrayListOf()


    fun onOrderPaid(orderId: String, order: CheckFamilyWechatOrderModel) {
        if (orderId.isEmpty() || isOrderProcessed(orderId)) {
            return
        }

        // Recorded before any handling, so an exception later in this method still marks the order
        // as done and a repeat call does nothing.
        paidOrderIds.add(orderId)

        EventBus.getDefault().post(CheckFamilyOrderSuccessModel())

        if ("zzxy_store" == order.shopType) {
            val currentActivity = ServerConfig.instance.currentActivity()
            if (currentActivity is PayQrCodeActivity) {
                // When the QR payment screen is current, the dialog is posted 500 ms later to the
                // calling thread's Looper, which that thread must have.
                Handler().postDelayed({ showAwards(order.awards) }, 500)
            } else {
                showAwards(order.awards)
            }

            EventBus.getDefault().post(BuyFamilyShopItem(order.shopType, order.shopId, order.awards))

            for (award in order.awards) {
                if ("family_bg" == award.awardType) {
                    // Each family_bg award posts its own background change plus a collection
                    // refresh, so two such awards produce two pairs of events.
                    EventBus.getDefault().post(PhotoBackgroundChangedEvent(award.awardInfo.friendCircleBg))
                    EventBus.getDefault().post(RefreshCollectionModuleEvent())
                }
            }
        }

        // Course hours are applied only when the order carries a value for them.
        if ("zzxy_course_hour" == order.shopType && order.courseHour != null) {
            WalletManager.getInstance().setAmount("course_hour", order.courseHour)
        }

        if (order.isSuccess) {
            PaymentOrderChecker().check("poll", false)
        }
    }

    private fun isOrderProcessed(orderId: String): Boolean {
        return paidOrderIds.contains(orderId)
    }

    private fun showAwards(data: List<Response_checkDate.AwardsBean>) {
        Logger.logWithTag("test_postcard", "showShopAward====>" + ServerConfig.instance.currentActivity().javaClass)
        val builder = AwardsDialog.Builder(ServerConfig.instance.currentActivity(), true)
        // Throws if no AwardItemConverter is registered for AwardsBean.
        @Suppress("UNCHECKED_CAST")
        val converter = AwardsDialog.Builder.converters()[Response_checkDate.AwardsBean::class.java.name] as? AwardItemConverter<Response_checkDate.AwardsBean>
                ?: throw RuntimeException("converter must be set!!!")
        // The converter may drop awards; only the filtered list is converted, passed back to the
        // converter and kept as originAwards.
        val converted = converter.filterAwards(data.toMutableList())
        builder.getConfig().awards = converted.map { converter.convertAward(it) }
        converter.onAwardsConverted(converted, builder.getConfig().awards ?: emptyList())
        builder.getConfig().awardClassName = Response_checkDate.AwardsBean::class.java.name
        builder.getConfig().originAwards = converted
        builder.setTitleBgRes(R.drawable.img_3he1_huodejiangli)
        builder.build().show()
    }

}
