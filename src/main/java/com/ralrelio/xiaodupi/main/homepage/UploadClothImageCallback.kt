/*
 * Takes the saved snapshot file and uploads it as multipart form data, with the file in an image
 * part and each system parameter from ApiParams as a text part. No toast is shown on error, and
 * the response is not read.
 */
package com.ralrelio.xiaodupi.main.homepage

import java.io.File
import java.util.TreeMap
import unnamed.ApiParams
import unnamed.ApiClient
import unnamed.BaseObserver
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class UploadClothImageCallback : BaseObserver<File>() {
    override fun onSuccess(file: File) {
        val requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        val builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)
        builder.addFormDataPart("image", file.name, requestFile)
        val map: MutableMap<String, Any> = TreeMap()
        ApiParams.addSystemParams(map)
        // The TreeMap iterates in key order, so the text parts follow the image part sorted by
        // key.
        for ((key, value) in map) {
            builder.addFormDataPart(key, value.toString())
        }
        val request = ApiClient.getInstance().getService()
            .uploadUserWareImage(builder.build())
        request.setToastOnError(false)
        request.execute()
    }
}
