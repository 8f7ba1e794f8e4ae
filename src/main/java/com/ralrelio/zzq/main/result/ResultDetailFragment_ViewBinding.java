/*
 * Connects a ResultDetailFragment to its ResultDetailView and two Lottie animation views, looking
 * each up by id under source and casting it to the field's type. A missing or mistyped view makes
 * the constructor throw, quoting the field name. unbind forgets the target before nulling the
 * three fields, so calling it twice throws IllegalStateException.
 */
package com.ralrelio.zzq.main.result;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

import unnamed.ViewIds;

public final class ResultDetailFragment_ViewBinding implements Unbinder {
    public ResultDetailFragment target;

    @UiThread
    public ResultDetailFragment_ViewBinding(ResultDetailFragment target, View source) {
        this.target = target;

        target.resultDetailView = Utils.findRequiredViewAsType(source, ViewIds.view_result_detail, "field 'resultDetailView'", ResultDetailView.class);
        target.lavChocolateRain = Utils.findRequiredViewAsType(source, ViewIds.lav_chocolate_rain, "field 'lavChocolateRain'", LottieAnimationView.class);
        target.lavLoss = Utils.findRequiredViewAsType(source, ViewIds.lav_loss, "field 'lavLoss'", LottieAnimationView.class);
    }

    @Override
    public void unbind() {
        ResultDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.resultDetailView = null;
        target.lavChocolateRain = null;
        target.lavLoss = null;
    }
}
