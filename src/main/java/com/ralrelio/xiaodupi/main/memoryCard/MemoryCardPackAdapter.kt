/*
 * Binds memory card pack images in a list. When an item has a non-empty url, the QR code view
 * shows that url over the item's image and the plain image is hidden. Otherwise the plain image is
 * shown at a ratio from Md5Utils.getImageRatio and loaded with a placeholder. Both branches set
 * the visibility of both views, so a recycled row never keeps the previous item's mode.
 */
package com.ralrelio.xiaodupi.main.memoryCard

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrelio.common_watch.view.QrCodeView
import com.ralrelio.xiaodupi.model.memoryCard.DetailImage
import unnamed.DrawableIds
import unnamed.ImageLoader
import unnamed.LayoutIds
import unnamed.Md5Utils
import unnamed.ViewIds2

class MemoryCardPackAdapter : BaseQuickAdapter<DetailImage, BaseViewHolder>(LayoutIds.app_recycle_item_memory_card_pack) {
    override fun convert(helper: BaseViewHolder, item: DetailImage) {
        if(item == null){
            return
        }
        val qrCodeView = helper.getView<QrCodeView>(ViewIds2.qcvQrCode)
        val imageView = helper.getView<ImageView>(ViewIds2.imageView)

        val url = item.url
        if(url != null && url.isNotEmpty()){
            qrCodeView.visibility = View.VISIBLE
            qrCodeView.setContent(url)
            qrCodeView.setBackground(item.image)
            imageView.visibility = View.GONE
        }else{
            imageView.visibility = View.VISIBLE
            qrCodeView.visibility = View.GONE
            val ratio = Md5Utils.getImageRatio(item.image)
            val layoutParams = imageView.layoutParams as ConstraintLayout.LayoutParams
            val current = layoutParams.dimensionRatio

            // The ratio is written into the same params object, but the params are assigned back
            // only when the ratio changed, because assigning them asks for a new layout pass.
            layoutParams.dimensionRatio = ratio
            if(current != ratio){
                imageView.layoutParams = layoutParams
            }

            // The placeholder shows until the image loads into the view.
            val request = ImageLoader.with(context).load(item.image)
            request.placeholder(DrawableIds.img_3he1_wangluozhanweitu2)
            request.into(imageView)
        }
    }
}
