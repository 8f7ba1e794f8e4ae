package unnamed

import com.ralrelio.zzfamily.model.castle.FurnitureLocation
import com.ralrelio.zzfamily.model.castle.FurniturePosition

/**
 * The castle editor's element keys and the server's furniture locations, both ways. A slot in a
 * row and column has the key "<name>_row[r]_column[c]", others their name alone ("wallpaper",
 * "middle_2"); the floor grid's cells are "cell_row[r]_column[c]", whose furniture the server calls
 * "furniture".
 */
class TypeHolder {

    private var rows = 0
    private var columns = 0

    /** The size of the floor grid, as [CastleLayout] lays it out. */
    fun configure(rows: Int, columns: Int) {
        this.rows = rows
        this.columns = columns
    }

    /** The key of the element a location names; "" for a cell off the grid. */
    fun getTypeKey(location: FurnitureLocation): String {
        val position = location.position?.firstOrNull()
        if (location.type == CELL_SERVER_NAME) {
            if (position == null || position.row !in 0 until rows || position.col !in 0 until columns) {
                return ""
            }
            return "${CELL}_row[${position.row}]_column[${position.col}]"
        }
        return if (position == null) location.type else "${location.type}_row[${position.row}]_column[${position.col}]"
    }

    /** The server's name of the furniture on the element with this key. */
    fun getServerName(type: String): String {
        val name = type.substringBefore("_row[")
        return if (name == CELL) CELL_SERVER_NAME else name
    }

    /** The grid positions in the key; none for a slot of its own. */
    fun getPositions(type: String): List<FurniturePosition> {
        val match = POSITION.find(type) ?: return emptyList()
        return listOf(FurniturePosition(match.groupValues[1].toInt(), match.groupValues[2].toInt()))
    }

    companion object {
        private const val CELL = "cell"
        private const val CELL_SERVER_NAME = "furniture"
        private val POSITION = Regex("_row\\[(\\d+)]_column\\[(\\d+)]")
    }
}
