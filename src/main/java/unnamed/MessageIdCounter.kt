package unnamed

/** The last local id given to an outgoing chat message (the next one takes the one after). */
class MessageIdCounter {
    companion object {
        var lastLocalId: Long = 0L
    }
}
