/*
 * Shows a dialog whose text view displays a message supplied through setLimitMessage, with a
 * confirm button that dismisses it. The message must be set before the dialog's onCreate runs,
 * because onCreate reads it once to fill tvLimitMessage and wire the button.
 */
package com.ralrelio.zzfamily.ui.pay;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.base.BaseDialog;
import com.ralrelio.zzfamily.view.ScaleButton;

import unnamed.ClickGuard;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ViewIdResources;

public final class PayLimitDialog extends BaseDialog {
    /**
     * Read only in onCreate, so changing it afterwards does not update a dialog that is already
     * created.
     */
    public String limitMessage;

    public PayLimitDialog(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public final void setLimitMessage(String str) {
        Intrinsics.checkNotNullParameter(str, "limitMessage");
        this.limitMessage = str;
    }

    @Override
    public int getLayoutId() {
        return R.layout.family_dialog_pay_limit;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        TextView textView = (TextView) findViewById(ViewIdResources.tvLimitMessage);
        Intrinsics.checkNotNullExpressionValue(textView, "tvLimitMessage");
        String str = this.limitMessage;
        // Without a message, the button is never wired and onCreate ends in the
        // uninitialized-property exception below.
        if (str != null) {
            textView.setText(str);
            ((ScaleButton) findViewById(ViewIdResources.btnConfirm)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // When ClickGuard.onClick reports true, the click is dropped and the dialog
                    // stays open.
                    if (ClickGuard.onClick(view)) {
                        return;
                    }
                    PayLimitDialog.this.dismiss();
                }
            });
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("limitMessage");
        throw null;
    }
}
