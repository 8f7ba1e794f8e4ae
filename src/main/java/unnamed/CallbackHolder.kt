package unnamed

/**
 * The castle editor's listeners on its canvas: a slot chosen or let go (by its server name), and
 * the buttons pressed over placed furniture (with the furniture, before the button acts on it).
 */
class CallbackHolder {

    var onSelect: ((String) -> Unit)? = null
    var onDeselect: ((String) -> Unit)? = null
    var confirmCallback: ((ActionTarget?) -> Unit)? = null
    var rotateCallback: ((ActionTarget?) -> Unit)? = null
    var cancelCallback: ((ActionTarget?) -> Unit)? = null

    /** A slot of another kind of furniture was chosen. */
    fun onTypeChanged(block: (String) -> Unit) {
        onSelect = block
    }

    /** Furniture was taken off (its cancel button). */
    fun onFurnitureDeleted(block: (ActionTarget?) -> Unit) {
        cancelCallback = block
    }
}
