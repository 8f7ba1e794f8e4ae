package unnamed

import io.reactivex.Observable
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

/**
 * For retryWhen: resubscribes the source after each error, delayMillis later, up to maxRetries
 * times; the next error then goes through. The count is kept by this instance, across the
 * subscription it serves.
 */
open class RetryWithDelay(private val maxRetries: Int, private val delayMillis: Long) :
    Function<Observable<in Throwable>, Observable<*>> {

    private var retryCount = 0

    override fun apply(t: Observable<in Throwable>): Observable<*> {
        return t.flatMap { error ->
            if (++retryCount <= maxRetries) {
                Observable.timer(delayMillis, TimeUnit.MILLISECONDS)
            } else {
                Observable.error<Any>(error as Throwable)
            }
        }
    }
}
