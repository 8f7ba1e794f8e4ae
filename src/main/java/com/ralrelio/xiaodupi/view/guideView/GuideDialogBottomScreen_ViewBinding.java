/*
 * Connects a GuideDialogBottomScreen to its inflated layout: looks up the required views, assigns
 * them to its public fields, and routes touches on the full-screen view to its didClickHandBtn.
 * unbind undoes both steps once.
 */
package com.ralrelio.xiaodupi.view.guideView;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import unnamed.ViewIds2;

public class GuideDialogBottomScreen_ViewBinding implements Unbinder {
    public GuideDialogBottomScreen target;

    /**
     * Kept so unbind can remove the touch listener it installed.
     */
    public View fullScreenView;

    @UiThread
    @SuppressLint("ClickableViewAccessibility")
    public GuideDialogBottomScreen_ViewBinding(GuideDialogBottomScreen target, View source) {
        this.target = target;

        View view;
        // Each lookup fails right away if the view is missing or has another type, so layout and
        // fields must stay in step.
        target.contentView = Utils.findRequiredViewAsType(source, ViewIds2.tv_content, "field 'contentView'", TextView.class);
        target.handBtn = Utils.findRequiredViewAsType(source, ViewIds2.ib_hand, "field 'handBtn'", ImageButton.class);
        target.xdpIcon = Utils.findRequiredViewAsType(source, ViewIds2.iv_xdp, "field 'xdpIcon'", ImageView.class);
        target.container = Utils.findRequiredViewAsType(source, ViewIds2.rl_container, "field 'container'", RelativeLayout.class);
        view = Utils.findRequiredView(source, ViewIds2.ib_full_screen, "method 'didClickHandBtn'");
        fullScreenView = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View p0, MotionEvent p1) {
                // castParam fails if the touched view is not an ImageButton; the result is
                // returned so the dialog decides whether the touch is consumed.
                return target.didClickHandBtn(Utils.castParam(p0, "onTouch", 0, "didClickHandBtn", 0, ImageButton.class), p1);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GuideDialogBottomScreen target = this.target;
        // A second unbind is an error, not a silent no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contentView = null;
        target.handBtn = null;
        target.xdpIcon = null;
        target.container = null;

        // Removes the listener so the view stops holding this binding and its dialog.
        fullScreenView.setOnTouchListener(null);
        fullScreenView = null;
    }
}
