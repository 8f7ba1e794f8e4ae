/*
 * Holds a shop title block deserialized by Gson: a gift bag id, an end date and its prefix text,
 * image and text strings, an optional button and an integer flag. Every constructor value has a
 * default, so keys missing from the JSON stay null or zero.
 */
package com.ralrelio.xiaodupi.model.shop

import com.google.gson.annotations.SerializedName
import com.ralrelio.xiaodupi.model.photo.PhotoCommonButton

data class ShopTitleInfo(
        @SerializedName("float_gift_bag_id") val giftBagId: String? = null,
        @SerializedName("end_date") var endDate: Long? = null,
        @SerializedName("end_date_prefix") val endDatePrefix: String? = null,
        @SerializedName("mark_bg") var markBg: String? = null,
        @SerializedName("mark_image") var markImage: String? = null,
        @SerializedName("title_image") var titleImage: String? = null,
        @SerializedName("text") var text: String? = null,
        @SerializedName("hint_message") var hintMessage: String? = null,
        @SerializedName("button") var button: PhotoCommonButton? = null,
        @SerializedName("is_jump_receive") var isJumpReceive: Int = 0
)  {
    /**
     * Declared in the body, not the constructor, so it starts false and is left out of equals,
     * hashCode, copy and toString.
     */
    var showTitleBgBottom: Boolean = false
}
