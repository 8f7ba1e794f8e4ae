/*
 * Dialog base that takes its content from getViewBinding(), makes the window full-screen and
 * transparent with a fade animation, and calls initViews only after the content is set.
 */
package com.ralrelio.zzfamily.base;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import androidx.viewbinding.ViewBinding;

import com.ralrelio.zzfamily.R;

public abstract class BaseBindingDialog extends BaseFamilyDialog {

    public abstract void initViews(Bundle savedInstanceState);

    public abstract ViewBinding getViewBinding();

    public BaseBindingDialog(Context context, int i) {
        super(context, i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = this.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.AlphaDialogAnimation);
        }

        // The value 1 is Window.FEATURE_NO_TITLE and must be requested before setContentView;
        // ColorDrawable(0) is fully transparent, and setLayout(-1, -1) is MATCH_PARENT both ways,
        // so the binding root fills the window.
        this.requestWindowFeature(1);
        this.setContentView(this.getViewBinding().getRoot());
        window = this.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window = this.getWindow();
        window.setLayout(-1, -1);
        initViews(savedInstanceState);
    }
}
