/*
 * Plain Gson model of an id, a message and an index, which, unlike its neighbours, extends no
 * ApiResponse.
 */
package com.ralrelio.xiaodupi.model.post

import com.google.gson.annotations.SerializedName

data class SpeechRecognitionModel(
    @SerializedName("id")
    val id: String,
    @SerializedName("message")
    val message: String,
    @SerializedName("index")
    val index: Int
)
