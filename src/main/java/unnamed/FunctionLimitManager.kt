package unnamed

/**
 * What the user may do in the photo feed: a user the server forbade to talk (the user page's
 * forbidden_talk_info) is limited, with the server's message; the parents may close comments.
 */
object FunctionLimitManager {

    fun isLimited(): Boolean =
        (GlobalUtils.getInstance().getUserPage()?.forbiddenTalkInfo?.isForbidden ?: 0) > 0

    fun getLimitMessage(): String = GlobalUtils.getInstance().getUserPage()?.forbiddenTalkMessage ?: ""

    /** Whether [function] is open to the user ("comment": unless the parents closed comments). */
    fun isAllowed(function: String): Boolean =
        function != "comment" || !GlobalUtils.getInstance().isCommentClosed()
}
