/*
 * Uploads an image file as a multipart form. The file goes in the image part, each system
 * parameter becomes its own text part, and a successful response clears the force-upload value.
 */
package com.ralrelio.xiaodupi.main.homepage

import java.io.File
import java.util.TreeMap
import unnamed.ApiClient
import unnamed.ApiParams
import unnamed.UploadCallback
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class ImageUploader : UploadCallback<File>() {

    override fun upload(t: File) {
        val requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), t)
        val builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)
        builder.addFormDataPart("image", t.name, requestFile)
        // System parameters are collected in a TreeMap, so their text parts are added in key
        // order.
        val params = TreeMap<String, Any>()
        ApiParams.addSystemParams(params)
        for (entry in params.entries) {
            builder.addFormDataPart(entry.key, entry.value.toString())
        }
        val uploadCall = ApiClient.getInstance().getApi().uploadUserWareImage(builder.build())
        // A failed upload shows no toast.
        uploadCall.setToastOnError(false)
        uploadCall.setSuccessCallback(ForceUploadResetter)
        uploadCall.execute()
    }
}
