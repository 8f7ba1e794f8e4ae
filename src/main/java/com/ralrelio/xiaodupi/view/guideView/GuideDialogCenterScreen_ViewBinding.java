/*
 * Binds a GuideDialogCenterScreen to its inflated view: assigns its text and hand views and sends
 * touches on the full-screen view to didClickHandBtn; unbind clears them once.
 */
package com.ralrelio.xiaodupi.view.guideView;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import unnamed.ViewIds2;

public class GuideDialogCenterScreen_ViewBinding implements Unbinder {
    public GuideDialogCenterScreen target;

    /**
     * Held so unbind can remove the touch listener.
     */
    public View fullScreenView;

    @UiThread
    @SuppressLint("ClickableViewAccessibility")
    public GuideDialogCenterScreen_ViewBinding(GuideDialogCenterScreen target, View source) {
        this.target = target;

        target.contentView = Utils.findRequiredViewAsType(source, ViewIds2.tv_content, "field 'contentView'", TextView.class);
        // Missing views or wrong types fail here instead of at first use.
        target.handBtn = Utils.findRequiredViewAsType(source, ViewIds2.ib_hand, "field 'handBtn'", ImageButton.class);

        View view = Utils.findRequiredView(source, ViewIds2.ib_full_screen, "method 'didClickHandBtn'");
        fullScreenView = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View p0, MotionEvent p1) {
                // The touched view must be an ImageButton, otherwise castParam fails.
                return target.didClickHandBtn(Utils.castParam(p0, "onTouch", 0, "didClickHandBtn", 0, ImageButton.class), p1);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GuideDialogCenterScreen target = this.target;
        // A repeated unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contentView = null;
        target.handBtn = null;

        // Dropping the listener stops the view from referencing the dialog.
        fullScreenView.setOnTouchListener(null);
        fullScreenView = null;
    }
}
