package com.ralrelio.zzq.model.login

import com.ralrelio.zzq.model.PKShop.AwardsModel
import com.google.gson.annotations.SerializedName

/**
 * 功能描述：考勤得到的奖励
 */

data class CheckDateAward(
    @SerializedName("award_list") val awardList: List<AwardsModel>
)
