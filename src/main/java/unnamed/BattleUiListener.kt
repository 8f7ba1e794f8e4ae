package unnamed

/**
 * The home screen as the battle's result pages see it: it plays the result, shows it on the book
 * at its top right, and goes back to the start state when the result pages close.
 */
interface BattleUiListener {
    /** Plays the start animation again: the start button is usable. */
    fun playStartAnimation()

    /** The result pages are closed: the home screen leaves the result state. */
    fun onResultClosed()

    /** Shows the battle's result (0 win, 1 loss, else a tie) on the book at the top right. */
    fun showBattleResult(result: Int)

    /** Plays the result animation and sound (0 win, 1 loss, else a tie) before the result shows. */
    fun playResultAnimation(battleResult: Int)

    /** Puts the top right back to the question review. */
    fun resetTopLight()
}
