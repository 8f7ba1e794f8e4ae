/*
 * Every read and write goes through get and put, and each call opens the file anew from
 * AppContextProvider's context. The other methods forward to these two under other names. put
 * picks the editor call by the value's runtime type, and get picks the getter by the default's
 * runtime type.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson

/**
 * The apps' key-value store (one SharedPreferences file). A value is read with the type of the
 * default given (Boolean, Int, Long, Float or String); objects are stored as JSON. Before the app
 * context exists reads give the default and writes are dropped.
 */
object PreferenceStore {

    private const val FILE = "zz_store"

    /**
     * Both fields are the object itself, so Java callers can reach it by either name.
     */
    @JvmField
    val store: PreferenceStore = this

    @JvmField
    val instance: PreferenceStore = this

    private val gson = Gson()

    private fun prefs(): SharedPreferences? =
        AppContextProvider.getContext()?.getSharedPreferences(FILE, Context.MODE_PRIVATE)

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> get(key: String, default: T): T {
        val prefs = prefs() ?: return default
        // A missing key returns the default before any getter runs, whatever the default's type.
        if (!prefs.contains(key)) {
            return default
        }
        // A stored value of another type than the default throws ClassCastException in the typed
        // getter, and the default comes back. For example, an Int read with default 0L gives 0L.
        return try {
            // Any other default, null included, takes the raw stored value unchecked. An object
            // put as JSON comes back as its JSON text, not parsed.
            when (default) {
                is Boolean -> prefs.getBoolean(key, default) as T
                is Int -> prefs.getInt(key, default) as T
                is Long -> prefs.getLong(key, default) as T
                is Float -> prefs.getFloat(key, default) as T
                is String -> prefs.getString(key, default) as T
                else -> prefs.all[key] as? T ?: default
            }
        } catch (e: ClassCastException) {
            default
        }
    }

    @JvmStatic
    fun put(key: String, value: Any?) {
        val editor = prefs()?.edit() ?: return
        when (value) {
            // Null removes the key, so a later get returns the default.
            null -> editor.remove(key)
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is String -> editor.putString(key, value)
            else -> editor.putString(key, gson.toJson(value))
        }
        // apply writes to disk in the background. SharedPreferences updates its in-memory map at
        // once, so a get straight after sees the new value.
        editor.apply()
    }

    @JvmStatic
    fun remove(key: String) {
        prefs()?.edit()?.remove(key)?.apply()
    }

    @JvmStatic
    fun <T> getValue(key: String, default: T): T = get(key, default)

    @JvmStatic
    fun putValue(key: String, value: Any?) = put(key, value)

    /**
     * A null default reads as false, so this never returns null.
     */
    @JvmStatic
    fun getBoolean(key: String, default: Boolean?): Boolean? = get(key, default ?: false)

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) = put(key, value)

    @JvmStatic
    fun setBoolean(key: String, value: Boolean) = put(key, value)

    @JvmStatic
    fun putString(key: String, value: String?) = put(key, value)

    @JvmStatic
    fun putLong(key: String, value: Long) = put(key, value)

    /** Stores the object as JSON. */
    @JvmStatic
    fun putObject(key: String, value: Any?) = put(key, if (value == null) null else gson.toJson(value))
}
