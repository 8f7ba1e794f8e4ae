/*
 * Supplies TempActivity's view binding on demand: TempActivity passes an instance to a lazy
 * delegate, which calls invoke to inflate LayoutActivityTempBinding from the activity's layout
 * inflater.
 */
package com.ralrelio.zzfamily.ui.chat;

import android.app.Activity;
import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import com.ralrelio.zzfamily.databinding.LayoutActivityTempBinding;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TempActivityBindingInflater extends Lambda implements Function0 {
    public final Activity activity;

    public TempActivityBindingInflater(Activity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final ViewBinding invoke() {
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        Intrinsics.checkNotNullExpressionValue(layoutInflater, "layoutInflater");
        // A new binding per call. The lazy delegate in TempActivity keeps the one actually used.
        return LayoutActivityTempBinding.inflate(layoutInflater);
    }
}
