package com.ralrelio.zzfamily.model.designStudio

import unnamed.ApiResponse
import unnamed.ee0

/**
 * Buy Material Model
 */
data class BuyMaterialModel(
    @ee0("dialog")
    val dialog: String
) : ApiResponse()
