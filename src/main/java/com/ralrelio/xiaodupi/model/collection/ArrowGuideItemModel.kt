/*
 * Arrow guide leaf node that Gson maps from type and delay_show_next; delayShowNext is 0 unless
 * set.
 */
package com.ralrelio.xiaodupi.model.collection

import com.google.gson.annotations.SerializedName

data class ArrowGuideItemModel(
    @SerializedName("type")
    val type: String,
    @SerializedName("delay_show_next")
    val delayShowNext: Int = 0
) : ArrowGuideNode()
