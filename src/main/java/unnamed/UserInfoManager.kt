package unnamed

/** The signed-in user's id as the apps store it ("PreferenceUserID"); 0 when nobody is signed in. */
object UserInfoManager {

    @JvmField
    val instance: UserInfoManager = this

    @JvmStatic
    fun getUid(): Long = (KeyValueStore.get("PreferenceUserID", 0L) as Number).toLong()

    @JvmStatic
    fun userId(): Long = getUid()
}
