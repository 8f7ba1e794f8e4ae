package unnamed

import java.io.File

/** File sizes in a chosen unit. */
object FileSizeUtil {

    /** The size of the file at [path] in bytes (unit 1), KB (2), MB (3) or GB (4); 0 when missing. */
    @JvmStatic
    fun getFileSize(path: String?, unit: Int): Double {
        val bytes = path?.let { File(it).length() } ?: 0L
        return when (unit) {
            2 -> bytes / 1024.0
            3 -> bytes / (1024.0 * 1024)
            4 -> bytes / (1024.0 * 1024 * 1024)
            else -> bytes.toDouble()
        }
    }
}
