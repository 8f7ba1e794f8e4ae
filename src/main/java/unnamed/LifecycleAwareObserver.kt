package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.disposables.Disposable

/**
 * A [SimpleObserver] bound to a [Lifecycle]: its subscription is disposed when the lifecycle is
 * destroyed, so a timer or download no longer calls back into a finished screen.
 */
abstract class LifecycleAwareObserver<T : Any>(private val lifecycle: Lifecycle) : SimpleObserver<T>(),
    LifecycleEventObserver {

    private var disposable: Disposable? = null

    override fun onSubscribe(d: Disposable) {
        disposable = d
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            d.dispose()
        } else {
            lifecycle.addObserver(this)
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            disposable?.dispose()
            lifecycle.removeObserver(this)
        }
    }

    override fun onComplete() {
        lifecycle.removeObserver(this)
    }
}
