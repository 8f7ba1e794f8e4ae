/*
 * Binds the header holder's title, source notice, logo and notice views from the inflated header
 * layout. unbind nulls them again so the holder stops referencing those views.
 */
package com.ralrelio.zzq.view.questionLiarbry

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.UiThread

import butterknife.Unbinder
import butterknife.internal.Utils

import unnamed.ViewIds

class `QuestionLibraryListAdapter$HeaderViewHolder_ViewBinding` @UiThread constructor(
    target: QuestionLibraryListAdapter.HeaderViewHolder,
    source: View
) : Unbinder {
    var target: QuestionLibraryListAdapter.HeaderViewHolder? = target

    init {
        // This sets the same value the property initializer already set; the lookups below then
        // use the non-null parameter rather than the nullable field.
        this.target = target
        target.questionTitle =
            Utils.findRequiredViewAsType(source, ViewIds.tv_title, "field 'questionTitle'", TextView::class.java)
        target.questionFromNotice =
            Utils.findRequiredViewAsType(
                source,
                ViewIds.tv_question_from,
                "field 'questionFromNotice'",
                TextView::class.java
            )
        target.fmLogo = Utils.findRequiredViewAsType(source, ViewIds.iv_fm_logo, "field 'fmLogo'", ImageView::class.java)
        target.tvNotice = Utils.findRequiredViewAsType(source, ViewIds.tv_notice, "field 'tvNotice'", TextView::class.java)
    }

    override fun unbind() {
        // A second call finds the target already null and throws instead of clearing twice.
        val target = target ?: throw IllegalStateException("Bindings already cleared.")
        this.target = null

        target.questionTitle = null
        target.questionFromNotice = null
        target.fmLogo = null
        target.tvNotice = null
    }
}
