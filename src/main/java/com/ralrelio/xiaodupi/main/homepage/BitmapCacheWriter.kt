/*
 * Writes a bitmap to a new PNG file in the cache directory and returns that file, so it can serve
 * as an RxJava mapping step.
 */
package com.ralrelio.xiaodupi.main.homepage

import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream
import unnamed.StorageManager
import io.reactivex.functions.Function

object BitmapCacheWriter : Function<Bitmap, File> {

    override fun apply(it: Bitmap): File {
        val directory = StorageManager.getDirectory(StorageManager.StorageType.CACHE)
        // The file is named after the current time in milliseconds, with a .png suffix.
        val file = File(directory, "${System.currentTimeMillis()}.png")
        // The use block closes the stream even if compress throws.
        FileOutputStream(file).use { fos ->
            it.compress(Bitmap.CompressFormat.PNG, 100, fos)
            fos.flush()
        }
        return file
    }
}
