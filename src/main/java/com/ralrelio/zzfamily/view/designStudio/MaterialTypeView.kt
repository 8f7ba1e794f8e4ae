/*
 * A pager tab title for a material category that also carries a red dot and a separate selection
 * mark. Selecting the tab restyles its name (on pad layouts the background differs and the height
 * is fixed at 34dp) and posts false to RedDotManager under the stored materialType. observeRedDot
 * shows or hides the dot from that same manager's values, so a tab observing the same key as
 * setMaterialType hides its own dot when selected. setMaterialSelectedStatus only toggles the mark
 * icon and does not touch the tab's selection styling.
 */
package com.ralrelio.zzfamily.view.designStudio

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.ralrelio.common_watch.view.RedDotView
import com.ralrelio.zzfamily.R
import unnamed.DensityUtil
import unnamed.RedDotManager as EventBus
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import unnamed.ScreenUtils
import unnamed.ViewIdResources

@SuppressLint("ViewConstructor")
class MaterialTypeView(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), IPagerTitleView {
    private val selectedTextColor = Color.WHITE
    private val deselectedTextColor = Color.parseColor("#995F4B")

    init {
        LayoutInflater.from(context).inflate(R.layout.view_material_type, this, true)
    }

    /**
     * Set through setMaterialType; onSelected posts under whatever value it holds then, so it must
     * be set before the first selection.
     */
    private var materialType = ""

    fun setText(text: CharSequence) {
        findViewById<TextView>(ViewIdResources.tvName).text = text
    }

    /**
     * Listens on the key passed here, not on the stored field; true shows the dot and false
     * removes it from layout.
     */
    fun observeRedDot(lifecycleOwner: LifecycleOwner, materialType: String) {
        EventBus.observe(
            materialType, lifecycleOwner, Observer<Boolean> {
                findViewById<RedDotView>(ViewIdResources.rdvRedDot).visibility = if (it) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        )
    }

    override fun onSelected(position: Int, subPosition: Int) {
        findViewById<TextView>(ViewIdResources.tvName).setTextColor(selectedTextColor)
        findViewById<TextView>(ViewIdResources.tvName).setBackgroundResource(
            if (ScreenUtils.isPadLayout(context))
                R.drawable.img_3he1_chuangyichengbao_tab_xuanzhong
            else
                R.drawable.img_3he1_shejifang_di_xuanzhongtab
        )
        if (ScreenUtils.isPadLayout(context)) {
            // Only selection sets this height; onDeselected leaves it as it is.
            findViewById<TextView>(ViewIdResources.tvName).updateLayoutParams<LayoutParams> {
                height = DensityUtil.dpToPx(34f)
            }
        }
        EventBus.post(materialType, false)
    }

    fun setMaterialType(type: String){
        this.materialType = type
    }

    override fun onDeselected(position: Int, subPosition: Int) {
        findViewById<TextView>(ViewIdResources.tvName).setTextColor(deselectedTextColor)
        // Deselection removes the highlight drawable completely, for both pad and phone layouts.
        findViewById<TextView>(ViewIdResources.tvName).background = null
    }

    /**
     * Left empty, so nothing is interpolated during a swipe.
     */
    override fun onLeave(position: Int, subPosition: Int, leaveRatio: Float, leftToRight: Boolean) {
    }

    override fun onEnter(position: Int, subPosition: Int, enterRatio: Float, leftToRight: Boolean) {

    }

    fun setMaterialSelectedStatus(isSelected : Boolean){
        // INVISIBLE keeps the icon's space, so hiding it does not shift the layout.
        findViewById<ImageView>(ViewIdResources.ivMaterialSelect).visibility =
            if (isSelected) View.VISIBLE else View.INVISIBLE
    }
}
