/*
 * Arrow guide title node that Gson maps from type and sub_list; the nested item list may be null.
 */
package com.ralrelio.xiaodupi.model.collection

import com.google.gson.annotations.SerializedName

data class ArrowGuideTitleModel(
    @SerializedName("type")
    val type: String,
    @SerializedName("sub_list")
    val subList: List<ArrowGuideItemModel>?
) : ArrowGuideNode()
