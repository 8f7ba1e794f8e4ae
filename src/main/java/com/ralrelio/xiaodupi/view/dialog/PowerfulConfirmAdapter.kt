/*
 * A RecyclerView adapter for a confirm dialog's body that draws four kinds of DialogItem, picking
 * the row layout from each item's type: 0 text, 1 image, 2 QR code and 3 avatar. TypeDelegate maps
 * a position to that type for layout selection. convert dispatches on the same value to a binder
 * that casts the item to its model class. The image and text binders size their views from the
 * screen width or height. The image binder compares against the current layout params and skips
 * reassigning them when nothing would change. singleFullHeight turns off the stretch that a lone
 * text item otherwise gets.
 */
package com.ralrelio.xiaodupi.view.dialog

import android.graphics.BitmapFactory
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrelio.common_watch.view.QrCodeView
import unnamed.FeatureFlags as AppConfigHolder
import unnamed.AvatarModel
import unnamed.DensityUtil as DensityUtils
import unnamed.DialogItem
import unnamed.DensityUtil
import unnamed.IdRes
import unnamed.ImageLoader
import unnamed.ImageItem
import unnamed.Md5Utils as ImageRatios
import unnamed.LayoutRes
import unnamed.QRCodeModel
import unnamed.ScreenUtils
import unnamed.TextItemModel

