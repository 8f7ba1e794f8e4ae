package unnamed

/** A friend as a conversation's target, with the friend's user info. */
data class DpFriend(val userInfo: ChatUserInfo? = null) :
    ConvTarget(userInfo?.uid?.toString() ?: "", userInfo?.nickname, userInfo?.image, null, userInfo?.levelInfo, userInfo?.diamondImages)
