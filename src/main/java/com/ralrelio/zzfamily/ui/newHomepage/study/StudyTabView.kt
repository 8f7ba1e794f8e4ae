/*
 * Tab title view for a MagicIndicator navigator. It inflates view_study_tab into itself and keeps
 * references to the title, red dot, end space and indicator. The navigator calls onSelected and
 * onDeselected, which show or hide the indicator and switch the title between two hex colors set
 * through setColors. Callers shape each tab with setTitle, setRed, setEndSpaceShow and setSpace.
 * The scroll progress passed to onEnter and onLeave has no effect.
 */
package com.ralrelio.zzfamily.ui.newHomepage.study

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import com.ralrelio.common_watch.view.RedDotView
import com.ralrelio.zzfamily.R
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import unnamed.ViewIdResources

/**
 * Tab title with a selection indicator and a red dot.
 */
class StudyTabView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), IPagerTitleView {

    private lateinit var titleView: TextView
    private lateinit var redDotView: RedDotView
    private lateinit var endSpaceView: Space
    private lateinit var indicatorView: View

    /**
     * Color strings in #AARRGGBB form. They are parsed on every selection change, so a malformed
     * value passed to setColors throws there and not when it is set.
     */
    private var selectedColor = "#FFC7653B"
    private var deselectedColor = "#FF6F3B1D"

    init {
        LayoutInflater.from(context).inflate(R.layout.view_study_tab, this, true)
        titleView = findViewById(R.id.tvTab)
        redDotView = findViewById(R.id.rdvTab)
        endSpaceView = findViewById(R.id.sEnd)
        indicatorView = findViewById(R.id.vIndicator)
    }

    fun setColors(selected: String, deselected: String) {
        this@StudyTabView.selectedColor = selected
        this@StudyTabView.deselectedColor = deselected
    }

    override fun onDeselected(index: Int, total: Int) {
        indicatorView.visibility = View.INVISIBLE
        titleView.setTextColor(Color.parseColor(deselectedColor))
    }

    override fun onEnter(index: Int, total: Int, enterPercent: Float, leftToRight: Boolean) {
    }

    override fun onLeave(index: Int, total: Int, leavePercent: Float, leftToRight: Boolean) {
    }

    override fun onSelected(index: Int, total: Int) {
        indicatorView.visibility = View.VISIBLE
        titleView.setTextColor(Color.parseColor(selectedColor))
    }

    fun setEndSpaceShow(show: Boolean) {
        // GONE takes the trailing space out of the layout, while setRed uses INVISIBLE so the dot
        // keeps its slot.
        endSpaceView.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun setRed(show: Boolean) {
        redDotView.visibility = if (show) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
    }

    fun setSpace(width: Int) {
        // The same width becomes both the title's start margin and the spHolder space's width, so
        // a value of 12 gives 12 on both.
        val titleViewLp = titleView.layoutParams as LayoutParams
        titleViewLp.marginStart = width
        titleView.layoutParams = titleViewLp
        findViewById<Space>(ViewIdResources.spHolder).updateLayoutParams<LayoutParams> {
            this.width = width
        }
    }

    fun setTitle(title: CharSequence) {
        this@StudyTabView.titleView.text = title
    }
}
