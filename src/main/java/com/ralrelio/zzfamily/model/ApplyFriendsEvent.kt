/*
 * An event carrying a single count in num.
 */
package com.ralrelio.zzfamily.model

import androidx.annotation.Keep

@Keep
data class ApplyFriendsEvent(
    val num: Int
)
