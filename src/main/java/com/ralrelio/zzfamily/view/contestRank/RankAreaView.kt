/*
 * A tab title view for a pager indicator strip that shows selection by restyling its inflated
 * title rather than by animating. The layout is inflated into this view once, so every lookup by
 * id below resolves against its own children. onSelected and onDeselected each set the title
 * colour, the root background and the title's vertical bias, so the two states mirror each other
 * and either can follow the other. Scrolling callbacks do nothing, so the look changes only when a
 * tab becomes selected or deselected, and setText is the only way to put text in the title.
 */
package com.ralrelio.zzfamily.view.contestRank

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralrelio.zzfamily.R
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import unnamed.ViewIdResources

class RankAreaView(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), IPagerTitleView {

    private val selectedTextColor = Color.parseColor("#C7653B")

    private val deselectedTextColor = Color.parseColor("#713C1A")

    init {
        // attachToRoot is true, so the layout's views become children of this view; findViewById
        // in the callbacks depends on that.
        LayoutInflater.from(context).inflate(R.layout.view_rank_area, this, true)
    }

    override fun onSelected(position: Int, subPosition: Int) {
        findViewById<TextView>(ViewIdResources.tvTitle).setTextColor(selectedTextColor)
        findViewById<ConstraintLayout>(ViewIdResources.clRoot).setBackgroundResource(R.drawable.btn_3he1_dapeisai_shuqian_xuanzhong)
        val titleView = findViewById<TextView>(ViewIdResources.tvTitle)
        // The cast requires the title's direct parent in the layout to be a ConstraintLayout, or
        // this throws ClassCastException.
        val params = titleView.layoutParams as ConstraintLayout.LayoutParams
        val oldBias = params.verticalBias
        // On a 0 to 1 bias, 0.78 puts the selected title higher in its space than the deselected
        // 0.91.
        params.verticalBias = 0.78F
        // 仅在偏移量变化时重新设置布局参数
        if (oldBias != 0.78F) {
            // Assigning layoutParams is what asks for a new layout, so re-selecting a tab whose
            // bias is already 0.78 skips that work.
            titleView.layoutParams = params
        }
    }

    override fun onDeselected(position: Int, subPosition: Int) {
        findViewById<TextView>(ViewIdResources.tvTitle).setTextColor(deselectedTextColor)
        findViewById<ConstraintLayout>(ViewIdResources.clRoot).setBackgroundResource(R.drawable.btn_3he1_dapeisai_shuqian_weixuanzhong)
        val titleView = findViewById<TextView>(ViewIdResources.tvTitle)
        val params = titleView.layoutParams as ConstraintLayout.LayoutParams
        val oldBias = params.verticalBias
        params.verticalBias = 0.91F
        if (oldBias != 0.91F) {
            titleView.layoutParams = params
        }
    }

    /**
     * Left empty, so nothing changes partway through a swipe.
     */
    override fun onLeave(position: Int, subPosition: Int, leaveRatio: Float, leftToRight: Boolean) {
    }

    override fun onEnter(position: Int, subPosition: Int, enterRatio: Float, leftToRight: Boolean) {
    }

    fun setText(text:CharSequence) {
        findViewById<TextView>(ViewIdResources.tvTitle).text = text
    }

}
