package unnamed

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrelio.xiaodupi.model.photo.PhotoMultiItemEntity
import com.ralrelio.xiaodupi.model.photo.PhotoCommonImage

/** A tall image of a photo (item type 7, 240 dp high), with its QR code and button when it has them. */
class PhotoImagesProvider : BaseItemProvider<PhotoMultiItemEntity>() {

    override val itemViewType: Int
        get() = 7

    override val layoutId: Int
        get() = R.layout.common_post_info

    override fun convert(helper: BaseViewHolder, item: PhotoMultiItemEntity) {
        item as? PhotoCommonImage ?: return
        helper.showImage(item.image, PhotoCommonImage.PHOTO_IMAGE_HEIGHT_240)
        helper.showQrCode(item.qrUrl)
        helper.showButton(item.button)
    }
}
