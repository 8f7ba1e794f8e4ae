/*
 * Holds a JSON payload whose background key is parsed by Gson into a PostcardInfo.
 */
package com.ralrelio.xiaodupi.model

import com.google.gson.annotations.SerializedName
import com.ralrelio.xiaodupi.model.httpResponseModel.PostcardInfo

data class ChangeBackgroundModel(
        @SerializedName("background")
        val background: PostcardInfo
)
