package unnamed

/** Friend actions of a user page: the add-friend request, and whether copying an id is off. */
object FriendHelper {

    /** Copying a user's id is off while the app runs in restricted mode. */
    @JvmStatic
    fun isCopyIdDisabled(): Boolean? = AppStatus.getRestrictedMode().value

    /** Sends a friend request to [uid] from [source]; [onSuccess] or [onFailure] follows the answer. */
    @JvmStatic
    fun applyFriend(uid: String, source: String, onSuccess: () -> Unit, onFailure: () -> Unit) {
        val params = mutableMapOf<String, Any>("uid" to uid, "source" to source)
        ApiHolder.instance.api.applyFriend(params)
            .setOnSuccess { onSuccess() }
            .setOnError { onFailure() }
            .execute()
    }
}
