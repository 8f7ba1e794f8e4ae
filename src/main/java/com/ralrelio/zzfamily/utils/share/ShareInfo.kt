package com.ralrelio.zzfamily.utils.share

import com.ralrelio.xiaodupi.model.InviteFriendModel
import unnamed.FamilyAppCache

/**
 * What one share sends: its title and text, the link it opens ([content]), the picture's URL
 * ([image2]) and the type the share is reported under.
 */
class ShareInfo(
    val title: String,
    val desc: String,
    val content: String,
    val reportType: String,
    val image2: String
) {

    /** A share from the server's share setting (an empty share where there is none). */
    constructor(model: InviteFriendModel?, reportType: String) : this(
        model?.shareTitle ?: "", model?.shareDesc ?: "", model?.shareContent ?: "", reportType, model?.shareImage ?: ""
    )

    companion object {
        /** The invitation the app info carries, as a share. */
        @JvmStatic
        fun fromInviteModelOrDefault(): ShareInfo = ShareInfo(FamilyAppCache.INSTANCE.appInfo?.inviteFriendModel, "")
    }
}
