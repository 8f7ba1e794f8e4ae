/*
 * Gson-mapped API response whose is_success field arrives as an integer rather than a boolean.
 */
package com.ralrelio.xiaodupi.model.postcard

import unnamed.ApiResponse
import com.google.gson.annotations.SerializedName

data class DeletePostcardMagGlassModel(
    @SerializedName("is_success") val isSuccess: Int
) : ApiResponse()
