package unnamed

import com.ralrelio.zzfamily.view.castle.view.CastleView

/** One side of the back wall, left or right of its middle: chosen and laid out as the middle is. */
class MiddleSlot(castleView: CastleView, type: String) : CenterSlot(castleView, type)
