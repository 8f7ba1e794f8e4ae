/*
 * Supplies the lazy value behind ContestRankActivity's view binding: on its first invocation it
 * inflates ActivityContestRankBinding with the given activity's layout inflater, and the
 * unsynchronized lazy caches that binding so later getViewBinding calls reuse it.
 */
package com.ralrelio.zzfamily.ui.designContest;

import android.app.Activity;
import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import com.ralrelio.zzfamily.databinding.ActivityContestRankBinding;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BindingInitializer extends Lambda implements Function0 {
    public final Activity activity;

    public BindingInitializer(Activity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final ViewBinding invoke() {
        LayoutInflater layoutInflater = this.activity.getLayoutInflater();
        Intrinsics.checkNotNullExpressionValue(layoutInflater, "layoutInflater");
        return ActivityContestRankBinding.inflate(layoutInflater);
    }
}
