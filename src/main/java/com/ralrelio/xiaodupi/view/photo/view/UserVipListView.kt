/*
 * Shows up to five remote icons in a custom ConstraintLayout that inflates its own layout and
 * sizes the icons from styled attributes. The constructor fixes each icon's size once and sets a
 * click that opens the intro dialog while introEnabled is true. setVipList then shows or hides
 * each icon slot, and hides the whole view when there is nothing to show.
 */
package com.ralrelio.xiaodupi.view.photo.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import unnamed.DensityUtil
import unnamed.IdResources
import unnamed.ImageLoader
import com.ralrelio.xiaodupi.view.pop.ZzxyCommonImageDialog as IntroDialog
import unnamed.LayoutResources
import unnamed.StyleableResources

class UserVipListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Checked at click time, so setting it to false later stops the dialog without removing the
     * listener.
     */
    var introEnabled = true

    init {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        layoutInflater.inflate(LayoutResources.view_user_vip_list, this, true)
        val ta = context.obtainStyledAttributes(attrs, StyleableResources.UserVipListView)
        // Attribute values come back in pixels; when an attribute is absent, the icons are 32 dp
        // wide and 38 dp tall, converted to pixels.
        val iconWidth = ta.getDimension(StyleableResources.UserVipListView_uvlv_iconWidth, DensityUtil.dpToPx(32f).toFloat())
        val iconHeight = ta.getDimension(StyleableResources.UserVipListView_uvlv_iconHeight, DensityUtil.dpToPx(38f).toFloat())
        val keys = listOf<ImageView>(findViewById(IdResources.ivDiamond1), findViewById<ImageView>(IdResources.ivDiamond2), findViewById<ImageView>(IdResources.ivDiamond3), findViewById<ImageView>(IdResources.ivDiamond4), findViewById<ImageView>(IdResources.ivDiamond5))
        for (imageView in keys) {
            val params = imageView.layoutParams
            // params is the same object as layoutParams, so the width changes in place, and
            // assigning it back makes the view lay itself out again.
            imageView.layoutParams.width = iconWidth.toInt()
            imageView.layoutParams = params

            val params1 = imageView.layoutParams
            imageView.layoutParams.height = iconHeight.toInt()
            imageView.layoutParams = params1
        }
        // Recycled only after both dimensions are read, since the array must not be used
        // afterwards.
        ta.recycle()
        setOnClickListener {
            if (introEnabled) {
                IntroDialog(context, "diamond_intro", null, null).show()
            }
        }
    }

    fun setVipList(vipList: List<String>?) {
        if (vipList.isNullOrEmpty()) {
            this.visibility = View.GONE
        } else {
            this.visibility = View.VISIBLE
            val keys = arrayOf(IdResources.ivDiamond1, IdResources.ivDiamond2, IdResources.ivDiamond3, IdResources.ivDiamond4, IdResources.ivDiamond5).toList()
            // Walks all five slots so icons left from an earlier, longer list get hidden; with
            // three urls, slots 3 and 4 become gone, and urls past the fifth are ignored.
            for (i in 0..4) {
                val iv = findViewById<ImageView>(keys[i])
                if (i < vipList.size) {
                    val vipUrl = vipList[i]
                    if (!TextUtils.isEmpty(vipUrl)) {
                        iv.visibility = View.VISIBLE
                        ImageLoader.load(context).load(vipUrl).into(iv)
                    } else {
                        iv.visibility = View.GONE
                    }
                } else {
                    iv.visibility = View.GONE
                }
            }
        }
    }

}
