/*
 * Dialog base that reports "zzfamily" as its app name, the same tag the activities pass to page
 * tracking.
 */
package com.ralrelio.zzfamily.base;

import android.content.Context;

import com.ralrelio.zzfamily.view.CommonDialog;

public abstract class BaseFamilyDialog extends CommonDialog {

    @Override
    public String getAppName() {
        return "zzfamily";
    }

    public BaseFamilyDialog(Context context, int i) {
        super(context, i);
    }

}
