package com.ralrelio.zzfamily.ui.chat;

import android.app.Activity;
import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import com.ralrelio.zzfamily.databinding.LayoutActivityTempBinding;

import unnamed.cw1;
import unnamed.jx1;
import unnamed.kx1;

/**
 * Inflates LayoutActivityTempBinding with the activity's LayoutInflater, with no parent view, each
 * time invoke is called.
 */
public final class TempActivityBindingInflater extends kx1 implements cw1 {
    public final Activity activity;

    public TempActivityBindingInflater(Activity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final ViewBinding invoke() {
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        jx1.a((Object) layoutInflater, "layoutInflater");
        return LayoutActivityTempBinding.inflate(layoutInflater);
    }
}
