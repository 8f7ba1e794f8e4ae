/*
 * Shows up to five VIP badge images in fixed slots. The constructor inflates the layout and sizes
 * all five slots from the uvlv_iconWidth and uvlv_iconHeight attributes. setVipList then fills the
 * slots in order from a list of URLs, and hides the whole view when there is nothing to show.
 */
package com.ralrelio.common_watch.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import unnamed.DensityUtil
import unnamed.IdRes
import unnamed.ImageLoader
import unnamed.LayoutRes
import unnamed.StyleableRes

open class UserVipListView : ConstraintLayout {

    /**
     * Defaults to true; updateAutoShowDetail writes this same property.
     */
    var autoShowDetail = true

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(LayoutRes.view_user_vip_list, this, true)
        val typeArray =
            context.obtainStyledAttributes(attrs, StyleableRes.UserVipListView)
        // The 32dp by 38dp defaults go through dip2px, so they match the pixel values getDimension
        // returns for set attributes.
        val iconWidth = typeArray.getDimension(
            StyleableRes.UserVipListView_uvlv_iconWidth,
            DensityUtil.dip2px(context, 32f)
        )
        val iconHeight = typeArray.getDimension(
            StyleableRes.UserVipListView_uvlv_iconHeight,
            DensityUtil.dip2px(context, 38f)
        )
        val iconViews: Array<ImageView> =
            arrayOf(
                findViewById(IdRes.ivDiamond1),
                findViewById(IdRes.ivDiamond2),
                findViewById(IdRes.ivDiamond3),
                findViewById(IdRes.ivDiamond4),
                findViewById(IdRes.ivDiamond5)
            )
        for (iconView in iconViews) {
            val layoutParams = iconView.layoutParams
            layoutParams?.height = iconHeight.toInt()
            layoutParams?.width = iconWidth.toInt()
            iconView.layoutParams = layoutParams
        }

        typeArray.recycle()
    }

    fun setVipList(list: List<String>?) {
        // A null or empty list hides the whole view, and the slots keep whatever images they had
        // before.
        if (list.isNullOrEmpty()) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        val vipImageView = sequenceOf(
            IdRes.ivDiamond1,
            IdRes.ivDiamond2,
            IdRes.ivDiamond3,
            IdRes.ivDiamond4,
            IdRes.ivDiamond5
        )
        // Slot i shows list[i]; entries past the fifth are ignored, and missing or empty entries
        // hide their slot, e.g. two URLs show slots 1 and 2 and hide slots 3 to 5.
        vipImageView.forEachIndexed { index, id ->
            val img = findViewById<ImageView>(id)
            val url = list.getOrNull(index)
            if (url.isNullOrEmpty()) {
                img.visibility = View.GONE
            } else {
                img.visibility = View.VISIBLE
                ImageLoader.with(context).load(url).into(img)
            }
        }

    }

    fun updateAutoShowDetail(enable: Boolean) {
        this.autoShowDetail = enable
    }

}
