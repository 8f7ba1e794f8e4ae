/*
 * Butter Knife binding for the background screen. It looks up the picker, title and bottom button
 * in the inflated layout and sends bottom-button clicks to didClickBottomButton through a
 * debouncing listener. unbind reverses this before the base binding is released.
 */
package com.ralrelio.xiaodupi.main.homepage;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrelio.xiaodupi.base.BaseActivity_ViewBinding;
import com.ralrelio.xiaodupi.view.changeCloth.ChooseBackgroundView;

import unnamed.Ids;

public class ChangeBackgroundActivity_ViewBinding extends BaseActivity_ViewBinding {
    public ChangeBackgroundActivity target3;
    public View bottomButtonView;

    @UiThread
    public ChangeBackgroundActivity_ViewBinding(ChangeBackgroundActivity target, View source) {
        super(target, source);
        this.target3 = target;

        target.chooseBackgroundView = Utils.findRequiredViewAsType(source, Ids.backgroundPicker, "field 'chooseBackgroundView'", ChooseBackgroundView.class);
        target.titleView = Utils.findRequiredViewAsType(source, Ids.bgTitle, "field 'titleView'", TextView.class);
        // The button is kept both as the activity's typed field and as bottomButtonView, so unbind
        // can detach the listener after the activity field is cleared.
        View view = Utils.findRequiredView(source, Ids.bottomButton, "field 'bottomButton' and method 'didClickBottomButton'");
        target.bottomButton = Utils.castView(view, Ids.bottomButton, "field 'bottomButton'", Button.class);
        this.bottomButtonView = view;
        // A debouncing listener drops rapid repeat taps, so one tap cannot open the confirm dialog
        // or send the request twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                target.didClickBottomButton();
            }
        });
    }

    /**
     * Calling this a second time throws because target3 is already null. The listener is removed
     * before super.unbind, so the base class clears its own bindings last.
     */
    @Override // com.ralrelio.xiaodupi.base.BaseActivity_ViewBinding, butterknife.Unbinder
    public void unbind() {
        ChangeBackgroundActivity target3 = this.target3;
        if (target3 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target3 = null;

        target3.chooseBackgroundView = null;
        target3.titleView = null;
        target3.bottomButton = null;

        this.bottomButtonView.setOnClickListener(null);
        this.bottomButtonView = null;

        super.unbind();
    }
}
