/*
 * Builds a key for the close-star hint date that differs for each current user id.
 */
package com.ralrelio.zzfamily.ui.newHomepage.castle

import unnamed.FamilyAppCache

object CloseStarHintKeyProvider: () -> String {

    override fun invoke(): String {
        return "close_star_hint_date_${FamilyAppCache.INSTANCE.userId}"
    }
}
