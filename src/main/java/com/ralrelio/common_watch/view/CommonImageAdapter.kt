/*
 * Binds a list of image URL strings to a list where each URL shows either as a plain picture or as
 * a QR code drawn over that URL as its background. The type delegate set up in init picks a layout
 * for each position using the shared content string, and convert fills that layout. Image loads
 * finish asynchronously, so each image view is tagged with its URL. Results are posted back
 * through one Handler and dropped if the view has been rebound in the meantime.
 */
package com.ralrelio.common_watch.view

import android.graphics.drawable.Drawable
import android.os.Handler
import android.text.TextUtils
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import unnamed.IdRes
import unnamed.ImageLoadListener
import unnamed.ImageLoader
import unnamed.LayoutRes
import unnamed.Md5Utils

class CommonImageAdapter :
    BaseDelegateMultiAdapter<String, BaseViewHolder>() {

    /**
     * QR payload shared by every QR row; null or empty turns every row into a plain image.
     * setContent triggers no rebinding, so a new value reaches only rows bound afterwards.
     */
    private var content: String? = null
    /**
     * Built with the no-argument constructor, so posted work runs on the looper of the thread that
     * created the adapter.
     */
    private val handler = Handler()

    companion object {
        private const val TYPE_IMAGE = 1
        private const val TYPE_QR_CODE = 2
    }

    init {
        setMultiTypeDelegate(object: BaseMultiTypeDelegate<String>() {
            override fun getItemType(data: List<String>, position: Int): Int {
                // A QR row needs non-empty content and either position 1 or a one-item list; e.g.
                // three URLs give image, QR, image, while a single URL gives one QR row.
                return if (TextUtils.isEmpty(content) || (position != 1 && data.size != 1)) {
                    TYPE_IMAGE
                } else {
                    TYPE_QR_CODE
                }
            }

        })
        getMultiTypeDelegate()?.apply {
            addItemType(TYPE_IMAGE, LayoutRes.app_recycle_item_pop_image)
            addItemType(TYPE_QR_CODE, LayoutRes.app_recycle_item_pop_qrcode)
        }
    }

    fun setContent(content: String?) {
        this.content = content
    }

    override fun convert(helper: BaseViewHolder, item: String) {
        when (helper.itemViewType) {
            TYPE_IMAGE -> {
                val ivImage = helper.getView<ImageView>(IdRes.ivImage)
                //修改长宽比保证显示的时候不会被裁剪
                val lp = ivImage.layoutParams as ConstraintLayout.LayoutParams
                val dimensionRatio = lp.dimensionRatio
                // The ratio string is derived from the item each time, and the layout params are
                // reassigned only when it differs from the ratio the recycled view already has.
                val url = Md5Utils.dimensionRatioOf(item)
                if (dimensionRatio != url) {
                    (ivImage.layoutParams as ConstraintLayout.LayoutParams).run {
                        this.dimensionRatio = url
                        ivImage.layoutParams = this
                    }
                }
                // Records which URL this view now expects; the load callbacks below compare
                // against it before touching the view.
                ivImage.setTag(IdRes.ivImage, item)
                ImageLoader.with(context)
                    .load(item)
                    .apply {
                        setListener(object : ImageLoadListener {
                            override fun onResourceReady(drawable: Drawable?, dataSource: String?) {
                                handler.post {
                                    // Drops the drawable if the row was rebound to another URL
                                    // before this load finished; a failed load leaves the previous
                                    // image in place.
                                    if (ivImage.getTag(IdRes.ivImage) == item) ivImage.setImageDrawable(drawable)
                                }
                            }

                            override fun onLoadFailed() {
                            }
                        })
                        start()
                    }
                ImageLoader.with(helper.itemView.context)
                    .load(item)
                    .apply {
                        setListener(object : ImageLoadListener {
                            override fun onResourceReady(drawable: Drawable?, dataSource: String?) {
                                handler.post {
                                    if (ivImage.getTag(IdRes.ivImage) == item) ivImage.setImageDrawable(drawable)
                                }
                            }
                            override fun onLoadFailed() {
                            }
                        })
                        start()
                    }
            }
            TYPE_QR_CODE -> {
                val urlQrCodeView = helper.getView<QrCodeView>(IdRes.qcvQrCode)
                // The row's own URL becomes the background image, and the adapter-wide content
                // becomes the encoded text.
                urlQrCodeView.setBackground(item)
                urlQrCodeView.setContent(content)
            }
        }
    }
}
