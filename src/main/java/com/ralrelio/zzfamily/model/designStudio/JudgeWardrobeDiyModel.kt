package com.ralrelio.zzfamily.model.designStudio

import unnamed.ApiResponse
import unnamed.ee0

/**
 * Judge Wardrobe Diy Model
 */
data class JudgeWardrobeDiyModel(

    /**
     * has got
     * 是否已获取
     */
    @ee0("has_got")
    val hasGot: Boolean = false,

    /**
     * dialog
     * 弹窗文字
     */
    @ee0("dialog")
    val dialog: String

) : ApiResponse()
