package unnamed

import com.ralrelio.common_watch.model.level.LevelInfo

/** The user's level info, kept in [UnlockRepository] with what it unlocks. */
object LevelManager {

    @JvmStatic
    val instance: LevelManager
        get() = this

    @JvmStatic
    fun getLevel(): LevelInfo? = UnlockRepository.getLevelInfo()

    @JvmStatic
    fun getCurrentLevel(): LevelInfo? = getLevel()

    /** Takes the level info of an award (a level-up). */
    @JvmStatic
    fun updateLevelInfo(levelInfo: LevelInfo?) {
        UnlockRepository.setLevelInfo(levelInfo)
    }
}
