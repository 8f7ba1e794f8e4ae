/*
 * Holds per-category red dot values read by Gson from the store page's red_map. FamilyStorePage
 * keeps this object in a var, so the whole object can be swapped out.
 */
package com.ralrelio.zzfamily.model.shop

import com.google.gson.annotations.SerializedName

/**
 * Every field is a var, so values can be changed in place after parsing. Gson bypasses the
 * constructor, so a key missing from the JSON leaves that Int at zero.
 */
data class RedInfo(
    @SerializedName("family_bg")
    var familyBg: Int,
    //朋友圈背景红点
    @SerializedName("friend_circle_bg")
    var friendCircleBg: Int,
    //装扮红点
    @SerializedName("suit")
    var suit: Int,
    @SerializedName("background")
    var background: Int,
    @SerializedName("avatar")
    var avatar: Int,
    @SerializedName("zzxy_member")
    var zzxyMember: Int,
    @SerializedName("zzxy_voucher")
    var zzxyVoucher: Int,
    @SerializedName("zzq_member")
    var zzqMember: Int,
    @SerializedName("zzr_member")
    var zzrMember: Int,
    @SerializedName("zzxy_voucher_receive")
    var zzxyVoucherReceive: Int,
    @SerializedName("zzxy_member_receive")
    var zzxyMemberReceive: Int
)
