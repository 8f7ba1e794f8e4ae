/*
 * Holds one answer option for a question, with its id and description text.
 */
package com.ralrelio.zzq.model.responseModel

import com.google.gson.annotations.SerializedName

data class Choice(
        @SerializedName("description")
        val description: String,
        @SerializedName("id")
        val id: Int
)
