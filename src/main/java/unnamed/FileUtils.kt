package unnamed

import java.io.File

/** File helpers: renaming in place, copying a folder, a name without its extension. */
object FileUtils {

    /** Gives [file] the name [newName] in the same folder; false when it cannot. */
    @JvmStatic
    fun rename(file: File, newName: String): Boolean = file.renameTo(File(file.parentFile, newName))

    /** Copies the folder [source] with all it holds into [target]; false when something fails. */
    @JvmStatic
    fun copyDir(source: String, target: String): Boolean = File(source).copyRecursively(File(target), true) { _, _ -> OnErrorAction.TERMINATE }

    /** "a.png" gives "a"; a name without a dot stays as it is. */
    @JvmStatic
    fun getNameWithoutExtension(file: File): String = file.nameWithoutExtension
}
