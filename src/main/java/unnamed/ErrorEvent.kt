package unnamed

/**
 * Posted on the EventBus, in debug builds, when the server answers status 97 with [message].
 */
class ErrorEvent(val message: String?)
