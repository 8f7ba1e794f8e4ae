/*
 * Writes a bitmap as a PNG at quality 100 into the CACHE directory and returns that file. The file
 * name is the current millisecond time. It serves as the map step before the upload.
 */
package com.ralrelio.xiaodupi.main.homepage

import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream
import unnamed.CacheDirs
import io.reactivex.functions.Function

object SaveBitmapToFile : Function<Bitmap, File> {
    override fun apply(bitmap: Bitmap): File {
        val dir: File = CacheDirs.instance.getDirectory(CacheDirs.CacheDirectory.CACHE)
        // Two saves in the same millisecond get the same name, and the later one overwrites the
        // file.
        val file = File(dir, System.currentTimeMillis().toString() + ".png")
        FileOutputStream(file).use { outStream ->
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream)
            outStream.flush()
        }
        return file
    }
}
