/*
 * Defines shared marker labels and unwraps a RemovedEvent to its list node.
 */
@file:JvmName("LockFreeListUtils")

package unnamed

val LIST_EMPTY: Any = Label("LIST_EMPTY")
val CONDITION_FALSE: Any = Label("CONDITION_FALSE")

internal fun Any.unwrapNode(): LockFreeLinkedListNode = (this as? RemovedEvent)?.event ?: this as LockFreeLinkedListNode
