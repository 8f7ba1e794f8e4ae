package unnamed

/**
 * The preferences the app gave the socket SDK (TcpSdk.setSpProvider).
 */
object SpRegistry {
    var provider: SpProvider? = null
        private set

    fun register(provider: SpProvider) {
        this.provider = provider
    }
}
