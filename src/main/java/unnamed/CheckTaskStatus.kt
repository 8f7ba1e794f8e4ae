package unnamed

/** When each daily task type (1: the check-in) was last done, by the server's clock. */
object CheckTaskStatus {

    private val doneAt = HashMap<Int, Long>()

    @JvmStatic
    fun refreshDailyTaskStatus(type: Int) {
        doneAt[type] = ServerTimeUtils.getServerMillis()
        Logger.log("CheckTaskStatus", "daily task $type done")
    }
}
