/*
 * Stores a coroutine context as a left-leaning chain in which each node holds one element plus the
 * rest of the context on its left, and the code treats the deepest left as a single element.
 * Lookups start at the newest element and walk left, while fold visits elements oldest first.
 * minusKey rebuilds only the nodes above the removed element, and equality compares sizes and then
 * membership, so element order does not matter.
 */
package unnamed

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

internal class CombinedContext(
        private val left: CoroutineContext,
        private val element: CoroutineContext.Element
) : CoroutineContext, Serializable {


    private fun contains(element: CoroutineContext.Element): Boolean = get(element.key) == element

    /**
     * Walks the other chain and requires each of its elements, including the final non-combined
     * left, to be found here by key with an equal value.
     */
    private fun containsAll(context: CombinedContext): Boolean {
        var cur = context
        while (true) {
            if (!contains(cur.element)) return false
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                return contains(next as CoroutineContext.Element)
            }
        }
    }

    // number of elements in the left-nested chain
    private fun size(): Int {
        var cur = this
        // Starts at 2 because this node holds one element and its left holds at least one more, so
        // a chain of A, B and C has one nested node and gives 3.
        var size = 2
        while (true) {
            cur = cur.left as? CombinedContext ?: return size
            size++
        }
    }

    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        var cur = this
        while (true) {
            cur.element[key]?.let { return it }
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                return next[key]
            }
        }
    }

    /**
     * Recurses into left before applying operation to this element, so operation receives elements
     * oldest to newest.
     */
    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
            operation(left.fold(initial, operation), element)

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        // If this node holds the key, dropping it leaves just left; otherwise an unchanged left
        // returns this same instance, and an emptied left collapses the node to its lone element.
        element[key]?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            newLeft === left -> this
            newLeft === EmptyCoroutineContext -> element
            else -> CombinedContext(newLeft, element)
        }
    }

    /**
     * A sum does not depend on order, which keeps it consistent with equals.
     */
    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    override fun equals(other: Any?): Boolean =
            this === other
                    || other is CombinedContext
                    && other.size() == size()
                    && other.containsAll(this)

    override fun toString(): String =
            "[" + fold("") { acc, element ->
                acc + (if (acc.isEmpty()) "" else ", ") + element
            } + "]"
}
