package unnamed

/**
 * The wardrobe settings of the signed-in zzq user: the gender its skeleton dresses (from the
 * login's user), or null before the login has answered.
 */
class WardrobeConfig private constructor() {

    val gender: Int?
        get() = GlobalUtils.getInstance().loginModel?.zzUser?.gender

    companion object {
        private val INSTANCE = WardrobeConfig()

        @JvmStatic
        fun getInstance(): WardrobeConfig = INSTANCE
    }
}
