/*
 * Polls on a main-looper handler: start posts the first check at once; an error or an unsuccessful
 * answer schedules the next check after INTERVAL_MS; a successful answer stops the loop and hands
 * the model to the result callback. The running flag and the tries counter are the state the loop
 * shares. startPolling and setOnResult should come before start, because start only resets the
 * count and posts. onDestroy clears the flag and drops pending posts.
 */
package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.ralrelio.zzfamily.model.CheckFamilyWechatOrderModel

/**
 * Asks pay/checkFamilyOrder about one order every [INTERVAL_MS] until it is paid or [MAX_TRIES]
 * checks have passed; the paid answer goes to the result callback. An unpaid order is never
 * reported.
 */
class PayPollingHelper(private val context: Context?) {

    private val handler = Handler(Looper.getMainLooper())
    private var params: Map<String, Any?> = emptyMap()
    private var onResult: ((CheckFamilyWechatOrderModel) -> Unit)? = null
    private var tries = 0
    private var running = false

    private val check = object : Runnable {
        override fun run() {
            // A check already posted when onDestroy ran does nothing, because running is then
            // false.
            if (!running) {
                return
            }
            tries++
            @Suppress("UNCHECKED_CAST")
            ApiHolder.instance.api.checkFamilyWeChatOrder(params.filterValues { it != null } as Map<String, Any>)
                .setOnSuccess {
                    // running is checked again because the reply can arrive after onDestroy, and
                    // then the model is dropped.
                    if (running && it.isSuccess) {
                        running = false
                        onResult?.invoke(it)
                    } else {
                        next()
                    }
                }
                .setOnError { next() }
                .execute()
        }
    }

    private fun next() {
        // tries counts checks already sent, so with 30 tries and 2000 ms the last check goes out
        // no sooner than 58 s after start. After it, a failed answer ends the polling with no
        // report.
        if (running && tries < MAX_TRIES) {
            handler.postDelayed(check, INTERVAL_MS)
        }
    }

    /** Sets the order to poll. */
    fun startPolling(modelId: Long?, orderId: String?, paymentType: String?) {
        // Null values stay in the map and are filtered out on each request, so a missing id is
        // simply not sent.
        params = mapOf("model_id" to modelId, "order_id" to orderId, "payment_type" to paymentType)
    }

    fun setOnResult(callback: (CheckFamilyWechatOrderModel) -> Unit) {
        onResult = callback
    }

    fun start() {
        // Removing a pending check first keeps a second start from running two loops side by side.
        handler.removeCallbacks(check)
        tries = 0
        running = true
        handler.post(check)
    }

    fun onDestroy() {
        running = false
        handler.removeCallbacksAndMessages(null)
    }

    companion object {
        const val INTERVAL_MS = 2000L
        const val MAX_TRIES = 30
    }
}
