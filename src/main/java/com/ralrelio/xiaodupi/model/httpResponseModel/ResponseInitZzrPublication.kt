/*
 * ApiResponse subclass with a submit flag and hint and error texts.
 */
package com.ralrelio.xiaodupi.model.httpResponseModel

import com.google.gson.annotations.SerializedName
import unnamed.ApiResponse

data class ResponseInitZzrPublication(
    @SerializedName("can_submit")
    val canSubmit: Int,
    @SerializedName("submit_hint")
    val submitHint: String,
    @SerializedName("error_hint")
    val errorHint: String
) : ApiResponse() {
    /**
     * Only 1 means allowed; any other number gives false.
     */
    fun canSubmit() = canSubmit == 1
}
