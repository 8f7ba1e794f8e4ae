package unnamed

import java.io.File

object FileUtil {
    /**
     * Creates the directory and its missing parents; true when it exists afterwards.
     */
    fun createDir(path: String): Boolean {
        val dir = File(path)
        return dir.isDirectory || dir.mkdirs()
    }
}
