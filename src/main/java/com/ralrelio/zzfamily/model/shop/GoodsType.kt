package com.ralrelio.zzfamily.model.shop

import unnamed.ee0

/**
 * Keys match those in RedInfo, so each goods type here and its red-dot count share one JSON key.
 */
data class GoodsType(
        @ee0("zzxy_member")
        val zzxyMember: String,
        @ee0("zzxy_voucher")
        val zzxyVoucher: String,
        @ee0("zzq_member")
        val zzqMember: String,
        @ee0("zzr_member")
        val zzrMember: String,
        @ee0("castle_member")
        val castleMember: String,
        @ee0("suit")
        val suit: String,
        @ee0("avatar")
        val avatar: String,
        @ee0("background")
        val background: String
)
