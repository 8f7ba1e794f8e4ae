/*
 * Gson wrapper whose nullable common_body holds an AwardsModel.
 */
package com.ralrelio.zzq.model.battle

import com.ralrelio.zzq.model.PKShop.AwardsModel
import com.google.gson.annotations.SerializedName

data class CommonPushModel (
    /**
     * 普通推送字段
     */
    @SerializedName("common_body")
    val commonBody: AwardsModel?
)
