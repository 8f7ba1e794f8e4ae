/*
 * Holds one choice in a SelectPopInfo list, parsed from snake_case JSON keys.
 */
package com.ralrelio.xiaodupi.model.shop

import com.google.gson.annotations.SerializedName

/**
 * selected is the only var here, so a choice's selection can change after parsing while the other
 * fields stay fixed.
 */
data class SelectPopItem(@SerializedName("id")
                         val id : String?,
                         @SerializedName("name")
                        val name : String?,
                         @SerializedName("icon")
                         val icon : String?,
                         @SerializedName("info_text")
                         val infoText : String?,
                         @SerializedName("selected")
                         var selected : Int = 0)
