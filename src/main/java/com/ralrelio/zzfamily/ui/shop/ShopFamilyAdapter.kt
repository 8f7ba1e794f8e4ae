/*
 * Binds shop item models to rows of a list that supports load-more: each row gets a background
 * image loaded asynchronously, a name, a price label chosen by price type and an action button.
 * The image callback goes through the adapter's handler and is checked against the view tag before
 * the bitmap is set. The button is bound both in the full bind and in the payload bind, so a
 * "notifyUpdateButton" partial refresh redraws only the button. The aspectRatio property is shared
 * by all rows and is read on every bind.
 */
package com.ralrelio.zzfamily.ui.shop

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Handler

import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrelio.xiaodupi.model.shop.ShopItemModel
import com.ralrelio.zzfamily.R
import com.ralrelio.zzfamily.view.RoundImageView
import com.ralrelio.zzfamily.view.ScaleButton

import unnamed.en0
import unnamed.eq0
import unnamed.gq0
import unnamed.lk0

class ShopFamilyAdapter : BaseQuickAdapter<ShopItemModel, BaseViewHolder>(R.layout.item_family_shop, null), LoadMoreModule {

    /**
     * Handler on the looper of the thread that creates the adapter; bitmap callbacks are posted
     * through it so setImageBitmap runs on that thread.
     */
    private val handler = Handler()

    init {
        // Registers sbButton so taps on it reach the adapter's child-click listener.
        addChildClickViewIds(R.id.sbButton)
    }

    /**
     * Ratio in ConstraintLayout "width:height" form; setAspectRatio(16, 9) stores "16:9", which
     * applies to rows bound after the change.
     */
    var aspectRatio: String = "400:302"

    fun setAspectRatio(width: Int, height: Int) {
        aspectRatio = "$width:$height"
    }

    override fun convert(helper: BaseViewHolder, model: ShopItemModel?) {
        if (model == null) return
        val ivBackground = helper.getView<RoundImageView>(R.id.ivBackground)
        with(ivBackground) {
            // The image the row shows now: a late bitmap of an earlier item of a recycled row is dropped.
            setTag(R.id.ivBackground, model.image)
            val layoutParams = layoutParams
            // Layout params are written only when the stored ratio differs from the current one,
            // so binding a row whose ratio already matches skips the relayout.
            if ((layoutParams as? ConstraintLayout.LayoutParams)?.dimensionRatio != aspectRatio) {
                with(layoutParams as ConstraintLayout.LayoutParams) {
                    dimensionRatio = aspectRatio
                    // Reassigning the params makes the view measure again with the new ratio.
                    setLayoutParams(layoutParams)
                }

                gq0.b(this@ShopFamilyAdapter.context).a(model.image).q().apply {
                    a(object : eq0 {
                        override fun a() {

                        }

                        override fun a(bitmap: Bitmap?, path: String?) {
                            handler.post {
                                if (getTag(R.id.ivBackground) == model.image) setImageBitmap(bitmap)
                            }
                        }
                    })
                    a(R.drawable.img_3he1_wangluozhanweitu2)
                    p()
                }
            } else {
                gq0.b(this@ShopFamilyAdapter.context).a(model.image).q().apply {
                    a(object : eq0 {
                        override fun a() {

                        }

                        override fun a(bitmap: Bitmap?, path: String?) {
                            handler.post {
                                if (getTag(R.id.ivBackground) == model.image) setImageBitmap(bitmap)
                            }
                        }
                    })
                    a(R.drawable.img_3he1_wangluozhanweitu2)
                    p()
                }
            }
        }
        helper.setText(R.id.tvItemName, model.name)

        bindButton(helper, model)

        val priceInfo = model.priceInfo
        // For "free", the row shows priceInfo.message with the free tag. For "rmb", priceNum gets
        // a ¥ prefix, so 12.5 shows "¥12.5". For "gold", priceNum is truncated, so 12.9 shows
        // "12". A null or unknown type hides both the label and the tag.
        when (priceInfo?.priceType) {
            "free" -> {
                helper.setText(R.id.tvLevelOrPrice, priceInfo.message)
                    .setVisible(R.id.tvLevelOrPrice, true)
                    .setVisible(R.id.tvFreeTag, true)
            }
            "rmb" -> {
                helper.setText(R.id.tvLevelOrPrice, "¥" + priceInfo.priceNum)
                    .setVisible(R.id.tvLevelOrPrice, true)
                    .setVisible(R.id.tvFreeTag, false)
            }
            "gold" -> {
                helper.setText(
                    R.id.tvLevelOrPrice,
                    priceInfo.priceNum.toInt().toString()
                )
                    .setVisible(R.id.tvLevelOrPrice, true)
                    .setVisible(R.id.tvFreeTag, false)
                    .setGone(R.id.vSugar, false)
                // Returning here skips the final step that hides vSugar, so "gold" is the only
                // case that leaves it visible.
                return
            }
            else -> {
                helper.setVisible(R.id.tvLevelOrPrice, false)
                    .setVisible(R.id.tvFreeTag, false)
            }
        }
        // Every case except "gold" reaches this, so a recycled row that last showed a gold item
        // loses vSugar.
        helper.setGone(R.id.vSugar, true)
    }

