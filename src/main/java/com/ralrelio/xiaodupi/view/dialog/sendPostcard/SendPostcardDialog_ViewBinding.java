/*
 * Connects the dialog's list and its two buttons to views in the given source view, and clears
 * those fields again when unbind is called.
 */
package com.ralrelio.xiaodupi.view.dialog.sendPostcard;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrelio.common_watch.view.soundbutton.SoundButton;

import unnamed.ViewIds2;

public final class SendPostcardDialog_ViewBinding implements Unbinder {
    public SendPostcardDialog dialog;

    @UiThread
    public SendPostcardDialog_ViewBinding(SendPostcardDialog target, View source) {
        this.dialog = target;
        // findOptionalViewAsType leaves a field null when its view is absent, which is why the
        // dialog checks each of them for null.
        this.dialog.recyclerView = Utils.findOptionalViewAsType(source, ViewIds2.recycleView, "field 'recyclerView'", RecyclerView.class);
        this.dialog.btnCancel = Utils.findOptionalViewAsType(source, ViewIds2.ib_cancel, "field 'btnCancel'", SoundButton.class);
        this.dialog.btnConfirm = Utils.findOptionalViewAsType(source, ViewIds2.ib_confirm, "field 'btnConfirm'", SoundButton.class);
    }

    @Override
    public void unbind() {
        SendPostcardDialog target = this.dialog;
        // A second unbind call throws, because the dialog reference was already set to null by the
        // first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.dialog = null;
            target.recyclerView = null;
            target.btnCancel = null;
            target.btnConfirm = null;
        }
    }
}
