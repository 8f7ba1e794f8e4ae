/*
 * Displays a user name in a stroked text view next to an optional icon, configured from XML
 * attributes or setters. The constructor inflates the layout, copies the styled attributes into
 * fields, then refreshViews pushes every field into the child views once. Each later setter writes
 * one field and updates only its matching child view directly. refreshViews is not called again,
 * so a field changed afterwards has no effect unless its own setter also updates the view.
 */
package com.ralrelio.common_watch.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import unnamed.DensityUtil
import unnamed.DrawableRes
import unnamed.IdRes
import unnamed.LayoutRes
import unnamed.StyleableRes

class UserNameView : ConstraintLayout {

    private var userName = ""
    /**
     * Holds pixels; refreshViews applies it with COMPLEX_UNIT_PX.
     */
    private var nameSize = 0f
    private var nameColor = Color.WHITE
    private var strokeColor = Color.GRAY
    private var strokeWidth = 0f
    private var iconRes = 0
    private var iconSize = 0f
    private var showIcon = false

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(context).inflate(LayoutRes.layout_user_name_view, this, true)
        readAttributes(attrs)
        refreshViews()
    }

    private fun readAttributes(attrs: AttributeSet?) {
        context.obtainStyledAttributes(attrs, StyleableRes.UserNameView).run {
            userName = getString(StyleableRes.UserNameView_name) ?: ""
            // getDimension returns pixels, so the 18 default means 18px, unlike the icon default,
            // which is converted from 40dp.
            nameSize = getDimension(StyleableRes.UserNameView_name_size, 18f)
            nameColor = getColor(StyleableRes.UserNameView_name_color, Color.WHITE)
            strokeColor = getColor(StyleableRes.UserNameView_name_stroke_color, Color.GRAY)
            strokeWidth = getDimension(StyleableRes.UserNameView_name_stroke_width, 0f)
            iconRes = getResourceId(
                StyleableRes.UserNameView_icon_image,
                DrawableRes.img_3he1_tebiehaoyou
            )
            iconSize = getDimension(StyleableRes.UserNameView_icon_size, DensityUtil.dpToPxFloat(40f))
            showIcon = getBoolean(StyleableRes.UserNameView_show_icon, false)
            // Recycled once all values are read; the typed array must not be used after this.
            recycle()
        }
    }

    private fun refreshViews() {
        findViewById<MagicTextView>(IdRes.tvUsername).text = userName
        findViewById<MagicTextView>(IdRes.tvUsername).setTextSize(TypedValue.COMPLEX_UNIT_PX, nameSize)
        findViewById<MagicTextView>(IdRes.tvUsername).setTextColor(nameColor)
        findViewById<MagicTextView>(IdRes.tvUsername).applyStrokeAttr(strokeWidth, strokeColor)
        findViewById<ImageView>(IdRes.ivIcon).setImageResource(iconRes)
        val ivIcon = findViewById<ImageView>(IdRes.ivIcon)
        ivIcon.visibility = if (showIcon) View.VISIBLE else View.GONE
        val lp = ivIcon.layoutParams as ConstraintLayout.LayoutParams
        // Only the width comes from iconSize; the height stays as the layout defines it.
        lp.width = iconSize.toInt()
        ivIcon.layoutParams = lp
    }

    fun setUserName(userName: String) {
        this.userName = userName
        findViewById<MagicTextView>(IdRes.tvUsername).text = userName
    }

    fun setNameSize(nameSizePx: Float) {
        // The field stores the dp-to-px converted value, while the text view gets the raw number
        // under setTextSize's default unit, sp.
        nameSize = DensityUtil.dpToPxFloat(nameSizePx)
        findViewById<MagicTextView>(IdRes.tvUsername).setTextSize(nameSizePx)
    }

    fun setNameColor(nameColor: Int) {
        this.nameColor = nameColor
        findViewById<MagicTextView>(IdRes.tvUsername).setTextColor(nameColor)
    }

    fun setIconSize(iconSizeDp: Float) {
        val ivIcon = findViewById<ImageView>(IdRes.ivIcon)
        // iconSizeDp goes through dpToPx, and, as in refreshViews, only the width is applied.
        iconSize = DensityUtil.dpToPx(iconSizeDp).toFloat()
        val lp = ivIcon.layoutParams as ConstraintLayout.LayoutParams
        lp.width = iconSize.toInt()
        ivIcon.layoutParams = lp
    }

    fun setIconVisible(showIcon: Boolean) {
        val ivIcon = findViewById<ImageView>(IdRes.ivIcon)
        // Changes only the view; the showIcon field keeps the value read from the attributes.
        ivIcon.visibility = if (showIcon) View.VISIBLE else View.GONE
    }

    fun setUserNameWithIcon(userName: String, showIcon: Boolean) {
        // Sets the text and the icon visibility together; text size, color and stroke are left as
        // they are.
        setUserName(userName)
        setIconVisible(showIcon)
    }
}
