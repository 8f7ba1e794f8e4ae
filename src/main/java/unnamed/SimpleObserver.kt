package unnamed

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * An Rx observer whose callbacks do nothing unless overridden. onNext hands the value to onResult,
 * so a subclass may override either.
 */
abstract class SimpleObserver<T : Any> : Observer<T> {
    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(t: T) {
        onResult(t)
    }

    open fun onResult(t: T) {
    }

    override fun onError(e: Throwable) {
    }

    override fun onComplete() {
    }
}
