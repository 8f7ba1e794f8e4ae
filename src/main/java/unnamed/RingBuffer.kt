/*
 * FIFO queue over a circular array whose size is always a power of two, so indices wrap with a bit
 * mask. It starts with 16 slots and doubles them whenever a push fills the array. Pop returns null
 * when the queue is empty.
 */
package unnamed

class RingBuffer<T : Any> {
    var buffer: Array<Any?> = arrayOfNulls<Any>(DEFAULT_CAPACITY)
    var head = 0
    var tail = 0

    fun push(elem: T) {
        buffer[tail] = elem
        // When the new tail meets head the array is full; grow then unrolls it, e.g. with 16 slots
        // and head 5, slots 5 to 15 go to 0 to 10 and slots 0 to 4 go to 11 to 15.
        tail = (tail + 1) and buffer.size - 1
        if (tail == head) grow()
    }

    val isEmpty: Boolean get() = head == tail

    fun pop(): T? {
        if (head == tail) return null
        val buffer = buffer
        val elem = buffer[head]
        buffer[head] = null // Help for GC
        head = (head + 1) and buffer.size - 1
        return elem as T
    }

    private fun grow() {
        val oldSize = buffer.size
        val newSize = oldSize shl 1
        val newBuffer = arrayOfNulls<Any>(newSize)
        buffer.copyInto(newBuffer, 0, head, buffer.size)
        buffer.copyInto(newBuffer, buffer.size - head, 0, head)
        buffer = newBuffer
        head = 0
        tail = oldSize
    }

    companion object {
        const val DEFAULT_CAPACITY = 1 shl 4
    }
}
