/*
 * Order response that Gson fills from the message_info and award_list keys, pairing one
 * MessageInfo with a list of AwardsModel entries.
 */
package com.ralrelio.zzq.model.PKShop

import com.google.gson.annotations.SerializedName
import unnamed.ApiResponse

data class OrderModel(
        @SerializedName("message_info")
        val messageInfo: MessageInfo,
        @SerializedName("award_list")
        val awardList: ArrayList<AwardsModel>
) : ApiResponse()
