/*
 * Dialog base driven by a layout id. The one-argument constructor applies the TransparentDialog
 * theme. onCreate inflates getLayoutId() into a title-less, transparent, full-screen window with a
 * fade animation.
 */
package com.ralrelio.zzfamily.base;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.ralrelio.zzfamily.R;

public abstract class BaseDialog extends BaseFamilyDialog {

    public Context context;

    public final Context getDialogContext() {
        return this.context;
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Holds the context passed to the constructor, for getDialogContext.
        this.context = context;
    }

    public abstract int getLayoutId();

    public BaseDialog(Context context) {
        this(context, R.style.TransparentDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = this.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.AlphaDialogAnimation);
        }

        // The value 1 is Window.FEATURE_NO_TITLE and has to be requested before setContentView;
        // the transparent background and setLayout(-1, -1), which is MATCH_PARENT both ways, let
        // the inflated layout cover the whole window.
        this.requestWindowFeature(1);
        this.setContentView(View.inflate(this.getContext(), this.getLayoutId(), null));
        window = this.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window = this.getWindow();
        window.setLayout(-1, -1);
    }
}