class PowerfulConfirmAdapter(private val singleFullHeight: Boolean) :
    BaseDelegateMultiAdapter<DialogItem, BaseViewHolder>() {

    init {
        setMultiTypeDelegate(TypeDelegate())
        // Each addItemType call returns the delegate, so the registrations chain. The numbers must
        // match the cases handled in convert.
        getMultiTypeDelegate()?.addItemType(0, LayoutRes.app_recycle_item_confirm_text)
            ?.addItemType(1, LayoutRes.app_recycle_item_confirm_image)
            ?.addItemType(2, LayoutRes.app_recycle_item_confirm_qr_code)
            ?.addItemType(3, LayoutRes.app_emoticon_item)
    }

    class TypeDelegate : BaseMultiTypeDelegate<DialogItem>() {
        /**
         * The type is read straight from the item, so the item itself decides which layout is
         * inflated.
         */
        override fun getItemType(data: List<DialogItem>, position: Int): Int = data[position].type
    }

    private fun convertImage(
        holder: BaseViewHolder,
        data: ImageItem
    ) {
        val ivImage = holder.getView<ImageView>(IdRes.ivImage)
        // Sources are checked in order: a non-empty url wins, then a resId other than -1.
        // Otherwise the image is cleared so a reused row shows no earlier picture.
        when {
            data.url.isNotEmpty() -> {
                val lp = ivImage.layoutParams as ConstraintLayout.LayoutParams
                val dimensionRadio = lp.dimensionRatio
                val curRadio = ImageRatios.getDimensionRatio(data.url)
                // Layout params are reassigned only when the ratio differs, which avoids a
                // relayout for rows that already have this ratio.
                if (dimensionRadio != curRadio) {
                    lp.dimensionRatio = curRadio
                    ivImage.layoutParams = lp
                }
                ImageLoader.with(context).load(data.url).into(ivImage)
            }
            data.resId != -1 -> {
                val options = BitmapFactory.Options()
                // inJustDecodeBounds fills outWidth and outHeight without allocating a bitmap, so
                // the drawable's pixel size is known before a sizing mode is chosen.
                options.inJustDecodeBounds = true
                BitmapFactory.decodeResource(context.resources, data.resId, options)
                val originalWidth = options.outWidth
                val originalHeight = options.outHeight

                ivImage.setImageResource(data.resId)

                // There are three cases. On a small screen the width is fixed at 26% of the screen
                // width. A resource narrower than the screen minus 60dp keeps its own size through
                // wrap_content. A wider one fills the width, with its height set from the decoded
                // width:height ratio. For example, on a 480px screen at 2x density maxWidth is 480
                // - 120 = 360, so a 400x200 resource takes the last branch with the ratio
                // "400:200".
                val maxWidth = ScreenUtils.getScreenWidth() - DensityUtils.dp2px(60f)
                if (ScreenUtils.isSmallScreen()) {
                    val lp = ivImage.layoutParams
                    val prevWidth = lp.width
                    lp.width = (0.26f * ScreenUtils.getScreenWidth(context)).toInt()
                    if (prevWidth == lp.width) {
                        // The early returns skip only the params update, because the drawable was
                        // already set above.
                        return
                    }
                    ivImage.layoutParams = lp
                } else if (originalWidth < maxWidth) {
                    if (ivImage.layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT || ivImage.layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                        return
                    }
                    val lp = ivImage.layoutParams as ConstraintLayout.LayoutParams
                    lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    ivImage.layoutParams = lp
                } else {
                    val currentRatio = "$originalWidth:$originalHeight"
                    val dimensionRatio =
                        (ivImage.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio
                    if (dimensionRatio == currentRatio && ivImage.layoutParams.width == ViewGroup.LayoutParams.MATCH_PARENT && ivImage.layoutParams.height == 0) {
                        return
                    }
                    val lp = ivImage.layoutParams as ConstraintLayout.LayoutParams
                    lp.dimensionRatio = currentRatio
                    lp.width = ViewGroup.LayoutParams.MATCH_PARENT
                    // A height of 0 together with a dimensionRatio lets ConstraintLayout derive
                    // the height from the width.
                    lp.height = 0
                    ivImage.layoutParams = lp
                }
            }
            else -> ivImage.setImageBitmap(null)
        }
    }

    private fun convertQrCode(
        holder: BaseViewHolder,
        data: QRCodeModel
    ) {
        val qcvQrCode = holder.getView<QrCodeView>(IdRes.qcvQrCode)
        qcvQrCode.setContent(data.content)
        qcvQrCode.setBackground(data.background)
    }

    private fun convertText(
        holder: BaseViewHolder,
        data: TextItemModel
    ) {
        holder.setText(IdRes.tvText, data.text)

        val tvText = holder.getView<TextView>(IdRes.tvText)
        // Text size is set on every bind, so reused rows always get the size for the current
        // screen.
        tvText.textSize = if (ScreenUtils.isSmallScreen()) 18f else 28f

        if (!singleFullHeight) {
            // This applies only when the list holds exactly one data item. With a header, 72 + 99
            // + 25 = 196dp is subtracted from the screen height; without one, 25 + 99 + 25 =
            // 149dp.
            if (getDefItemCount() == 1) {
                val hasHeader = hasHeaderLayout()
                // Let a single text item fill the screen height minus the surrounding parts
                val containerHeight = if (hasHeader) {
                    ScreenUtils.getScreenHeight() - DensityUtil.dp2px(72 + 99 + 25)
                } else {
                    ScreenUtils.getScreenHeight() - DensityUtil.dp2px(25 + 99 + 25)
                }
                val clContainer = holder.getView<ConstraintLayout>(IdRes.clTextContainer)
                clContainer.minHeight = containerHeight
            }
        }
    }

    fun convertAvatar(
        holder: BaseViewHolder,
        data: AvatarModel
    ) {
        val vBg = holder.getView<ImageView>(IdRes.vBg)
        val lp = vBg.layoutParams
        // The background width is 37.5% of the screen width, for example 180px on a 480px screen.
        // Only the width is set, so the height comes from the row layout.
        val width = (ScreenUtils.getScreenWidth(context) * 0.375f).toInt()
        lp.width = width
        vBg.layoutParams = lp

        holder.setImageBitmap(IdRes.ivImage, data.avatar)
        // The red dot is hidden on every bind.
        holder.setVisible(IdRes.rdvRedDot, false)
    }

    override fun convert(
        helper: BaseViewHolder,
        item: DialogItem
    ) {
        // Types outside 0 to 3 leave the row as inflated. Each cast assumes the type value matches
        // the item's model class and throws ClassCastException otherwise.
        when (item?.type) {
            0 -> convertText(helper, item as TextItemModel)
            1 -> convertImage(helper, item as ImageItem)
            2 -> convertQrCode(helper, item as QRCodeModel)
            3 -> convertAvatar(helper, item as AvatarModel)
        }
    }
}
