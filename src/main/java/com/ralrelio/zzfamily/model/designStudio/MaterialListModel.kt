/*
 * Wraps a list of Material entries under the result key and paging data under pages, as a
 * BaseResponse.
 */
package com.ralrelio.zzfamily.model.designStudio

import com.google.gson.annotations.SerializedName
import com.ralrelio.xiaodupi.model.pages.Pages
import unnamed.BaseResponse

data class MaterialListModel(
    @SerializedName("result")
    val result: MutableList<Material>,
    @SerializedName("pages")
    val pages: Pages
) : BaseResponse()
