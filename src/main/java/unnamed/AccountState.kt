package unnamed

/**
 * What the parents allow the account: where they closed the friend list (the user page's
 * close_friend_list), the friend pages are closed to the child and say so.
 */
class AccountState {

    companion object {
        @JvmStatic
        fun isRestricted(): Boolean = GlobalUtils.getInstance().isFriendListClosed()

        @JvmStatic
        fun restrictionMessage(): String = "好友功能已被家长关闭"

        /** Whether the function [key] ("change_name", "share"...) is open; a closed one says why. */
        @JvmStatic
        fun isAllowed(key: String): Boolean = AbilityChecker.check(AppContextProvider.getContext(), key)
    }
}
