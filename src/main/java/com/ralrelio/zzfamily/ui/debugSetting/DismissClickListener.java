/*
 * Dismisses the dialog whichever button was pressed; the one shared instance serves as the cancel
 * handler of the environment dialog in DebugSettingActivity.
 */
package com.ralrelio.zzfamily.ui.debugSetting;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener instance = new DismissClickListener();

    public DismissClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int n) {
        dialog.dismiss();
    }
}
