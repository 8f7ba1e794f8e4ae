package unnamed

/** A friend as a conversation's target, with the friend's user info. */
data class DpFriend(val userInfo: UserInfo2? = null) :
    ConvTarget(userInfo?.uid?.toString() ?: "", userInfo?.nickname, userInfo?.image, null, userInfo?.levelInfo, userInfo?.diamondImages)
