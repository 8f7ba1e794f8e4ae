/*
 * Fills a list footer item from a MemoryDetailFooterInfo. The first image goes into a fixed top
 * view, the second goes either into an added image view or behind a QR code for data.url, and the
 * rest go into image views appended to a LinearLayout. Added views are tracked and removed at the
 * start of each bind, so a reused holder does not collect them.
 */
package com.ralrelio.zzfamily.view.memory

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrelio.common_watch.view.QrCodeView
import com.ralrelio.zzfamily.R
import com.ralrelio.zzfamily.model.memory.MemoryDetailFooterInfo

import unnamed.DensityUtil
import unnamed.ImageLoader
import unnamed.Md5Utils as ImageRatios
import unnamed.ScreenUtils

class MemoryDetailFooterViewHolder(view: View) : BaseViewHolder(view) {
    private val topImage = itemView.findViewById<ImageView>(R.id.ivTop)
    private val qrCodeView = itemView.findViewById<QrCodeView>(R.id.qcvQrCode)
    private val imageContainer = itemView.findViewById<LinearLayout>(R.id.llImages)
    /**
     * Holds only views created by bindData; topImage and qrCodeView belong to the layout and are
     * never removed.
     */
    private val addedImages = mutableListOf<ImageView>()

    fun bindData(data: MemoryDetailFooterInfo) {
        // Removing the previous bind's views first keeps the container from growing each time the
        // holder is rebound.
        addedImages.forEach { imageContainer.removeView(it) }
        addedImages.clear()
        data.images.forEachIndexed { index, url ->
            val ratio = ImageRatios.getRatio(url)
            val width = ScreenUtils.getScreenWidth(itemView.context)
            val height = (width / ratio).toInt()
            // Index 0 reuses topImage, index 1 depends on data.url, and every later index appends
            // a new view.
            val imageView = when (index) {
                0 -> {
                    topImage.apply {
                        (layoutParams as ConstraintLayout.LayoutParams).apply {
                            dimensionRatio = ImageRatios.getDimensionRatio(url)
                            // With exactly one image, the top view gets a fixed 120 dp height and
                            // is anchored to the parent's bottom instead of its top.
                            if (data.images.size == 1) {
                                this.height = DensityUtil.dpToPx(120f)
                                this.topToTop = ConstraintLayout.LayoutParams.UNSET
                                this.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                            }
                            topImage.layoutParams = this
                        }
                    }
                }
                1 -> {
                    // Without a URL the second image becomes a normal added view. With one, it
                    // becomes the QR code's background, and returning null skips the loader below.
                    if (data.url.isNullOrEmpty()) {
                        ImageView(itemView.context).apply {
                            scaleType = ImageView.ScaleType.FIT_XY
                            layoutParams = LinearLayout.LayoutParams(width, height)
                            imageContainer.addView(this)
                            addedImages.add(this)
                        }
                    } else {
                        qrCodeView.visibility = View.VISIBLE
                        qrCodeView.setContent(data.url)
                        qrCodeView.setBackground(url)
                        null
                    }
                }
                else -> ImageView(itemView.context).apply {
                    scaleType = ImageView.ScaleType.FIT_XY
                    layoutParams = LinearLayout.LayoutParams(width, height)
                    imageContainer.addView(this)
                    addedImages.add(this)
                }
            }

            // Loads the URL into whichever view was chosen, with a placeholder shown until it
            // arrives.
            imageView?.let { image ->
                val request = ImageLoader.with(itemView.context)
                    .load(url)
                request.placeholder(R.drawable.img_3he1_jiyika_xuexiwanbi)
                request.into(image)
            }
        }
    }
}
