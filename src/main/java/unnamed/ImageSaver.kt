package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.os.Environment
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream

/**
 * Saves a picture to the device's album: a PNG in the public Pictures folder (under the app's
 * name), made known to the media store; [onSaved] runs on the main thread once it is written.
 */
object ImageSaver {

    fun save(context: Context, bitmap: Bitmap, onSaved: () -> Unit) {
        val appContext = context.applicationContext
        Observable.fromCallable {
            val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), AppEnvironment.getAppName())
            if (!dir.isDirectory && !dir.mkdirs()) {
                throw java.io.IOException("no folder $dir")
            }
            val file = File(dir, "castle_${System.currentTimeMillis()}.png")
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            MediaScannerConnection.scanFile(appContext, arrayOf(file.path), arrayOf("image/png"), null)
            file
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onSaved() }, { Logger.warn("ImageSaver", it.toString()) })
    }
}
