/*
 * Binds the header view's two buttons from source and gives only the postcard button a debouncing
 * click listener, which calls didClickPostcard. The occupation button is bound as a field only.
 * unbind clears both fields and detaches the postcard listener, and it throws if called twice.
 */
package com.ralrelio.xiaodupi.view.personalPage;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import unnamed.IdRes;

public class PersonalListHeader_ViewBinding implements Unbinder {
    public PersonalListHeader target;

    public View postcardView;

    @UiThread
    public PersonalListHeader_ViewBinding(final PersonalListHeader target, View source) {
        this.target = target;

        View view;
        // Each lookup throws IllegalStateException naming the field when the view is missing or is
        // not an ImageButton.
        target.occupationButton = Utils.findRequiredViewAsType(source, IdRes.ib_occupation, "field 'occupationButton'", ImageButton.class);
        view = Utils.findRequiredView(source, IdRes.ib_postcard, "field 'postcardButton' and method 'didClickPostcard'");
        target.postcardButton = Utils.castView(view, IdRes.ib_postcard, "field 'postcardButton'", ImageButton.class);
        postcardView = view;
        // The anonymous listener holds a reference to target until unbind removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.didClickPostcard();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        PersonalListHeader target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.occupationButton = null;
        target.postcardButton = null;

        postcardView.setOnClickListener(null);
        postcardView = null;
    }
}
