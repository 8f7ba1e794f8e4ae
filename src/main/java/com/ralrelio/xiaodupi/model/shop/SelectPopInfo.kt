/*
 * Describes a selection popup sent in an API response: a title, explanatory text, a button label
 * and a list of SelectPopItem choices, with Gson mapping each snake_case key to a property.
 */
package com.ralrelio.xiaodupi.model.shop

import com.google.gson.annotations.SerializedName
import unnamed.ApiResponse

/**
 * isMultiple is an Int flag, not a Boolean, and is 0 when constructed without it.
 */
data class SelectPopInfo(@SerializedName("title")
                         val title : String?,
                         @SerializedName("info_text")
                         val infoText : String?,
                         @SerializedName("button_text")
                         val buttonText : String?,
                         @SerializedName("select_list")
                         val selectList: List<SelectPopItem>?,
                         @SerializedName("is_multiple")
                         val isMultiple : Int = 0) : ApiResponse()
