/*
 * Shows a memory-module dialog with a content text, two labeled action buttons and a close button.
 * Setters store the texts and two callbacks, and onCreate calls setupViews once to write the
 * texts, or fixed fallbacks, into the views and wire the buttons. The left button runs the confirm
 * callback and the right button runs the cancel callback, each before dismissing. The close button
 * only dismisses. Outside touches do not close the dialog.
 */
package com.ralrelio.zzfamily.view.memory;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.base.BaseDialog;
import com.ralrelio.zzfamily.view.ScaleButton;

import kotlin.jvm.functions.Function0;
import unnamed.ClickDebouncer;
import unnamed.ClickGuard;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import unnamed.ViewIdResources;

/**
 * 记忆弹窗
 */
public final class MemoryDialog extends BaseDialog {

    /**
     * All of these are read only in setupViews. A null text means the built-in fallback is used.
     */
    public CharSequence content;
    public CharSequence leftText;
    public CharSequence rightText;
    /**
     * cancelListener is bound to the right action button and confirmListener to the left one; the
     * close button calls neither.
     */
    public Function0<Unit> cancelListener;
    public Function0<Unit> confirmListener;

    public final MemoryDialog setConfirmListener(Function0<Unit> onConfirmListener) {
        Intrinsics.checkParameterIsNotNull(onConfirmListener, "onConfirmListener");
        this.confirmListener = onConfirmListener;
        return this;
    }

    public final MemoryDialog setContent(CharSequence content) {
        Intrinsics.checkParameterIsNotNull(content, "content");
        this.content = content;
        return this;
    }

    public final MemoryDialog setCancelListener(Function0<Unit> onCancelListener) {
        Intrinsics.checkParameterIsNotNull(onCancelListener, "onCancelListener");
        this.cancelListener = onCancelListener;
        return this;
    }

    public final MemoryDialog setLeftText(CharSequence left) {
        Intrinsics.checkParameterIsNotNull(left, "left");
        this.leftText = left;
        return this;
    }

    public final MemoryDialog setRightText(CharSequence right) {
        Intrinsics.checkParameterIsNotNull(right, "right");
        this.rightText = right;
        return this;
    }

    /**
     * Sets the content text, then the left and right labels, then the three click listeners.
     */
    public final void setupViews() {
        TextView tvContent = (TextView)this.findViewById(ViewIdResources.tvContent);
        Intrinsics.checkExpressionValueIsNotNull(tvContent, "tvContent");
        CharSequence contentText = this.content;
        if (contentText == null) {
            contentText = "对话框内容为空";
        }

        tvContent.setText(contentText);
        final ScaleButton sbLeft = (ScaleButton)this.findViewById(ViewIdResources.sbLeft);
        CharSequence buttonText = this.leftText;
        // Without setLeftText the left button shows the fixed label "兑换", and without setRightText
        // the right one shows "购买".
        if (buttonText == null) {
            buttonText = "兑换";
        }

        sbLeft.setText(buttonText);
        final ScaleButton sbRight = (ScaleButton)this.findViewById(ViewIdResources.sbRight);
        buttonText = this.rightText;
        if (buttonText == null) {
            buttonText = "购买";
        }

        sbRight.setText(buttonText);
        ((ScaleButton)this.findViewById(ViewIdResources.sbClose)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            public final void onClick(View it) {
                // The close button passes only through ClickGuard. It has no ClickDebouncer check
                // and calls no callback.
                if (!ClickGuard.onClick(it)) {
                    MemoryDialog.this.dismiss();
                }
            }
        }));
        sbLeft.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            public final void onClick(View it) {
                if (!ClickGuard.onClick(it)) {
                    if (!ClickDebouncer.isFastClick()) {
                        // The callback runs before dismiss, the reverse of FamilyConfirmDialog, so
                        // the dialog is still showing while the confirm callback executes.
                        Function0 listener = MemoryDialog.this.confirmListener;
                        if (listener != null) {
                            Unit result = (Unit)listener.invoke();
                        }
                        MemoryDialog.this.dismiss();

                    }
                }
            }
        }));
        sbRight.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            public final void onClick(View it) {
                if (!ClickGuard.onClick(it)) {
                    if (!ClickDebouncer.isFastClick()) {
                        // The right button maps to cancelListener, with the same guards and the
                        // same callback-then-dismiss order as the left button.
                        Function0 listener = MemoryDialog.this.cancelListener;
                        if (listener != null) {
                            Unit result = (Unit)listener.invoke();
                        }
                        MemoryDialog.this.dismiss();

                    }
                }
            }
        }));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Outside taps cannot close the dialog, so it closes through its buttons or through paths
        // that setCanceledOnTouchOutside does not control, such as the back key.
        this.setCanceledOnTouchOutside(false);
        this.setupViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_memory;
    }

    /**
     * Uses the base dialog's default style, unlike FamilyConfirmDialog, which passes
     * NoDimDialogTheme.
     */
    public MemoryDialog(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

}
