package unnamed

import com.ralrelio.zzfamily.App

/** The logged-in family account as the hosted modules ask for it (BridgeListener). */
object AccountInfo {

    fun getNickname(): String = FamilyAppCache.INSTANCE.getUserInfo()?.nickname ?: ""

    fun getAvatarUrl(): String = FamilyAppCache.INSTANCE.getUserInfo()?.image ?: ""

    fun getToken(): String = AuthManager.getToken() ?: ""

    fun getDeviceId(): String = AccountUtils.getDeviceId(App.getContext()) ?: ""

    fun getUid(): String = FamilyAppCache.INSTANCE.getUserId().toString()
}
