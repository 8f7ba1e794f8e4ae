package unnamed

/** How often the daily check-in award screen (AwardDialogActivity) has opened in this process. */
object AwardDialogState {

    private var showCount = 0

    fun getShowCount(): Int = showCount

    fun onShown() {
        showCount++
    }
}
