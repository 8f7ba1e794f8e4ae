package unnamed

import com.ralrelio.zzq.model.api.ApiProvider
import com.ralrelio.zzq.model.battle.SyncTimeModel
import java.util.HashMap
import java.util.concurrent.TimeUnit

/**
 * The server's clock for zzq's battles: synced over the socket channel (battle.SyncTime), then
 * read as device time plus the stored offset (ServerTimeUtils).
 */
class TimeSync private constructor() {
    @Volatile
    private var synced = false

    @Volatile
    private var syncing = false

    fun isSynced(): Boolean = synced

    /**
     * Asks the server for its time; a request already on its way is not sent again.
     */
    fun sync() {
        if (syncing) return
        syncing = true
        val request = ApiProvider.INSTANCE.imApi().syncTime(HashMap())
        request.setSuccessListener(SocketRequest.SuccessListener<SyncTimeModel> { model ->
            ServerTimeUtils.setServerTime(model.unixTime, TimeUnit.SECONDS)
            synced = true
            syncing = false
        })
        request.setFailureListener(SocketRequest.FailureListener { _, _ -> syncing = false })
        request.execute()
    }

    /** Server time in ms. */
    fun getServerTime(): Long = ServerTimeUtils.getServerMillis()

    /**
     * Lets the battle timeline start showTime ms after the battle's start time (server ms).
     */
    fun scheduleBattleStart(startTime: Long, showTime: Long) {
        BattleTimeLine.instance.start(startTime, showTime)
    }

    companion object {
        @JvmStatic
        val instance = TimeSync()
    }
}
