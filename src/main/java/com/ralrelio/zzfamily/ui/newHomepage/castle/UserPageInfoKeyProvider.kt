/*
 * Builds a key for the user page info that differs for each current user id.
 */
package com.ralrelio.zzfamily.ui.newHomepage.castle

import unnamed.FamilyAppCache

object UserPageInfoKeyProvider : () -> String {

    override fun invoke(): String {
        return "user_page_info_${FamilyAppCache.INSTANCE.userId}"
    }
}
