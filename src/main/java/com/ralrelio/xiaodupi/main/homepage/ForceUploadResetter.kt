package com.ralrelio.xiaodupi.main.homepage

import unnamed.ApiResponse2
import unnamed.GlobalUtils

// class: com.ralrelio.xiaodupi.main.homepage.ForceUploadResetter
object ForceUploadResetter : (ApiResponse2) -> Unit {

    fun clearForceUpload(it: ApiResponse2) {
        // Skipped when the user page or upload info is null; the response goes unused.
        GlobalUtils.instance.getUserPage()?.uploadWareInfo?.forceUpload = 0
    }

    override fun invoke(p1: ApiResponse2) {
        clearForceUpload(p1)
    }
}
