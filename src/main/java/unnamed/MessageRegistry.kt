package unnamed

/**
 * The payload model of each socket push type an app registered (TcpSdk.registerMessageType);
 * NotifyHub reads a push as it when the receiving method takes any object.
 */
object MessageRegistry {
    private val types = HashMap<String, Class<out PushMessage>>()

    @Synchronized
    fun register(type: String, clazz: Class<out PushMessage>) {
        types[type] = clazz
    }

    @Synchronized
    fun classOf(type: String): Class<out PushMessage>? = types[type]
}
