package unnamed

/**
 * The play mode kept in preferences. Mode 2 lets the battle music play; any other mode keeps it off.
 */
object SpTalkPlay {
    private const val KEY_PLAY_MODE = "PreferencePlayMode"

    fun getPlayMode(): Int = KeyValueStore.get(KEY_PLAY_MODE, 2)
}
