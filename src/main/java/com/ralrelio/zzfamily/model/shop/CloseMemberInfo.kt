/*
 * Gson decodes four Int fields here, and each reads 0 when its key is absent from the JSON.
 */
package com.ralrelio.zzfamily.model.shop

import com.google.gson.annotations.SerializedName

data class CloseMemberInfo(
    @SerializedName("zzxy_member")
    val zzxyMember: Int = 0,
    @SerializedName("zzr_member")
    val zzrMember: Int = 0,
    @SerializedName("zzq_member")
    val zzqMember: Int = 0,
    @SerializedName("castle_member")
    val castleMember: Int = 0
)
