/*
 * Draws one tab title for a pager indicator. setTab stores the tag and shows its name. The
 * indicator calls onSelected and onDeselected to switch the text colour and background.
 * observeRedDot shows or hides a dot view for a red-dot key. setTab must run before the tab is
 * selected, because onSelected reads the stored tag to clear its red dot.
 */
package com.ralrelio.zzfamily.model.castle

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.ralrelio.zzfamily.R

import kotlinx.android.synthetic.main.view_furniture_tab.view.*

import unnamed.DensityUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import unnamed.RedDotManager
import unnamed.ScreenUtils

class FurnitureTabView : ConstraintLayout, IPagerTitleView {

    /**
     * Set only by setTab; it is lateinit, so reading it before setTab throws.
     */
    private lateinit var tabModel: FurnitureTag

    /**
     * Background drawn behind the selected title; the constructor replaces it with the variant
     * chosen for the screen size.
     */
    private var tabBg: Int = R.drawable.img_3he1_chuangyichengbao_tab_xuanzhong_xiao

    @JvmOverloads
    constructor(
            context: Context,
            attrs: AttributeSet? = null,
            defStyleAttr: Int = 0)
            : super(context, attrs, defStyleAttr) {
        // Inflating first, attached to this view, creates the tvName and rdvRedDot children that
        // the code below touches.
        LayoutInflater.from(context).inflate(R.layout.view_furniture_tab, this, true)

        // Smaller tab layout and background on screens reported as small
        tabBg = if (ScreenUtils.isSmallScreen(context)) {
                    val layoutParam = tvName.layoutParams as LayoutParams
                layoutParam.height = DensityUtil.dpToPx(22f)
                tvName.layoutParams = layoutParam
                    val padding = DensityUtil.dpToPx(10f)
                    tvName.setPadding(padding, 0, padding, 0)
                    tvName.textSize = 17f
                    R.drawable.img_3he1_chuangyichengbao_tab_xuanzhong_xiao
                } else {
                    R.drawable.img_3he1_chuangyichengbao_tab_xuanzhong
                }
    }

    fun setTab(tab: FurnitureTag) {
        this.tabModel = tab
        tvName.text = tab.name
    }

    /**
     * Shows rdvRedDot while the value observed for the redDot key is true and hides it when it is
     * false.
     */
    fun observeRedDot(lifecycleOwner: LifecycleOwner, redDot: String) {
        RedDotManager.observe(redDot, lifecycleOwner, Observer { hasData ->
            rdvRedDot.visibility = if (hasData) View.VISIBLE else View.GONE
        })
    }

    override fun onEnter(position: Int, from: Int, progress: Float, isReverse: Boolean) {}
    override fun onLeave(position: Int, to: Int, progress: Float, isReverse: Boolean) {}

    /**
     * Highlights the title and sets the red dot for this tab's tag to false.
     */
    override fun onSelected(position: Int, myIndex: Int) {
        tvName.setTextColor(Color.WHITE)
        tvName.setBackgroundResource(tabBg)
        RedDotManager.setRedDot(tabModel.tag, false)
    }

    /**
     * Puts back the unselected text colour and removes the highlight background.
     */
    override fun onDeselected(position: Int, myIndex: Int) {
        tvName.setTextColor(Color.parseColor("#CCA996"))
        tvName.background = null
    }
}
