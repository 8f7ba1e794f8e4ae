/*
 * Supplies ActivityImageGuideBinding to ImageGuideActivity's lazy delegate. It keeps the activity
 * it is given and inflates the layout with that activity's own LayoutInflater.
 */
package com.ralrelio.zzfamily;

import android.app.Activity;
import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import com.ralrelio.zzfamily.databinding.ActivityImageGuideBinding;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Inflates the activity's view binding for the lazy binding delegate
public final class ImageGuideBindingInflater extends Lambda implements Function0 {
    public final Activity activity;

    public ImageGuideBindingInflater(Activity activity) {
        // The arity of 0 matches Function0, since invoke takes no arguments.
        super(0);
        this.activity = activity;
    }

    @Override
    public final ViewBinding invoke() {
        LayoutInflater layoutInflater = this.activity.getLayoutInflater();
        return ActivityImageGuideBinding.inflate(layoutInflater);
    }
}
