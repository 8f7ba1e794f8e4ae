/*
 * A swipe-dismissable dialog lists image strings in a RecyclerView, with a footer button that
 * closes it. When images are passed in, they go straight to the adapter and the dialog shows at
 * once. Otherwise the dialog shows only after the subclass's loadImages calls back. onAfterCreate
 * attaches the adapter and footer to the list.
 */
package com.ralrelio.common_watch.view.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Space
import androidx.recyclerview.widget.RecyclerView
import com.ralrelio.common_watch.R
import com.ralrelio.common_watch.base.BaseCommonDialog
import com.ralrelio.common_watch.view.CommonButton
import com.ralrelio.common_watch.view.CommonImageAdapter
import unnamed.ClickGuard as ClickUtils

abstract class CommonImageDialog(
    context: Context,
    val title: String?,
    val subtitle: String?,
    private val images: List<String>?
) : BaseCommonDialog(context) {

    override fun isSwipeBackEnabled() = true

    override fun getLayoutId() = R.layout.dialog_common_image

    val adapter = CommonImageAdapter()

    /**
     * Lazy, so the list lookup runs on first use in onAfterCreate, after the layout exists. With
     * attachToRoot false, the list only supplies layout params and the footer is added by
     * addFooterView.
     */
    val footer: View by lazy {
        LayoutInflater.from(context).inflate(
            R.layout.app_recycle_footer_common_image,
            findViewById<RecyclerView>(R.id.rvImages),
            false
        )
    }

    override fun show() {
        // Without preset images, load them first and show once they are ready
        images?.let {
            // toMutableList hands the adapter a new mutable copy, not the caller's list.
            adapter.setNewData(it.toMutableList())
            super.show()
        } ?: run {
            loadImages {
                super.show()
            }
        }
    }

    override fun onAfterCreate() {
        super.onAfterCreate()
        footer.apply {
            findViewById<Space>(R.id.sBottom).visibility = View.GONE
        }
        findViewById<RecyclerView>(R.id.rvImages).adapter = adapter
        adapter.addFooterView(footer)
        // If ClickUtils.onClick returns true, the click is ignored; otherwise the dialog is
        // dismissed.
        footer.findViewById<CommonButton>(R.id.sbUnderstand).setOnClickListener { view ->
            if (ClickUtils.onClick(view)) {
                return@setOnClickListener
            }
            dismiss()
        }
    }

    /**
     * show() waits for this callback when no images were given, so the dialog never appears if it
     * is not called.
     */
    abstract fun loadImages(callback: () -> Unit)

    companion object
}
