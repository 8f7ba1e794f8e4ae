/*
 * Presents a full-screen logout confirmation whose three buttons only forward clicks to
 * caller-supplied listeners, passing the dialog itself. Confirm goes to confirmListener, and close
 * and cancel both go to closeListener. No button dismisses the dialog on its own, so it stays open
 * until a listener or other code closes it. onCreate sets the content view before setupButtons,
 * which needs the buttons to exist.
 */
package com.ralrelio.zzfamily.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.base.BaseFamilyDialog;
import com.ralrelio.zzfamily.view.ScaleButton;

import unnamed.ClickGuard;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

/**
 * 确认退出登录对话框
 */
public final class ConfirmLogoutDialog extends BaseFamilyDialog {
    /**
     * Stored as functions of any supertype of Dialog. The getters cast them to take a Dialog,
     * which holds because such a function accepts any Dialog.
     */
    public Function1<? super Dialog, Unit> confirmListener;

    public Function1<? super Dialog, Unit> closeListener;

    public final void setCloseListener(Function1<? super Dialog, Unit> listener) {
        this.closeListener = listener;
    }

    public final void setConfirmListener(Function1<? super Dialog, Unit> listener) {
        this.confirmListener = listener;
    }

    public final Function1<Dialog, Unit> getCloseListener() {
        return (Function1<Dialog, Unit>) this.closeListener;
    }

    public final Function1<Dialog, Unit> getConfirmListener() {
        return (Function1<Dialog, Unit>) this.confirmListener;
    }

    public ConfirmLogoutDialog(Context context) {
        this(context, R.style.TransparentDialog);
    }

    public ConfirmLogoutDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Each click is dropped when ClickGuard.onClick returns true. Otherwise the matching listener,
     * if set, is called with this dialog.
     */
    public final void setupButtons() {
        ((ScaleButton) findViewById(R.id.btnConfirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                if (ClickGuard.onClick(it)) {
                    return;
                }
                Function1<Dialog, Unit> confirmListener = ConfirmLogoutDialog.this.getConfirmListener();
                if (confirmListener != null) {
                    confirmListener.invoke(ConfirmLogoutDialog.this);
                }
            }
        });
        ((ScaleButton) findViewById(R.id.btnClose)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                if (ClickGuard.onClick(it)) {
                    return;
                }
                Function1<Dialog, Unit> closeListener = ConfirmLogoutDialog.this.getCloseListener();
                if (closeListener != null) {
                    closeListener.invoke(ConfirmLogoutDialog.this);
                }
            }
        });
        ((ScaleButton) findViewById(R.id.btnCancel)).setOnClickListener(new View.OnClickListener() {
            // Cancel goes to the same closeListener as the close button, so the listener cannot
            // tell which of the two was pressed.
            @Override
            public final void onClick(View it) {
                if (ClickGuard.onClick(it)) {
                    return;
                }
                Function1<Dialog, Unit> closeListener = ConfirmLogoutDialog.this.getCloseListener();
                if (closeListener != null) {
                    closeListener.invoke(ConfirmLogoutDialog.this);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(View.inflate(getContext(), R.layout.dialog_logout, null));
        // Outside taps do not close the dialog.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        // A null window raises a NullPointerException through Intrinsics instead of continuing.
        if (window == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // -1 is MATCH_PARENT, so the window fills the screen on both axes.
        window.setLayout(-1, -1);
        setupButtons();
    }
}
