/*
 * Holds one material entry read from JSON, with each annotated property bound to its key through
 * @SerializedName, and extends BaseGoodsListItem. The image list, zip URL and time-limit list are
 * nullable. The last four properties have no annotation and take their defaults when built through
 * the Kotlin constructor.
 */
package com.ralrelio.zzfamily.model.designStudio

import com.google.gson.annotations.SerializedName
import com.ralrelio.xiaodupi.model.shop.CurrencyInfo

data class Material(

    @SerializedName("introduce")
    val introduce: String,

    @SerializedName("material_type")
    val materialType: String,

    @SerializedName("image_name_list")
    val imageNameList: ArrayList<String>?,

    @SerializedName("zip_url")
    val zipUrl: String?,

    @SerializedName("clew")
    val clew: CurrencyInfo,

    @SerializedName("free_gain")
    val freeGain: Boolean,

    @SerializedName("is_time_limited")
    var isTimeLimited: Boolean,

    @SerializedName("time_limit_info")
    var timeLimitInfo: MutableList<TimeLimitInfo>?,

    var buySelected: Boolean = true,

    var isMaterialStyle: Boolean = false,

    var bitmapPaths: Map<String, String>? = null,

    var showSelectIcon:Boolean = true

) : BaseGoodsListItem() {

    companion object {
        /**
         * One value that materialType can hold.
         */
        const val MATERIAL_TYPE_SLEEVE_ONE_PIECE_COAT = "sleeve_one_piece_coat"
    }
}
