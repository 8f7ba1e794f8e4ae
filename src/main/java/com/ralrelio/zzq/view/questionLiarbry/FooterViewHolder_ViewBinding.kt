/*
 * Fills the footer holder's five view fields by looking up each id in the source view and casting
 * it to its expected type, then sets them back to null in unbind. The constructor must run on the
 * UI thread with the footer layout already inflated. A missing id or a view of the wrong type
 * makes the lookup throw, and the message names the field from its description string.
 */
package com.ralrelio.zzq.view.questionLiarbry

import android.view.View
import android.widget.ImageView

import androidx.annotation.UiThread
import androidx.constraintlayout.widget.ConstraintLayout

import butterknife.Unbinder
import butterknife.internal.Utils

import unnamed.ViewIds

class `QuestionLibraryListAdapter$FooterViewHolder_ViewBinding` @UiThread constructor(
    target: QuestionLibraryListAdapter.FooterViewHolder,
    source: View
) : Unbinder {
    /**
     * Nullable so unbind can drop the holder reference; it is non-null from construction until the
     * first unbind.
     */
    var target: QuestionLibraryListAdapter.FooterViewHolder? = target


    init {
        this.target!!.ivQrCode = Utils.findRequiredViewAsType(
            source,
            ViewIds.iv_qr_code,
            "field 'ivQrCode'",
            ImageView::class.java
        )
        this.target!!.ivBgTop =
            Utils.findRequiredViewAsType(
                source,
                ViewIds.iv_bg_top,
                "field 'ivBgTop'",
                ImageView::class.java
            )
        this.target!!.ivBgMiddle =
            Utils.findRequiredViewAsType(
                source,
                ViewIds.iv_bg_middle,
                "field 'ivBgMiddle'",
                ImageView::class.java
            )
        this.target!!.ivBgBottom =
            Utils.findRequiredViewAsType(
                source,
                ViewIds.iv_bg_bottom,
                "field 'ivBgBottom'",
                ImageView::class.java
            )
        this.target!!.clCode =
            Utils.findRequiredViewAsType(
                source,
                ViewIds.cl_code,
                "field 'clCode'",
                ConstraintLayout::class.java
            )
    }

    override fun unbind() {
        // The holder is copied to a local before the field is nulled, so its views can still be
        // cleared below; a second unbind throws here.
        val target = target ?: throw IllegalStateException("Bindings already cleared.")
        this.target = null

        target.ivQrCode = null
        target.ivBgTop = null
        target.ivBgMiddle = null
        target.ivBgBottom = null
        target.clCode = null
    }
}
