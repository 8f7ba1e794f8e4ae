/*
 * Binds the question row's title, image container and answer text from the row layout and clears
 * them on unbind; each lookup throws if its id is absent or the view has another type.
 */
package com.ralrelio.zzq.view.questionLiarbry

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.UiThread

import butterknife.Unbinder
import butterknife.internal.Utils

import unnamed.ViewIds

class `QuestionLibraryListAdapter$ItemViewHolder_ViewBinding` @UiThread constructor(
    target: QuestionLibraryListAdapter.ItemViewHolder,
    source: View
) :
    Unbinder {
    var target: QuestionLibraryListAdapter.ItemViewHolder? = target

    init {
        this.target = target
        target.questionTitle =
            Utils.findRequiredViewAsType(source, ViewIds.tv_question_title, "field 'questionTitle'", TextView::class.java)
        target.imageContainer =
            Utils.findRequiredViewAsType(source, ViewIds.ll_Container, "field 'imageContainer'", LinearLayout::class.java)
        target.questionAnswer =
            Utils.findRequiredViewAsType(
                source,
                ViewIds.tv_question_answer,
                "field 'questionAnswer'",
                TextView::class.java
            )
    }

    override fun unbind() {
        val target = target ?: throw IllegalStateException("Bindings already cleared.")
        // Nulling the stored target first means any later unbind fails fast rather than touching
        // the holder again.
        this.target = null

        target.questionTitle = null
        target.imageContainer = null
        target.questionAnswer = null
    }
}
