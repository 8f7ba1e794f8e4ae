package unnamed

/** A dotted version name ("2.10.1") compared part by part as numbers; a missing part counts as 0. */
class Version(private val name: String) : Comparable<Version> {

    private val parts: List<Int> = name.split('.').map { part -> part.takeWhile { it.isDigit() }.toIntOrNull() ?: 0 }

    override fun compareTo(other: Version): Int {
        for (i in 0 until maxOf(parts.size, other.parts.size)) {
            val diff = parts.getOrElse(i) { 0 } - other.parts.getOrElse(i) { 0 }
            if (diff != 0) {
                return diff
            }
        }
        return 0
    }

    override fun toString(): String = name
}
