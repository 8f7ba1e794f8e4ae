package com.ralrelio.xiaodupi.main.homepage

import java.io.File
import java.util.TreeMap
import unnamed.ApiParams
import unnamed.ApiClient
import unnamed.BaseObserver
import unnamed.na2
import unnamed.oa2
import unnamed.ta2

class UploadClothImageCallback : BaseObserver<File>() {
    override fun onSuccess(file: File) {
        // The file is sent as the "image" part.
        val requestFile = ta2.a(na2.b("multipart/form-data"), file)
        val builder = oa2.a()
        builder.a(oa2.f)
        builder.a("image", file.name, requestFile)
        val map: MutableMap<String, Any> = TreeMap()
        // System parameters are added as extra text parts, in TreeMap key order.
        ApiParams.addSystemParams(map)
        for ((key, value) in map) {
            builder.a(key, value.toString())
        }
        val request = ApiClient.getInstance().getService()
            .uploadUserWareImage(builder.a())
        // Failures show no toast, and the result is not handled here.
        request.toastOnError(false)
        request.execute()
    }
}
