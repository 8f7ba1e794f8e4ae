package unnamed

import java.io.File

/**
 * Where the apps keep their files: one folder per [StorageType] under the app's files (cache and
 * temp under its cache), made on first use; and the key-value [getStore].
 */
class StorageManager private constructor() {

    enum class StorageType(val folder: String, val cache: Boolean) {
        CACHE("image", true),
        TEMP("temp", true),
        BACKGROUND("background", false),
        FURNITURE("furniture", false),
        MATERIAL("material", false),
        CLOTH("cloth", false)
    }

    /** The folder of [type], created when missing. */
    fun getDirectory(type: StorageType): File {
        val context = AppContextProvider.getContext()
            ?: throw IllegalStateException("no application context yet")
        val base = if (type.cache) context.cacheDir else context.filesDir
        return File(base, type.folder).apply { mkdirs() }
    }

    fun getStore(): PreferenceStore = PreferenceStore

    companion object {
        @JvmField
        val instance = StorageManager()

        @JvmStatic
        fun getInstance(): StorageManager = instance

        fun getDirectory(type: StorageType): File = instance.getDirectory(type)

        @JvmStatic
        fun getDir(type: StorageType): File = instance.getDirectory(type)

        @JvmStatic
        fun getPath(type: StorageType): File = instance.getDirectory(type)
    }
}
