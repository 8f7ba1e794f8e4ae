/*
 * Serves as a list head that always reports itself as active and returns itself as its list. In
 * debug builds, toString shows its JobNode entries; in other builds it falls back to the parent's
 * string.
 */
package unnamed

internal class LinkedListHead : LockFreeLinkedListHead(), Incomplete {
    override val isActive: Boolean get() = true
    override val list: LinkedListHead get() = this

    fun buildListString(state: String): String {
        return buildString {
            append("List{")
            append(state)
            append("}[")
            var first = true
            // With state "Active" and two nodes, this gives "List{Active}[n1, n2]"; the first flag
            // keeps a separator off the front.
            this@LinkedListHead.forEach<JobNode> { node ->
                if (first) first = false else append(", ")
                append(node)
            }
            append("]")
        }
    }

    override fun toString(): String =
        if (BuildFlags.isDebug()) buildListString("Active") else super.toString()

}
