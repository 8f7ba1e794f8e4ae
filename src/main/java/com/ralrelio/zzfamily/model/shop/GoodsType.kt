/*
 * Holds one string per store goods category. Gson fills it from the goods_type_map object through
 * the SerializedName keys, and FamilyStorePage carries it.
 */
package com.ralrelio.zzfamily.model.shop

import com.google.gson.annotations.SerializedName

/**
 * Each property is a non-null String, but Gson does not run Kotlin null checks, so a missing key
 * leaves that property null at runtime.
 */
data class GoodsType(
        @SerializedName("zzxy_member")
        val zzxyMember: String,
        @SerializedName("zzxy_voucher")
        val zzxyVoucher: String,
        @SerializedName("zzq_member")
        val zzqMember: String,
        @SerializedName("zzr_member")
        val zzrMember: String,
        @SerializedName("castle_member")
        val castleMember: String,
        @SerializedName("suit")
        val suit: String,
        @SerializedName("avatar")
        val avatar: String,
        @SerializedName("background")
        val background: String
)
