/*
 * Pairs a possibly null ZZUser with an isEmpty flag.
 */
package com.ralrelio.zzfamily.model.personal

import com.ralrelio.xiaodupi.model.user.ZZUser

data class RewardUserModel(val user: ZZUser?, val isEmpty: Boolean)
