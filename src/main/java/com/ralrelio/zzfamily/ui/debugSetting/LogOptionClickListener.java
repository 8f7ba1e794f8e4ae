/*
 * Writes the index of the tapped single-choice item into an IntRef it shares with its creator, so
 * the environment dialog's confirm button in DebugSettingActivity later reads the last chosen
 * index.
 */
package com.ralrelio.zzfamily.ui.debugSetting;

import android.content.DialogInterface;

import kotlin.jvm.internal.Ref.IntRef;

public final class LogOptionClickListener implements DialogInterface.OnClickListener {
    public final IntRef selected;

    public LogOptionClickListener(IntRef selected) {
        this.selected = selected;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        selected.element = which;
    }
}
