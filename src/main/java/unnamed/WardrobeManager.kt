package unnamed

import android.content.Context
import android.content.SharedPreferences

/**
 * The clothes and suits the user owns, by id (value "1"), kept in preferences. [load] adds the
 * saved ids to the ones put since; [save] writes them all back.
 */
class WardrobeManager private constructor() {

    private val clothMap = HashMap<String, String>()
    private val suitMap = HashMap<String, String>()
    private var prefs: SharedPreferences? = null

    fun getClothMap(): MutableMap<String, String> = clothMap

    fun getSuitMap(): MutableMap<String, String> = suitMap

    fun load(context: Context) {
        val p = context.applicationContext.getSharedPreferences("zzxy_wardrobe", Context.MODE_PRIVATE)
        prefs = p
        p.getStringSet(CLOTHES, emptySet())!!.forEach { clothMap.putIfAbsent(it, "1") }
        p.getStringSet(SUITS, emptySet())!!.forEach { suitMap.putIfAbsent(it, "1") }
    }

    fun save() {
        prefs?.edit()?.putStringSet(CLOTHES, HashSet(clothMap.keys))?.putStringSet(SUITS, HashSet(suitMap.keys))?.apply()
    }

    companion object {
        private const val CLOTHES = "clothes"
        private const val SUITS = "suits"

        @JvmStatic
        val instance: WardrobeManager by lazy { WardrobeManager() }
    }
}
