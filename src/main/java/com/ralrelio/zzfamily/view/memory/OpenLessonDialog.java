/*
 * Dialog showing one text message with cancel and confirm buttons. Each button dismisses the
 * dialog and then runs its optional callback. Callers set the content and callbacks through the
 * chainable setters before the dialog is created, because onCreate reads the content and wires the
 * buttons. Touching outside the dialog does not close it.
 */
package com.ralrelio.zzfamily.view.memory;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.base.BaseDialog;
import com.ralrelio.zzfamily.view.ScaleButton;

import unnamed.ClickGuard;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ViewIds;
import unnamed.ViewIdResources;

public final class OpenLessonDialog extends BaseDialog {
    public CharSequence content;
    public Function0<Unit> cancelListener;
    public Function0<Unit> confirmListener;

    /**
     * Static accessors that the anonymous click handlers use to read the listener fields. They
     * return null when no listener was set.
     */
    public static final Function0 cancelListenerOf(OpenLessonDialog dialog) {
        return dialog.cancelListener;
    }

    public static final Function0 confirmListenerOf(OpenLessonDialog dialog) {
        return dialog.confirmListener;
    }

    /**
     * Each setter stores its value and returns the dialog for chaining. A null argument throws at
     * the parameter check.
     */
    public final OpenLessonDialog setCancelListener(Function0<Unit> onCancelListener) {
        Intrinsics.checkNotNullParameter(onCancelListener, "onCancelListener");
        this.cancelListener = onCancelListener;
        return this;
    }

    public final OpenLessonDialog setContent(CharSequence content) {
        Intrinsics.checkNotNullParameter(content, "content");
        this.content = content;
        return this;
    }

    public final OpenLessonDialog setConfirmListener(Function0<Unit> onConfirmListener) {
        Intrinsics.checkNotNullParameter(onConfirmListener, "onConfirmListener");
        this.confirmListener = onConfirmListener;
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_open_lesson;
    }

    public final void initViews() {
        TextView tvContent = (TextView)this.findViewById(ViewIds.tvContent);
        Intrinsics.checkNotNullExpressionValue(tvContent, "tvContent");
        CharSequence content = this.content;
        // Without setContent, a fixed message saying the content is empty is shown instead of
        // blank text.
        tvContent.setText(content == null ? "对话框内容为空" : content);
        ((ScaleButton)this.findViewById(ViewIdResources.sbCancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // A true result from ClickGuard consumes the click. Rapid repeat taps are then
                // dropped, so a listener runs at most once per accepted tap.
                if (ClickGuard.onClick(view)) {
                    return;
                }
                if (ClickGuard.isFastClick()) {
                    return;
                }
                // The dialog is dismissed before the callback runs, so the callback always sees it
                // already closed.
                OpenLessonDialog.this.dismiss();
                Function0 listener = OpenLessonDialog.cancelListenerOf(OpenLessonDialog.this);
                if (listener != null) {
                    listener.invoke();
                }
            }
        });
        ((ScaleButton)this.findViewById(ViewIdResources.sbEnsure)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Same guard and order as the cancel button, but runs the confirm listener.
                if (ClickGuard.onClick(view)) {
                    return;
                }
                if (ClickGuard.isFastClick()) {
                    return;
                }
                OpenLessonDialog.this.dismiss();
                Function0 listener = OpenLessonDialog.confirmListenerOf(OpenLessonDialog.this);
                if (listener != null) {
                    listener.invoke();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Disabled before the views are wired, so a stray touch outside cannot close the dialog
        // while skipping both listeners.
        this.setCanceledOnTouchOutside(false);
        this.initViews();
    }

    public OpenLessonDialog(Context context) {
        // Every instance uses the NoDimDialogTheme style.
        super(context, R.style.NoDimDialogTheme);
    }
}
