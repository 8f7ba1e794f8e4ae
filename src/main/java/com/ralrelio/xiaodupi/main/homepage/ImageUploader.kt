package com.ralrelio.xiaodupi.main.homepage

import java.io.File
import java.util.TreeMap
import unnamed.ApiHolder
import unnamed.ApiParams
import unnamed.UploadCallback
import unnamed.na2
import unnamed.oa2
import unnamed.ta2

// class: com.ralrelio.xiaodupi.main.homepage.ImageUploader
class ImageUploader : UploadCallback<File>() {

    override fun upload(t: File) {
        val requestFile = ta2.a(na2.b("multipart/form-data"), t)
        val builder = oa2.a()
        builder.a(oa2.f)
        builder.a("image", t.name, requestFile)
        val params = TreeMap<String, Any>()
        ApiParams.addSystemParams(params)
        // System params are added as plain text parts, in the TreeMap's sorted key order.
        for (entry in params.entries) {
            builder.a(entry.key, entry.value.toString())
        }
        val uploadCall = ApiHolder.getInstance().getApi().uploadUserWareImage(builder.a())
        // Failures stay silent; only success is handled, and it clears the force-upload flag.
        uploadCall.setToastOnError(false)
        uploadCall.setSuccessCallback(ForceUploadResetter)
        uploadCall.execute()
    }
}
