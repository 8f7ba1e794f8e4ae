package unnamed

/** Settings of the pushed notifications: the icon shown in the status bar (the app's own). */
class PushConfig private constructor() {

    fun getStatusBarIcon(): Int {
        val icon = AppContextProvider.getContext()?.applicationInfo?.icon ?: 0
        return if (icon != 0) icon else android.R.drawable.stat_notify_chat
    }

    companion object {
        private val instance = PushConfig()

        fun getInstance(): PushConfig = instance
    }
}
