package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.ralrelio.common_watch.model.UnlockInfo

/**
 * Unlock state of the castle's stores. The castle page answer gives the castle's unlock info;
 * each store channel is open while that info passes FamilyAppCache's check (no info: open).
 */
class UnlockManager private constructor() {

    private val states = StoreChannel.values().associateWith { MutableLiveData<Boolean>() }

    var castleUnlockInfo: UnlockInfo? = null
        set(value) {
            field = value
            val unlocked = value == null || FamilyAppCache.INSTANCE.checkUnlock(value, false)
            states.values.forEach { it.value = unlocked }
        }

    fun observe(channel: StoreChannel, owner: LifecycleOwner, callback: (Boolean) -> Unit) {
        states.getValue(channel).observe(owner, Observer { callback(it) })
    }

    companion object {
        @JvmStatic
        val instance = UnlockManager()
    }
}
