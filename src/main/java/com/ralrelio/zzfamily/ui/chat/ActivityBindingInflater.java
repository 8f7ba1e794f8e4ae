package com.ralrelio.zzfamily.ui.chat;

import android.app.Activity;
import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import com.ralrelio.zzfamily.databinding.ActivityChatBinding;

import unnamed.cw1;
import unnamed.jx1;
import unnamed.kx1;

/**
 * Inflates ActivityChatBinding from the activity's own LayoutInflater, with no parent view, on
 * each call to invoke.
 */
public final class ActivityBindingInflater extends kx1 implements cw1 {
    public final Activity activity;

    public ActivityBindingInflater(Activity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final ViewBinding invoke() {
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        jx1.a((Object) layoutInflater, "layoutInflater");
        return ActivityChatBinding.inflate(layoutInflater);
    }
}
