/*
 * Binds the header holder's two buttons and count label from source, and attaches click listeners
 * that call its didClickOccupation and didClickPostcard. The clickable views are kept in fields so
 * unbind can detach their listeners after clearing the holder's fields. unbind may run only once.
 */
package com.ralrelio.xiaodupi.view.personalPage;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import unnamed.IdRes;

public class PersonalHeaderViewHolder_ViewBinding implements Unbinder {
    public PersonalHeaderViewHolder target;

    public View occupationView;
    public View postcardView;

    @UiThread
    public PersonalHeaderViewHolder_ViewBinding(final PersonalHeaderViewHolder target, View source) {
        this.target = target;

        View view;
        // Lookup and cast are separate steps so the same View object can also get the click
        // listener. Either step throws IllegalStateException naming the field if the view is
        // missing or of another type.
        view = Utils.findRequiredView(source, IdRes.ib_occupation, "field 'occupationButton' and method 'didClickOccupation'");
        target.occupationButton = Utils.castView(view, IdRes.ib_occupation, "field 'occupationButton'", ImageButton.class);
        occupationView = view;
        // ButterKnife's DebouncingOnClickListener ignores repeated clicks that arrive before its
        // posted reset runs, and the holder applies ClickGuard.check() on top of that.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.didClickOccupation();
            }
        });
        view = Utils.findRequiredView(source, IdRes.ib_postcard, "field 'postcardButton' and method 'didClickPostcard'");
        target.postcardButton = Utils.castView(view, IdRes.ib_postcard, "field 'postcardButton'", ImageButton.class);
        postcardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.didClickPostcard();
            }
        });
        target.countText = Utils.findRequiredViewAsType(source, IdRes.tv_count, "field 'countText'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        PersonalHeaderViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.occupationButton = null;
        target.postcardButton = null;
        target.countText = null;

        // Detaching the listeners drops the anonymous classes' references to the holder.
        occupationView.setOnClickListener(null);
        occupationView = null;
        postcardView.setOnClickListener(null);
        postcardView = null;
    }
}
