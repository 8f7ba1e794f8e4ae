/*
 * Supplies the chat activity's view binding on demand: ChatActivity hands an instance to a lazy
 * delegate, which calls invoke to inflate ActivityChatBinding from the activity's own layout
 * inflater.
 */
package com.ralrelio.zzfamily.ui.chat;

import android.app.Activity;
import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import com.ralrelio.zzfamily.databinding.ActivityChatBinding;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ActivityBindingInflater extends Lambda implements Function0 {
    public final Activity activity;

    public ActivityBindingInflater(Activity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final ViewBinding invoke() {
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        Intrinsics.checkNotNullExpressionValue(layoutInflater, "layoutInflater");
        // Each call inflates a new binding, so the lazy delegate holding this object is what keeps
        // it to one instance.
        return ActivityChatBinding.inflate(layoutInflater);
    }
}
