/*
 * Gson decodes this response into a title, info text and the select_list entries, each parsed as a
 * SelectItem.
 */
package com.ralrelio.zzfamily.model.selectPop

import com.google.gson.annotations.SerializedName
import unnamed.BaseResponse

data class SelectPopInfo(
    @SerializedName("title")
    val title: String?,
    @SerializedName("info_text")
    val infoText: String?,
    @SerializedName("select_list")
    val selectList: List<SelectItem>?
) : BaseResponse()
