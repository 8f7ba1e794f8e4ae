/*
 * Assigns the fragment's recyclerView field from the view with id rv_question_list under source.
 * The constructor fails, quoting the field name, if that view is missing or is not a RecyclerView.
 * unbind nulls the field again and throws IllegalStateException on a second call.
 */
package com.ralrelio.zzq.main.questionLibrary;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import unnamed.ViewIds;

public final class QuestionLibraryFragment_ViewBinding implements Unbinder {
    public QuestionLibraryFragment target;

    @UiThread
    public QuestionLibraryFragment_ViewBinding(QuestionLibraryFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, ViewIds.rv_question_list, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        QuestionLibraryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