    /**
     * With non-empty payloads only the button is rebound; payloads other than "notifyUpdateButton"
     * are ignored, and an empty list changes nothing here.
     */
    override fun convert(holder: BaseViewHolder, item: ShopItemModel?, payloads: List<Any>) {
        if (payloads.isNotEmpty()) {
            payloads.forEach { play ->
                when (play) {
                    "notifyUpdateButton" -> {
                        bindButton(holder, item)
                    }
                }
            }
        }
    }

    /**
     * A model from item.button supplies the text, an optional color and a background from its URL
     * via lk0. Without it, modelType 3, 4 or 5 picks a local style. Any other type returns before
     * anything is set, so the view keeps its previous text and background.
     */
    private fun bindButton(holder: BaseViewHolder, item: ShopItemModel?) {
        if (item == null) return
        val button = holder.getView<ScaleButton>(R.id.sbButton)
        with(button) {
            // In the else branch item.button is null, so buttonText is null there and each case's
            // default text is used.
            var buttonText = item.button?.text
            if (item.button != null) {
                val buttonModel = item.button
                buttonModel?.run {
                    button.text = buttonModel.text
                    buttonModel.color?.let { color ->
                        setTextColor(Color.parseColor(color))
                    }
                    lk0.a(
                        buttonModel.backgroundUrl, this@ShopFamilyAdapter.context,
                        0.49f, 0.51f, 0.49f, 0.51f
                    ) {
                        // The value handed to the callback becomes the button background.
                        background = it
                    }
                }
            } else {
                when (item.modelType(null)) {
                    // 想要
                    3 -> {
                        // When en0.a(context) is true, the _pad variant of the drawable is chosen.
                        setBackgroundResource(
                            if (en0.a(this@ShopFamilyAdapter.context)) R.drawable.btn_family_shangdian_goumai_pad
                            else R.drawable.btn_family_shangdian_goumai
                        )
                        setTextColor(Color.parseColor("#6F3B1D"))
                        buttonText = buttonText ?: "想要"
                    }
                    // 更换
                    4 -> {
                        setBackgroundResource(
                            if (en0.a(this@ShopFamilyAdapter.context)) R.drawable.btn_family_shangdian_genghuan_pad
                            else R.drawable.btn_family_shangdian_genghuan
                        )
                        setTextColor(Color.parseColor("#1D76AE"))
                        buttonText = buttonText ?: "更换"
                    }
                    // 已更换
                    5 -> {
                        setBackgroundResource(
                            if (en0.a(this@ShopFamilyAdapter.context)) R.drawable.btn_family_shangdian_yigenghuan_pad
                            else R.drawable.btn_family_shangdian_yigenghuan
                        )
                        setTextColor(Color.parseColor("#9F948C"))
                        buttonText = buttonText ?: "已更换"
                    }
                    else -> return
                }
                text = buttonText
            }
        }
    }

    companion object
}
