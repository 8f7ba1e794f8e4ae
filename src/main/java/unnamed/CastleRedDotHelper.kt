package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/** The castle's red-dot count (new stars and visits), as the castle pages last heard it. */
object CastleRedDotHelper {

    private val count = MutableLiveData<Int>()

    @JvmStatic
    fun observe(owner: LifecycleOwner, observer: Observer<Int>) {
        count.observe(owner, observer)
    }

    @JvmStatic
    fun updateRedDot(redDot: Int) {
        count.value = redDot
    }
}
