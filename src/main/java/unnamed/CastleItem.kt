package unnamed

/** A castle slot furniture goes on: the buttons its furniture gets, and where they go. */
interface CastleItem {

    /** The buttons over the furniture placed on it. */
    fun getButtons(): List<ButtonType> = listOf(ButtonType.CONFIRM, ButtonType.CANCEL)

    val buttonTypes: List<ButtonType>
        get() = getButtons()

    fun layoutButton(button: CastleButton)

    /** A button now belongs to the furniture on this slot. */
    fun addButton(button: CastleButton) {
        layoutButton(button)
    }

    /** Tapped again, or another slot chosen. */
    fun onTapAgain()
}
