/*
 * Shows a dialog listing interest choices in a three-column grid and sends the selected ids to the
 * server, or lets the user skip. The list arrives through the constructor and is stored by the
 * init block. onCreate copies it into SelectInterestAdapter, applies large-screen layout changes
 * and wires the confirm and skip buttons. Confirm runs updateInterests, which reads the adapter's
 * selected items and dismisses only when the request succeeds. Skip dismisses and then calls the
 * optional listener, and back presses do nothing.
 */
package com.ralrelio.zzfamily.view.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralrelio.zzfamily.R
import com.ralrelio.zzfamily.base.BaseDialog
import com.ralrelio.zzfamily.model.InterestModel
import com.ralrelio.zzfamily.view.ScaleButton
import unnamed.ApiHolder
import unnamed.ClickGuard
import unnamed.DensityUtil
import unnamed.HtmlUtils
import unnamed.ScreenUtils
import unnamed.ViewIdResources

class SelectInterestDialog(
    context: Context,
    list: List<InterestModel>
) : BaseDialog(context, R.style.NoDimDialogTheme) {
    /**
     * Assigned in onCreate; updateInterests reads it, and that method is only reached from the
     * confirm button wired in the same onCreate.
     */
    private lateinit var mAdapter: SelectInterestAdapter
    /**
     * Run only by the skip button, after dismiss.
     */
    private var listener: (() -> Unit)? = null
    fun setListener(listener: () -> Unit):SelectInterestDialog {
        this.listener = listener
        return this
    }
    private val interestList: List<InterestModel>
    override fun getLayoutId(): Int {
        return R.layout.dialog_select_insterst
    }

    /**
     * Sends the ids of the adapter's selected items under "interests", so an empty selection sends
     * an empty list. With no error handler set, a failed request leaves the dialog open.
     */
    private fun updateInterests() {
        val params: MutableMap<String, Any> = LinkedHashMap()
        val selectedItems = mAdapter.selectedItems
        val ids = selectedItems.map { it.id }
        params["interests"] = ids
        val request = ApiHolder.instance.api.updateUserInterests(params)
        request.setOnSuccess {
            dismiss()
        }
        request.execute()
    }


    /**
     * Empty body with no super call, so the back key leaves the dialog showing.
     */
    override fun onBackPressed() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Same large-screen changes as the birthday dialog, except that the background grows to
        // 920dp.
        if (ScreenUtils.isLargeScreen()) {
            val titleView = findViewById<TextView>(ViewIdResources.tvTitle)
            val titleParams = titleView.layoutParams as ConstraintLayout.LayoutParams
            titleParams.topMargin = DensityUtil.dp(130f)
            titleView.layoutParams = titleParams
            val bgView = findViewById<View>(ViewIdResources.viewBg)
            val bgParams = bgView.layoutParams as ConstraintLayout.LayoutParams
            bgParams.height = DensityUtil.dp(920f)
            bgView.layoutParams = bgParams
            val skipButton = findViewById<ScaleButton>(ViewIdResources.sbSkip)
            val skipParams = skipButton.layoutParams as ConstraintLayout.LayoutParams
            skipParams.bottomMargin = DensityUtil.dp(160f)
            skipButton.layoutParams = skipParams
        }
        // A true result from ClickGuard.onClick drops the tap.
        findViewById<ScaleButton>(ViewIdResources.sbConfirm).setOnClickListener { v: View? ->
            if (ClickGuard.onClick(v)) {
                return@setOnClickListener
            }
            updateInterests()
        }
        findViewById<ScaleButton>(ViewIdResources.sbSkip).setOnClickListener { v: View? ->
            if (ClickGuard.onClick(v)) {
                return@setOnClickListener
            }
            dismiss()
            if (listener != null) {
                listener!!.invoke()
            }
        }
        mAdapter = SelectInterestAdapter()
        // toMutableList gives the adapter its own copy and leaves interestList untouched.
        mAdapter.setNewData(interestList.toMutableList())
        var recyclerView: RecyclerView = findViewById(ViewIdResources.rvInterest)
        // Lays the interest items out three per row.
        recyclerView.layoutManager = GridLayoutManager(context, 3)
        recyclerView = findViewById(ViewIdResources.rvInterest)
        recyclerView.adapter = mAdapter
        val contentView = findViewById<TextView>(ViewIdResources.tvContent)
        // The text is HTML, and the font tags color three phrases.
        contentView.text =
            HtmlUtils.fromHtmlWithLinks("本姜饼会把你感兴趣的<font color=\"#C76840\">帖子</font>和<font color=\"#C76840\">知识</font>分享给你嗷~顺便一提，兴趣爱好也会影响<font color=\"#C76840\">分园结果</font>呢！")
    }

    /**
     * Runs during construction and stores the constructor list for onCreate to hand to the
     * adapter.
     */
    init {
        interestList = list
    }
}
