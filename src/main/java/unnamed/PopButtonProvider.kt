package unnamed

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrelio.common_watch.view.QrCodeView
import com.ralrelio.xiaodupi.model.pop.PopItem
import com.ralrelio.xiaodupi.model.pop.PopQRCode

/** The pay row of a paid image pop: the QR code of the order's url on its background. */
class PopButtonProvider : BaseItemProvider<PopItem>() {

    override val itemViewType: Int get() = PopItem.TYPE_QR_CODE

    override val layoutId: Int get() = R.layout.app_recycle_item_pop_qrcode

    override fun convert(helper: BaseViewHolder, item: PopItem) {
        val qrCode = item as PopQRCode
        val view = helper.getView<QrCodeView>(R.id.qcvQrCode)
        view.setBackground(qrCode.bg)
        view.setContent(qrCode.url)
    }
}
