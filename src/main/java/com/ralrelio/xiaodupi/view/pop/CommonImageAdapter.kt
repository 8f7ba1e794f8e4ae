/*
 * Binds a list of image urls into a recycler list in which one entry can be drawn as a QR code
 * over a background image. The delegate picks the QR layout from qrContent and the position, and
 * convert fills either layout and then loads the url into the chosen ImageView. Results are posted
 * to a handler and applied only if the view's tag still holds the same url.
 */
package com.ralrelio.xiaodupi.view.pop

import android.graphics.drawable.Drawable
import android.os.Handler
import android.text.TextUtils
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import unnamed.Md5Utils
import unnamed.IdResources
import unnamed.ImageLoadListener
import unnamed.ImageLoader
import unnamed.LayoutResources
import unnamed.QrCodeUtil

class CommonImageAdapter : BaseDelegateMultiAdapter<String, BaseViewHolder>() {

    var qrContent: String? = null

    init {
        setMultiTypeDelegate(object : BaseMultiTypeDelegate<String>() {
            // The QR code item is the second entry, or the only one
            override fun getItemType(data: List<String>, position: Int): Int = when {
                // With qrContent set and three urls, positions 0 and 2 are type 1 and position 1
                // is type 2; a list of one url makes position 0 type 2.
                !TextUtils.isEmpty(qrContent) && (position == 1 || data.size == 1) -> 2
                else -> 1
            }
        })
        multiTypeDelegate?.addItemType(1, LayoutResources.app_recycle_item_pop_image)
        multiTypeDelegate?.addItemType(2, LayoutResources.app_recycle_item_pop_qrcode)
    }

    /**
     * Handler() binds to the looper of the thread that builds the adapter, which is where image
     * results are applied.
     */
    private val mainHandler = Handler()

    override fun convert(helper: BaseViewHolder, item: String) {
        var imageView: ImageView? = null
        when (helper.itemViewType) {
            1 -> {
                imageView = helper.getView(IdResources.ivImage)
            }
            2 -> {
                helper.setImageBitmap(IdResources.ivQrCode, QrCodeUtil.createQrCode(qrContent))
                imageView = helper.getView<ImageView>(IdResources.ivQrCodeBg)
            }
        }
        imageView?.let {
            val ivParams = it.layoutParams as ConstraintLayout.LayoutParams
            ivParams.dimensionRatio = Md5Utils.getDimensionRatio(item)
            it.layoutParams = ivParams
            // A recycled holder may be rebound before its load finishes, so the tag marks which
            // url this view now expects.
            it.tag = item
            val request = ImageLoader.load(helper.itemView.context).load(item)
            request.loadListener(object : ImageLoadListener {
                override fun onResourceReady(drawable: Drawable?, url: String?) {
                    mainHandler.post {
                        if (it.tag == item) {
                            it.setImageDrawable(drawable)
                        }
                    }
                }

                override fun onLoadFailed() {

                }
            })
            request.preCache()
        }
    }
}
