package unnamed

/** Storage schemes of picture paths: [wrap] turns a plain path into a uri of the scheme. */
enum class StorageType(private val prefix: String) {
    FILE("file://");

    fun wrap(path: String?): String = prefix + (path ?: "")
}
