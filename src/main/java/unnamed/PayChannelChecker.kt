package unnamed

/** Whether the pay channel the server chose is one the app can pay through. */
object PayChannelChecker {

    /** Channels with their own pay flow in the app. */
    private val CHANNELS = setOf("oppo")

    @JvmStatic
    fun isChannelEnabled(): Boolean = PayConfig.getPayChannel() in CHANNELS
}
