package unnamed

import androidx.lifecycle.MutableLiveData
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_userPage

/**
 * The signed-in user's state that screens of several apps read: the unread message count, the
 * birthday, the style of the home page, whether the user may only look (no comments, no replies),
 * and, through [GlobalUtils], the user's id and VIP info.
 */
class AppStateHolder private constructor() {

    /** The unread message count shown on the home screen. */
    val unreadCountLiveData = MutableLiveData<Int>(0)

    /** The user's birthday as the server writes it (yyyy-MM-dd). */
    var birthday: String? = null

    /** 0 the first style of the home page's buttons, 1 the second. */
    var styleType = 0

    /** The user may look but not comment or reply. */
    var readOnlyMode = false

    fun isReadOnlyMode(): Boolean = readOnlyMode

    /** The signed-in user's own id. */
    fun getOriginalUid(): Long = GlobalUtils.getInstance().getUserId()

    /** Whether a guide is on screen now. */
    fun isGuideActive(): Boolean = GuideManager.getInstance().isGuideEnabled()

    fun updateVipInfo(vipInfo: Response_userPage.VipInfoBean?) {
        GlobalUtils.getInstance().setVipInfo(vipInfo)
    }

    companion object {
        @JvmStatic
        val instance: AppStateHolder by lazy { AppStateHolder() }
    }
}
