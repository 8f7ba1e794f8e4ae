/*
 * Polls the login status every five seconds and passes each successful response to the caller's
 * callback until cancelled. startPoll cancels any earlier poll before starting a new interval
 * timer. Each tick tracks its request in pendingRequests until the success or error handler
 * removes it.
 */
package unnamed

import com.ralrelio.zzfamily.model.PollLoginStatusModel
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * Description: 轮询登录状态
 */
class PollLoginStatusHelper {

    companion object {
        private val TAG = PollLoginStatusHelper::class.java.simpleName
    }

    private var pollTimer: Disposable? = null
    private val pendingRequests = ArrayList<retrofit2.Call<PollLoginStatusModel>>()
    private var callback: ((PollLoginStatusModel) -> Unit)? = null

    fun cancelPoll() {
        LogUtil.d(TAG, "cancelPoll")
        // Cleared first so that responses arriving after cancellation are not delivered.
        callback = null
        pollTimer?.let {
            if (!it.isDisposed) it.dispose()
        }

        // Walks a snapshot so that handler removals don't change the list during iteration.
        for (item in synchronized(pendingRequests) { ArrayList(pendingRequests) }) {
            if (!item.isCanceled()) {
                item.cancel()
            }
        }
    }

    fun startPoll(callback: (PollLoginStatusModel) -> Unit) {
        cancelPoll()
        this.callback = callback
        LogUtil.d(TAG, "startPoll")
        // The first tick fires after 5000 ms, not immediately.
        pollTimer = Observable.interval(5000L, TimeUnit.MILLISECONDS).subscribe { pollLoginStatus() }
    }

    private fun pollLoginStatus() {
        LogUtil.d(TAG, "pollLoginStatus")
        val params = hashMapOf<String, Any>()
        // Declared before the handlers so their closures see it once it is assigned, which happens
        // before execute().
        var call: retrofit2.Call<PollLoginStatusModel>? = null

        val apiCall = ApiHolder.instance.api.pollLoginStatus(params).apply {
            setOnSuccess {
                synchronized(pendingRequests) { pendingRequests.remove(call) }
                callback?.invoke(it)
            }
            setOnError {
                synchronized(pendingRequests) { pendingRequests.remove(call) }
            }
        }
        call = apiCall.call
        apiCall.execute()
        synchronized(pendingRequests) { pendingRequests.add(call) }
    }
}
