package com.ralrelio.zzfamily.model.shop

import unnamed.ee0

/**
 * Every count is a var, and FamilyStorePage.redInfo is var too, so single counts or the whole map
 * can be replaced.
 */
data class RedInfo(
    @ee0("family_bg")
    var familyBg: Int,
    //朋友圈背景红点
    @ee0("friend_circle_bg")
    var friendCircleBg: Int,
    //装扮红点
    @ee0("suit")
    var suit: Int,
    @ee0("background")
    var background: Int,
    @ee0("avatar")
    var avatar: Int,
    @ee0("zzxy_member")
    var zzxyMember: Int,
    @ee0("zzxy_voucher")
    var zzxyVoucher: Int,
    @ee0("zzq_member")
    var zzqMember: Int,
    @ee0("zzr_member")
    var zzrMember: Int,
    @ee0("zzxy_voucher_receive")
    var zzxyVoucherReceive: Int,
    @ee0("zzxy_member_receive")
    var zzxyMemberReceive: Int
)
