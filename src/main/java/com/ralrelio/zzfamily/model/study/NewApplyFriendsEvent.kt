/*
 * Holds a single immutable Int count, num, with data-class equality.
 */
package com.ralrelio.zzfamily.model.study

data class NewApplyFriendsEvent(val num: Int)
