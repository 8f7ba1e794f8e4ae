package unnamed

internal abstract class AbstractJobHandle<out T : Job>(@JvmField val job: T) : ListNode(), DisposableHandle, LoadState {
    /**
     * Disposes this handle and removes the corresponding node of the [Job] in which it was registered.
     */
    override fun dispose() = (job as JobSupport).removeNode(this)

    /**
     * The handle has no list of its own and always reports active; dispose removes it from the
     * job's node list.
     */
    override val listNode: LinkedListHead? get() = null
    override val isActive: Boolean get() = true
}
