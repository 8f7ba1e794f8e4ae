/*
 * Builds the ActivityStartBinding for an Activity on demand, as a no-argument function suited to a
 * lazy initializer.
 */
package com.ralrelio.zzfamily.ui;

import android.app.Activity;
import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import com.ralrelio.zzfamily.databinding.ActivityStartBinding;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BindingInflater extends Lambda implements Function0 {
    public final Activity activity;

    public BindingInflater(Activity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final ViewBinding invoke() {
        LayoutInflater layoutInflater = this.activity.getLayoutInflater();
        Intrinsics.checkNotNullExpressionValue(layoutInflater, "layoutInflater");
        // Each call inflates a new binding, so a caller wanting one shared view tree must cache
        // the result.
        return (ViewBinding)ActivityStartBinding.inflate(layoutInflater);
    }
}
