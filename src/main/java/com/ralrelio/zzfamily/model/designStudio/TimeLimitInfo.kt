/*
 * Holds a count and its time-limit text from JSON.
 */
package com.ralrelio.zzfamily.model.designStudio

import com.google.gson.annotations.SerializedName

data class TimeLimitInfo(
    @SerializedName("count")
    var count: Int,

    @SerializedName("time_limit_text")
    var timeLimitText: String
) {

    /**
     * Count 3 with text T gives "x3：T", using a full-width colon.
     */
    override fun toString(): String {
        return "x$count：$timeLimitText"
    }

}
