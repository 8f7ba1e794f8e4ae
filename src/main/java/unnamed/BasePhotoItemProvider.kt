package unnamed

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.ralrelio.xiaodupi.model.photo.PhotoMultiItemEntity

/** A row provider of the photo feed (PhotoMultiItemAdapter), with the feed's text sizes (sp). */
abstract class BasePhotoItemProvider : BaseItemProvider<PhotoMultiItemEntity>() {

    /** A post's own text. */
    fun getTextSize(): Float = 24f

    fun getPostTextSize(): Float = getTextSize()

    /** A comment's text, smaller than the post's. */
    fun getContentTextSize(): Float = 20f
}
