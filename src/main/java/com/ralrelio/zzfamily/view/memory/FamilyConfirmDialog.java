/*
 * Shows the memory module's confirm dialog, built from a title, content text and two callbacks
 * that the setters store. The setters only record values. onCreate calls setupViews once, which
 * copies those values into the layout's views and wires the two buttons, so values set after that
 * are not shown unless setupViews runs again. Each button dismisses the dialog and then runs its
 * callback, if one was set. Touches outside the dialog do not close it.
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
 * 记忆模块确认弹窗
 */
public final class FamilyConfirmDialog extends BaseDialog {

    /**
     * These are read only in setupViews. A null title leaves the title view as the layout defines
     * it, and null content shows a fixed placeholder text.
     */
    public CharSequence title;
    public CharSequence content;
    public Function0<Unit> cancelListener;
    public Function0<Unit> confirmListener;

    public final void setTitle(CharSequence title) {
        Intrinsics.checkParameterIsNotNull(title, "title");
        this.title = title;
    }

    /**
     * Returns this so calls can be chained, for example new
     * FamilyConfirmDialog(ctx).setContent(text).setConfirmListener(cb).
     */
    public final FamilyConfirmDialog setContent(CharSequence content) {
        Intrinsics.checkParameterIsNotNull(content, "content");
        this.content = content;
        return this;
    }

    public final FamilyConfirmDialog setConfirmListener(Function0<Unit> onConfirmListener) {
        Intrinsics.checkParameterIsNotNull(onConfirmListener, "onConfirmListener");
        this.confirmListener = onConfirmListener;
        return this;
    }

    public final FamilyConfirmDialog setCancelListener(Function0<Unit> onCancelListener) {
        Intrinsics.checkParameterIsNotNull(onCancelListener, "onCancelListener");
        this.cancelListener = onCancelListener;
        return this;
    }

    /**
     * Only the title view's visibility depends on the data. An empty title hides it with GONE, a
     * non-empty one shows it, and with no title set the view keeps its layout state.
     */
    public final void setupViews() {
        if (this.title != null) {
            TextView tvTitle = (TextView)this.findViewById(ViewIdResources.tvTitle);
            Intrinsics.checkExpressionValueIsNotNull(tvTitle, "tvTitle");
            CharSequence titleText = this.title;
            boolean hasTitle = false;
            if (titleText.length() > 0) {
                hasTitle = true;
            }

            if (hasTitle) {
                tvTitle.setVisibility(View.VISIBLE);
            } else {
                tvTitle.setVisibility(View.GONE);
            }

            tvTitle = (TextView)this.findViewById(ViewIdResources.tvTitle);
            Intrinsics.checkExpressionValueIsNotNull(tvTitle, "tvTitle");
            tvTitle.setText(this.title);
        }

        TextView tvContent = (TextView)this.findViewById(ViewIdResources.tvContent);
        Intrinsics.checkExpressionValueIsNotNull(tvContent, "tvContent");
        CharSequence content = this.content;
        // Falls back to a fixed placeholder string when setContent was never called.
        if (content == null) {
            content = "对话框内容为空";
        }

        tvContent.setText(content);

        ((ScaleButton) this.findViewById(ViewIdResources.sbCancel)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            // The tap is handled only when ClickGuard.onClick returns false and
            // ClickDebouncer.isFastClick returns false; otherwise it is ignored.
            public final void onClick(View it) {
                if (!ClickGuard.onClick(it)) {
                    if (!ClickDebouncer.isFastClick()) {
                        // Dismisses first, then calls the cancel callback. With no callback set,
                        // the tap just closes the dialog.
                        FamilyConfirmDialog.this.dismiss();
                        Function0 listener = FamilyConfirmDialog.this.cancelListener;
                        if (listener != null) {
                            Unit result = (Unit)listener.invoke();
                        }

                    }
                }
            }
        }));
        ((ScaleButton) this.findViewById(ViewIdResources.sbEnsure)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            public final void onClick(View it) {
                if (!ClickGuard.onClick(it)) {
                    if (!ClickDebouncer.isFastClick()) {
                        // Same order as the cancel button: dismiss, then run the confirm callback
                        // if present.
                        FamilyConfirmDialog.this.dismiss();
                        Function0 listener = FamilyConfirmDialog.this.confirmListener;
                        if (listener != null) {
                            Unit result = (Unit)listener.invoke();
                        }

                    }
                }
            }
        }));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Outside taps cannot close the dialog. The back key is not affected by this call.
        this.setCanceledOnTouchOutside(false);
        // Views are looked up and wired once, after the base onCreate has run.
        this.setupViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_open_lesson;
    }

    public FamilyConfirmDialog(Context context) {
        // Passes the NoDimDialogTheme style to the base dialog.
        super(context, R.style.NoDimDialogTheme);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

}
