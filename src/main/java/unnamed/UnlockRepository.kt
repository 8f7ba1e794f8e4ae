package unnamed

import android.content.Context
import com.ralrelio.common_watch.model.UnlockInfo
import com.ralrelio.common_watch.model.level.LevelInfo
import com.ralrelio.xiaodupi.model.level.LevelAuth

/**
 * The user's level and what it unlocks, as the home's init answers give them: the level info
 * (level, score, logo), the rights each level adds, and per function ("pk", "comment",
 * "design_contest"...) the level or membership that unlocks it. A function with no entry is open.
 * The check itself, with its membership rule and tip, is FamilyAppCache's.
 */
object UnlockRepository {

    @JvmField
    val store: UnlockRepository = this

    @JvmField
    val UnlockStore: UnlockRepository = this

    /** The user's level info, null before the first init answer. */
    @get:JvmName("currentLevelInfo")
    var levelInfo: LevelInfo? = null
        private set

    private var levelAuth: List<LevelAuth> = emptyList()

    private var functionUnlock: Map<String, UnlockInfo> = emptyMap()

    @JvmStatic
    fun setLevelInfo(info: LevelInfo?) {
        levelInfo = info
    }

    @JvmStatic
    fun setLevelAuth(auth: List<LevelAuth>?) {
        levelAuth = auth ?: emptyList()
    }

    @JvmStatic
    fun setFunctionUnlock(unlock: Map<String, UnlockInfo>) {
        functionUnlock = unlock
    }

    @JvmStatic
    fun getLevelInfo(): LevelInfo? = levelInfo

    @JvmStatic
    fun level(): LevelInfo? = levelInfo

    /** The user's level; 0 before the first init answer. */
    @JvmStatic
    fun getUserLevel(): Int = levelInfo?.currentLevel ?: 0

    @JvmStatic
    fun getLevel(): Int = getUserLevel()

    /** What unlocks [functionType], or null where it is open. */
    @JvmStatic
    fun getUnlockInfo(functionType: String): UnlockInfo? = functionUnlock[functionType]

    @JvmStatic
    fun getLevelInfo(functionType: String): UnlockInfo? = getUnlockInfo(functionType)

    @JvmStatic
    fun getLevel(functionType: String): UnlockInfo? = getUnlockInfo(functionType)

    /** Whether [functionType] is unlocked; where not, the user is told what unlocks it. */
    @JvmStatic
    fun checkUnlock(context: Context?, functionType: String): Boolean =
        FamilyAppCache.INSTANCE.checkUnlockByType(functionType, true)

    /** Runs [action] when [functionType] is unlocked; else tells the user what unlocks it. */
    @JvmStatic
    fun checkUnlock(context: Context?, functionType: String, action: () -> Unit) {
        if (checkUnlock(context, functionType)) {
            action()
        }
    }

    @JvmStatic
    fun requireUnlock(context: Context?, functionType: String, action: () -> Unit) =
        checkUnlock(context, functionType, action)
}
