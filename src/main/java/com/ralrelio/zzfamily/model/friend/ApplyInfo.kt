/*
 * Gson model of one apply record: the applicant's uid, the record id and its status string.
 */
package com.ralrelio.zzfamily.model.friend

import com.google.gson.annotations.SerializedName

data class ApplyInfo (
    @SerializedName("apply_uid")
    val applyUid: Int,
    @SerializedName("id")
    val id: Int,
    @SerializedName("status")
    var status: String
) {
    /**
     * String values for comparing against status, which is a var so holders can update it in
     * place.
     */
    companion object {
        const val STATUS_ACCEPT = "accept"
        const val STATUS_EXPIRED = "expired"
    }
}
