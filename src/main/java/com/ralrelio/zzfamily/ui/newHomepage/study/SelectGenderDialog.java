/*
 * Non-cancelable dialog that reports a gender choice through a listener: 1 for the boy controls
 * and 0 for the girl controls. Each gender has two clickable views wired to the same code. Every
 * click passes through ClickGuard before the listener is called.
 */
package com.ralrelio.zzfamily.ui.newHomepage.study;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.base.BaseDialog;

import unnamed.ClickGuard;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class SelectGenderDialog extends BaseDialog {

    /**
     * Stays null until setOnSelectListener is called; until then, clicks do nothing.
     */
    public Function1<? super Integer, Unit> onSelectListener;

    public SelectGenderDialog(Context context) {
        super(context, R.style.NoDimDialogTheme);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    /**
     * Returns the dialog so the call can be chained after construction, for example before show.
     */
    public final SelectGenderDialog setOnSelectListener(Function1<? super Integer, Unit> onSelect) {
        Intrinsics.checkNotNullParameter(onSelect, "onSelect");
        this.onSelectListener = onSelect;
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_select_gender;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With cancel disabled, neither back presses nor outside taps dismiss the dialog.
        setCancelable(false);
        View button = this.findViewById(R.id.selectBoyBtn);
        button.setOnClickListener((View clicked)-> {
            if (ClickGuard.onClick(clicked)) {
                return;
            }
            // The field is read at click time, so a listener set after onCreate still gets the
            // choice.
            Function1<? super Integer, Unit> listener = onSelectListener;
            if (listener != null) {
                listener.invoke(Integer.valueOf(1));
            }
        });
        button = this.findViewById(R.id.viewBoyClick);
        button.setOnClickListener((View clicked) -> {
            if (ClickGuard.onClick(clicked)) {
                return;
            }
            Function1<? super Integer, Unit> listener = onSelectListener;
            if (listener != null) {
                listener.invoke(Integer.valueOf(1));
            }
        });
        // Both girl views send 0 and both boy views send 1, so each pair must keep matching
        // values.
        button = this.findViewById(R.id.selectGirlBtn);
        button.setOnClickListener((View clicked) -> {
            if (ClickGuard.onClick(clicked)) {
                return;
            }
            Function1<? super Integer, Unit> listener = onSelectListener;
            if (listener != null) {
                listener.invoke(Integer.valueOf(0));
            }
        });
        button = this.findViewById(R.id.viewGirlClick);
        button.setOnClickListener((View clicked) -> {
            if (ClickGuard.onClick(clicked)) {
                return;
            }
            Function1<? super Integer, Unit> listener = onSelectListener;
            if (listener != null) {
                listener.invoke(Integer.valueOf(0));
            }
        });
    }

}
