/*
 * Requests the shop info once the view exists, with a loading indicator and the call tied to this
 * fragment, and draws the returned qrCodeUrl as a 150 dp black QR code into the bound image view.
 * The bitmap is kept in qrCode so that onDestroyView can recycle it.
 */
package com.ralrelio.zzq.main

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import butterknife.BindView
import com.google.zxing.WriterException
import com.ralrelio.zzq.R
import com.ralrelio.zzq.base.BaseFragment
import com.ralrelio.zzq.model.PKShop.PKShopModel
import com.ralrelio.zzq.model.api.ApiProvider
import java.util.TreeMap
import unnamed.DensityUtil
import unnamed.QrCodeUtils
import unnamed.ViewIds

/**
 * PK商店 (route /zzq/main/shop): the QR code of the shop's page, where a parent buys PK gold and
 * items for this watch; zzqLogin/getPkShopInfo gives its link.
 */
class PKShopFragment : BaseFragment() {

    @BindView(ViewIds.iv_qr_code)
    lateinit var ivQRCode: ImageView

    private var qrCode: Bitmap? = null

    override fun getLayoutId() = R.layout.zzq_fragment_pk_shop

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An empty TreeMap sends the request with no parameters. Errors are ignored and leave the
        // image blank.
        ApiProvider.INSTANCE.api().getPKShopInfo(TreeMap())
            .setShowLoading(true)
            .setSuccessCallback { model: PKShopModel -> showQrCode(model.qrCodeUrl) }
            .setErrorCallback { }
            .attachToFragment(this)
    }

    private fun showQrCode(url: String?) {
        // A null or empty URL also leaves the image blank.
        if (TextUtils.isEmpty(url)) return
        try {
            val size = DensityUtil.dp2px(150f)
            qrCode = QrCodeUtils.createQrCode(url, size, size, Color.BLACK)
            ivQRCode.setImageBitmap(qrCode)
        } catch (e: WriterException) {
            e.printStackTrace()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the field after recycling keeps a second onDestroyView from recycling the same
        // bitmap again.
        qrCode?.recycle()
        qrCode = null
    }
}
