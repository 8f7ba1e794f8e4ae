package com.ralrelio.xiaodupi.model.photo

import unnamed.ApiResponse
import com.google.gson.annotations.SerializedName

/**
 * 添加UserPhotoTip模型
 * @className AddUserPhotoTipModel
 */
data class AddUserPhotoTipModel(
    @SerializedName("tip_gold_num")
    val tipGoldNum: Int?,
    @SerializedName("tip_feedback")
    val tipFeedback: String?
) : ApiResponse()
