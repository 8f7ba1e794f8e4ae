/*
 * Order check result: Gson fills isSuccess from is_success, which stays false when the key is
 * absent.
 */
package com.ralrelio.xiaodupi.model.shop

import unnamed.ApiResponse
import com.google.gson.annotations.SerializedName

data class CheckXtcOrder(
    @SerializedName("is_success")
    var isSuccess: Boolean = false,
) : ApiResponse()
