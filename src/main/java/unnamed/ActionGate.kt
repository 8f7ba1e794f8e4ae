package unnamed

import android.content.Context
import com.ralrelio.common_watch.model.level.LevelInfo

/**
 * Gates the store's exchanges ("gold_to_voucher", "pk_to_gold"...) by the server's function
 * switches, and keeps the user's level as awards raise it.
 */
object ActionGate {

    @JvmField
    val instance: ActionGate = this

    /** Whether the exchange [gate] is open; a closed one tells the user why. */
    @JvmStatic
    fun isAllowed(context: Context, gate: String): Boolean = AbilityChecker.check(context, gate)

    /** Keeps the level an award brought in the cached user page. */
    fun record(levelInfo: LevelInfo?) {
        val page = GlobalUtils.instance.getUserPage() ?: return
        if (levelInfo != null) page.levelInfo = levelInfo
    }
}
