package unnamed

/** Sound cues of the shop's animations, played through [SoundManager]. */
object SoundPlayer {

    /** The short cue under a bouncing item. */
    @JvmStatic
    fun playBounceSound() {
        SoundManager.getInstance().play(R.raw.button)
    }
}
