package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * State of the study centre's buttons: whether each feature and drawer entry is shown, the entry
 * labels, the common button, how many drawer slots are taken, and the red-dot flags of the
 * drawer entries (their count drives the drawer's own red dot).
 */
object ButtonStateStore {

    /** The entries of the expandable button drawer. */
    enum class Entry { SHARE, ADD_FRIEND, WELFARE, DIY, COMMON_BUTTON }

    /** The server-defined button of the drawer: its label, route and background image. */
    data class CommonButton(val name: String, val jumpUri: String, val image: String?)

    private val features = ButtonFeature.values().associateWith { MutableLiveData(true) }
    private val entries = Entry.values().associateWith { MutableLiveData(true) }
    private val labels = MutableLiveData<Map<String, String>>(emptyMap())
    private val commonButton = MutableLiveData<CommonButton>()
    private val flags = HashMap<Entry, Boolean>()
    private val redDotCount = MutableLiveData(0)

    /** How many drawer slots are taken; unset until the layout is known. */
    @JvmStatic
    val countLiveData = MutableLiveData<Int>()

    @JvmStatic
    fun observeFeature(feature: ButtonFeature, owner: LifecycleOwner, observer: Observer<Boolean>) {
        features.getValue(feature).observe(owner, observer)
    }

    @JvmStatic
    fun observeEntry(entry: Entry, owner: LifecycleOwner, observer: Observer<Boolean>) {
        entries.getValue(entry).observe(owner, observer)
    }

    /** Labels by entry name. */
    @JvmStatic
    fun observeAll(owner: LifecycleOwner, observer: Observer<Map<String, String>>) {
        labels.observe(owner, observer)
    }

    @JvmStatic
    fun observeCommonButton(owner: LifecycleOwner, observer: Observer<CommonButton>) {
        commonButton.observe(owner, observer)
    }

    @JvmStatic
    fun observeRedDotCount(owner: LifecycleOwner, observer: Observer<Int>) {
        redDotCount.observe(owner, observer)
    }

    @JvmStatic
    fun isHidden(entry: Entry): Boolean = entries.getValue(entry).value == false

    /** Raises or clears an entry's red-dot flag and recounts the raised ones. */
    @JvmStatic
    fun setFlag(entry: Entry, raised: Boolean) {
        flags[entry] = raised
        redDotCount.value = flags.values.count { it }
    }
}
