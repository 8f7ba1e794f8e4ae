/*
 * Lists the items of a memory detail page below one built-in header. Each row shows either a plain
 * image or a QR code drawn over the image, chosen by whether the item has a url. The header is
 * inflated once in init, and its tap is forwarded to whatever action setOnOpenClick last stored.
 * The header view itself is updated through setHeaderInfo and resetHeader.
 */
package com.ralrelio.zzfamily.ui.memory

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrelio.common_watch.view.QrCodeView
import com.ralrelio.zzfamily.R
import com.ralrelio.zzfamily.model.memory.MemoryDetailNPInfo
import com.ralrelio.zzfamily.model.memory.MemoryDetailNPItemModel
import com.ralrelio.zzfamily.view.memory.MemoryDetailNPHeaderViewHolder
import unnamed.ImageLoader
import unnamed.Md5Utils as ImageRatios

class MemoryDetailNPAdapter(context: Context) :
    BaseQuickAdapter<MemoryDetailNPItemModel, BaseViewHolder>(R.layout.memory_detail_list_item_image, null) {
    private var onOpenClick: (() -> Unit)? = null
    private var headerHolder: MemoryDetailNPHeaderViewHolder? = null

    init {
        val header = LayoutInflater.from(context).inflate(R.layout.memory_detail_list_item_open, null)
        headerHolder = MemoryDetailNPHeaderViewHolder(header).apply {
            setClickAction {
                // The action is read when the tap happens, so setting it after construction works;
                // if it was never set, the tap does nothing.
                onOpenClick?.invoke()
            }
        }
        addHeaderView(header)
        // The sbOpen view in each row is registered to report child clicks.
        addChildClickViewIds(R.id.sbOpen)
    }

    override fun convert(helper: BaseViewHolder, item: MemoryDetailNPItemModel) {
        if (item == null) return
        val qcvQrCode = helper.getView<QrCodeView>(R.id.qcvQrCode)
        val imageView = helper.getView<ImageView>(R.id.imageView)
        // Row views are reused, so both views are hidden first and exactly one is shown again
        // below.
        qcvQrCode.isVisible = false
        imageView.isVisible = false
        if (item.url.isNullOrEmpty()) {
            imageView.isVisible = true
            // The ratio goes into the ConstraintLayout params, so the image height follows the
            // picture's proportions; the cast requires the image's parent to be a
            // ConstraintLayout.
            val ratio = ImageRatios.dimensionRatioOf(item.image)
            ((imageView.layoutParams) as ConstraintLayout.LayoutParams).dimensionRatio = ratio
            val request = ImageLoader.with(context).load(item.image)
            // One drawable serves as both the loading placeholder and the failure image.
            request.placeholder(R.drawable.img_3he1_wangluozhanweitu2).error(R.drawable.img_3he1_wangluozhanweitu2)
            request.into(imageView)
        } else {
            qcvQrCode.isVisible = true
            qcvQrCode.setContent(item.url)
            qcvQrCode.setBackground(item.image)
        }
    }

    fun setHeaderInfo(info: MemoryDetailNPInfo) {
        // headerHolder is set in init, so this always reaches the header.
        headerHolder?.bind(info)
    }

    fun setOnOpenClick(action: () -> Unit) {
        onOpenClick = action
    }

    fun resetHeader() {
        headerHolder?.showUnopenedHint()
    }
}
