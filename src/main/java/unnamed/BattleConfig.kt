package unnamed

/**
 * Switches of the PK battle. With auto end on, the PK page ends a battle by itself once no next
 * question is known after the last one's time is up, without waiting for the server's end.
 */
object BattleConfig {
    private const val AUTO_END = true

    @JvmStatic
    fun isAutoEndEnabled(): Boolean = AUTO_END
}
