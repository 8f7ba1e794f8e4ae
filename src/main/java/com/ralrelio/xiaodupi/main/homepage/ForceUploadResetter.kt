package com.ralrelio.xiaodupi.main.homepage

import unnamed.ApiResponse2
import unnamed.GlobalUtils

object ForceUploadResetter : (ApiResponse2) -> Unit {

    fun clearForceUpload(it: ApiResponse2) {
        // Skipped when the user page or upload info is null; the response goes unused.
        GlobalUtils.instance.getUserPage()?.uploadWareInfo?.forceUpload = 0
    }

    override fun invoke(response: ApiResponse2) {
        clearForceUpload(response)
    }
}
