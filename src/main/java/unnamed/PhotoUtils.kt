package unnamed

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import com.ralrelio.zzfamily.model.picker.Album
import com.ralrelio.zzfamily.model.picker.Photo
import java.io.File
import java.util.Date

/** The device's pictures for the photo picker, and new picture slots for the camera and cropper. */
object PhotoUtils {

    /** The device's images grouped by album (bucket); GIFs only when [withGif]. */
    @JvmStatic
    fun loadAlbums(resolver: ContentResolver, withGif: Boolean): ArrayList<Album> {
        val albums = LinkedHashMap<String, Album>()
        val projection = arrayOf(
            MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT, MediaStore.Images.Media.MIME_TYPE
        )
        resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
            MediaStore.Images.Media.DATE_ADDED + " DESC")?.use { c ->
            while (c.moveToNext()) {
                val path = c.getString(1) ?: continue
                if (!withGif && c.getString(6) == "image/gif") {
                    continue
                }
                val photo = Photo()
                photo.id = c.getInt(0)
                photo.path = Uri.fromFile(File(path)).toString()
                photo.date = Date(c.getLong(3) * 1000)
                photo.width = c.getInt(4).toFloat()
                photo.height = c.getInt(5).toFloat()
                val name = c.getString(2) ?: ""
                albums.getOrPut(name) { Album().also { it.name = name } }.photos.add(photo)
            }
        }
        return ArrayList(albums.values)
    }

    /** A new, empty image entry in the media store for a camera shot or a crop to write into. */
    @JvmStatic
    fun createImageUri(context: Context): Uri? {
        val values = ContentValues()
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_${System.currentTimeMillis()}.jpg")
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        return context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
    }
}
