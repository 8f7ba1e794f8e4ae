/*
 * A BaseDialog that only supplies the award-success layout, passing null to the BaseDialog
 * constructor.
 */
package com.ralrelio.zzq.view.dialog;

import unnamed.LayoutIds;

public final class AwardSuccessDialog extends BaseDialog {

    @Override
    public int getLayoutId() {
        return LayoutIds.dialog_award_success;
    }

    protected AwardSuccessDialog() {
        super(null);
    }

}
