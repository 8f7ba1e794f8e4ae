/*
 * Gson-mapped range section of the rank list that can also build a QR code bitmap from its url
 * when read.
 */
package com.ralrelio.zzq.model.rank

import android.graphics.Bitmap
import android.graphics.Color
import com.google.gson.annotations.SerializedName
import unnamed.ClothException
import unnamed.QrCodeUtils
import org.xutils.common.util.DensityUtil

data class RangeInfo(
    @SerializedName("button") val buttonInfo: ButtonInfo?,
    val name: String?,
    @SerializedName("no_name_text") val noNameText: String,
    @SerializedName("has_name") val hasName: Boolean,
    val images: List<String>,
    val url: String
) :
    RankItemBaseModel() {
        // Generated lazily from the url on first access; not read from the server's JSON
        @Transient
        var QRCode: Bitmap? = null
            get(){
                // An empty url skips generation and the getter returns null; once built, the
                // bitmap stays in the field and later reads reuse it.
                if (field == null && url.length > 0){
                    try {
                        // Both sides are 160 dp converted to pixels, drawn in black.
                        field = QrCodeUtils.createQrCode(url, DensityUtil.dip2px(160.0f), DensityUtil.dip2px(160.0f), Color.parseColor("#000000"))
                    } catch (e: ClothException) {
                        // On failure the field stays null, so the next read tries again.
                        e.printStackTrace()
                    }
                }
                return field
            }
            private set
}
