package unnamed

import androidx.lifecycle.MutableLiveData

/** Boolean flags kept in the preferences; [flagLiveData] carries the value of the last flag put. */
object FlagStore {

    val flagLiveData = MutableLiveData<Boolean>(false)

    fun putFlag(key: String, value: Boolean) {
        KeyValueStore.put(key, value)
        flagLiveData.postValue(value)
    }
}
