/*
 * Maps a response with a wardrobe-missing flag, optional dialog text and an optional award list,
 * on top of BaseResponse.
 */
package com.ralrelio.zzfamily.model.designStudio

import com.google.gson.annotations.SerializedName
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_checkDate
import unnamed.BaseResponse

data class TryWardrobeDiyModel(
    @SerializedName("wardrobe_not_exit")
    val wardrobeNotExit: Boolean = true,

    @SerializedName("dialog")
    val dialog: String?,

    @SerializedName("award_list")
    val awards: List<Response_checkDate.AwardsBean>?
) : BaseResponse()
