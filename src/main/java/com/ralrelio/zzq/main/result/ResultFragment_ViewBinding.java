/*
 * Binds a ResultFragment's NonScrollViewPager, its win animation and a click area, and releases
 * them in unbind. unbind throws IllegalStateException if the bindings were already cleared.
 */
package com.ralrelio.zzq.main.result;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.ralrelio.zzq.view.viewpager.NonScrollViewPager;

import unnamed.ViewIds;

public final class ResultFragment_ViewBinding implements Unbinder {
    public ResultFragment target;

    @UiThread
    public ResultFragment_ViewBinding(ResultFragment target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, ViewIds.viewPager, "field 'viewPager'", NonScrollViewPager.class);
        target.lavWin = Utils.findRequiredViewAsType(source, ViewIds.lav_win, "field 'lavWin'", LottieAnimationView.class);
        // findRequiredView does no cast, so viewSlotClick is bound as a plain View of whatever
        // class the layout declares; only its presence is required.
        target.viewSlotClick = Utils.findRequiredView(source, ViewIds.view_slot_click, "field 'viewSlotClick'");
    }

    @Override
    public void unbind() {
        ResultFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.lavWin = null;
        target.viewSlotClick = null;
    }
}
