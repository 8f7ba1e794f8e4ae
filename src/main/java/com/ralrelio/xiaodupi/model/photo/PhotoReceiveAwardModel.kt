/*
 * Holds the result of receiving an award: the awarded items, an optional updated shop item, popup
 * information, auto-change settings and an optional preset layer. getAwardByType searches the
 * award list by type.
 */
package com.ralrelio.xiaodupi.model.photo

import android.text.TextUtils
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_checkDate
import com.ralrelio.xiaodupi.model.shop.ShopItemModel
import unnamed.ApiResponse
import com.google.gson.annotations.SerializedName

data class PhotoReceiveAwardModel(
    @field:SerializedName("award_list")
    val awardList: ArrayList<Response_checkDate.AwardsBean>,

    @field:SerializedName("update_item")
    val updateItem: ShopItemModel?,

    @field:SerializedName("receive_pop_info")
    val receivePopInfo: ReceivePopInfo?,

    @field:SerializedName("auto_change_pop")
    val autoChangePop: Int = 0,

    @field:SerializedName("auto_change_text")
    val autoChangeText: String? = null,

    @field:SerializedName("auto_set_layer")
    val autoSetLayerModel: PresetLayerModel? = null
) : ApiResponse() {

    /**
     * Returns the first entry whose awardType equals type, so if two entries share a type the
     * earlier one wins. It returns null for a null or empty list, a null or empty type, or when
     * nothing matches.
     */
    fun getAwardByType(type: String?): Response_checkDate.AwardsBean? {
        if (awardList.isNullOrEmpty() || TextUtils.isEmpty(type)) return null
        awardList.forEach {
            if (it.awardType == type) return it
        }
        return null
    }
}
