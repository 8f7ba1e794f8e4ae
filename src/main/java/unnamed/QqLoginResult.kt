package unnamed

/** The QQ account a sign-in returned: its ids at the app, nickname and avatar. */
class QqLoginResult(
    val openId: String?,
    val unionId: String?,
    val nickname: String?,
    val image: String?
)
