/*
 * After a successful upload response, sets the force-upload value of the cached user page to 0.
 * Nothing changes when the user page or its upload info is null.
 */
package com.ralrelio.xiaodupi.main.homepage

import unnamed.ApiResponse
import unnamed.GlobalUtils

object ForceUploadResetter : (ApiResponse) -> Unit {

    fun clearForceUpload(it: ApiResponse) {
        GlobalUtils.instance.getUserPage()?.uploadWareInfo?.forceUpload = 0
    }

    override fun invoke(response: ApiResponse) {
        clearForceUpload(response)
    }
}
