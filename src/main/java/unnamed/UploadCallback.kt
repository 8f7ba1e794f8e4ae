package unnamed

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * The end of a chain that produces something to upload (a snapshot file...): each item it gets
 * goes to [upload]; a failure on the way is only printed.
 */
abstract class UploadCallback<T : Any> : Observer<T> {

    abstract fun upload(t: T)

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(t: T) {
        upload(t)
    }

    override fun onError(e: Throwable) {
        e.printStackTrace()
    }

    override fun onComplete() {
    }
}
