package com.ralrelio.zzfamily.model.designStudio

import unnamed.ApiResponse
import com.google.gson.annotations.SerializedName

/**
 * Judge Wardrobe Diy Model
 */
data class JudgeWardrobeDiyModel(

    /**
     * has got
     * 是否已获取
     */
    @SerializedName("has_got")
    val hasGot: Boolean = false,

    /**
     * dialog
     * 弹窗文字
     */
    @SerializedName("dialog")
    val dialog: String

) : ApiResponse()
