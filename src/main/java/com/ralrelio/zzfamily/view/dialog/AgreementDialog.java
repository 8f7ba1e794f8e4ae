/*
 * Shows a full-screen agreement prompt that is answered with one of two buttons. The body text
 * highlights two bracketed titles as links that open the user agreement and the privacy policy in
 * WebActivity. The cancel and confirm buttons run their optional callbacks and then dismiss the
 * dialog. onCreate inflates the layout, blocks outside touches and stretches the window before
 * calling initViews, which in turn calls setupAgreementText, so both need the content view to be
 * set first. The back key is disabled through onKeyDown and an empty onBackPressed, and show does
 * nothing when the host activity is going away.
 */
package com.ralrelio.zzfamily.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ralrelio.common_watch.view.soundbutton.SoundButton;
import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.base.BaseFamilyDialog;
import com.ralrelio.zzfamily.ui.setting.WebActivity;

import unnamed.H5Urls;
import unnamed.ClickGuard;
import unnamed.ContextUtils;
import unnamed.ClickDebouncer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import unnamed.TextResources;
import kotlin.Unit;

public final class AgreementDialog extends BaseFamilyDialog {
    /**
     * Optional callbacks set by the caller. A null callback is skipped, and the dialog still
     * dismisses.
     */
    public Function0<Unit> confirmCallback;
    public Function0<Unit> cancelCallback;

    public AgreementDialog(Context context) {
        this(context, R.style.CommonDialog);
    }

    public AgreementDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public final void setCancelCallback(Function0<Unit> cancelCallback) {
        this.cancelCallback = cancelCallback;
    }

    public final void setConfirmCallback(Function0<Unit> confirmCallback) {
        this.confirmCallback = confirmCallback;
    }

    public final Function0<Unit> getCancelCallback() {
        return cancelCallback;
    }

    public final Function0<Unit> getConfirmCallback() {
        return confirmCallback;
    }

    public final void initViews() {
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        Intrinsics.checkNotNullExpressionValue(tvTitle, "tvTitle");
        // Puts the app text returned by TextResources in front of the fixed welcome phrase.
        tvTitle.setText(TextResources.INSTANCE.getMainAppText() + "欢迎你的加入哦");
        setupAgreementText();
        ((SoundButton) findViewById(R.id.btnCancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // When ClickGuard.onClick returns true the click is dropped entirely: no callback
                // and no dismiss.
                if (ClickGuard.onClick(it)) {
                    return;
                }
                Function0<Unit> cancelCallback = AgreementDialog.this.getCancelCallback();
                if (cancelCallback != null) {
                    cancelCallback.invoke();
                }
                AgreementDialog.this.dismiss();
            }
        });
        ((SoundButton) findViewById(R.id.btnConfirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Same guard as the cancel button. The confirm callback runs before dismiss is
                // called.
                if (ClickGuard.onClick(it)) {
                    return;
                }
                Function0<Unit> confirmCallback = AgreementDialog.this.getConfirmCallback();
                if (confirmCallback != null) {
                    confirmCallback.invoke();
                }
                AgreementDialog.this.dismiss();
            }
        });
    }

    public final void setupAgreementText() {
        SpannableString spanAgreement = new SpannableString(
                "请先阅读并确认《用户协议》和《隐私政策》，我们将按照政策和协议内容为您提供服务。");
        // Offsets count characters in the sentence, with an exclusive end. 7 to 13 covers 《用户协议》
        // (brackets at 7 and 12), and 14 to 20 covers 《隐私政策》 (brackets at 14 and 19). Editing the
        // sentence means recounting these offsets and the clickable ranges below.
        spanAgreement.setSpan(new ForegroundColorSpan(Color.parseColor("#ff8d50")), 7, 13, 0);
        spanAgreement.setSpan(new ForegroundColorSpan(Color.parseColor("#ff8d50")), 14, 20, 0);
        // Each link ignores taps that ClickDebouncer reports as rapid. Otherwise it opens the
        // matching H5Urls page in WebActivity using the dialog's context.
        ClickableSpan clickableAgreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intrinsics.checkNotNullParameter(widget, "widget");
                if (ClickDebouncer.isRapidClick()) {
                    return;
                }
                WebActivity.Companion companion = WebActivity.Companion;
                Context context = getContext();
                Intrinsics.checkNotNullExpressionValue(context, "context");
                companion.start(context, H5Urls.INSTANCE.userAgreementUrl());
            }

            // Overridden without calling super, so the span adds no underline or link color and
            // the text keeps the color from the ForegroundColorSpan.
            @Override
            public void updateDrawState(TextPaint ds) {
                Intrinsics.checkNotNullParameter(ds, "ds");
            }
        };
        ClickableSpan clickablePrivacySpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intrinsics.checkNotNullParameter(view, "widget");
                if (ClickDebouncer.isRapidClick()) {
                    return;
                }
                WebActivity.Companion companion = WebActivity.Companion;
                Context context = getContext();
                Intrinsics.checkNotNullExpressionValue(context, "context");
                companion.start(context, H5Urls.INSTANCE.privacyPolicyUrl());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                Intrinsics.checkNotNullParameter(ds, "ds");
            }
        };
        spanAgreement.setSpan(clickableAgreementSpan, 7, 13, 0);
        spanAgreement.setSpan(clickablePrivacySpan, 14, 20, 0);
        TextView tvAgreement = (TextView) findViewById(R.id.tvAgreement);
        Intrinsics.checkNotNullExpressionValue(tvAgreement, "tvAgreement");
        // LinkMovementMethod is what makes the ClickableSpans respond to taps; without it the two
        // titles would only be colored.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        TextView tvAgreement2 = (TextView) findViewById(R.id.tvAgreement);
        Intrinsics.checkNotNullExpressionValue(tvAgreement2, "tvAgreement");
        tvAgreement2.setText(spanAgreement);
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(View.inflate(getContext(), R.layout.family_dialog_agreement, null));
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        // A missing window throws a NullPointerException through Intrinsics instead of continuing.
        if (window == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // -1 is MATCH_PARENT, so the window fills the screen in both directions.
        window.setLayout(-1, -1);
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // Returning false for the back key skips the dialog's default back handling. Together with
        // the empty onBackPressed, this means the back key cannot close the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void show() {
        Context context = getContext();
        Activity activity = ContextUtils.getActivity(context);
        // Shows the dialog when no activity can be found from the context, or when the found
        // activity is neither destroyed nor finishing. Otherwise the call does nothing.
        if (activity == null || !(activity.isDestroyed() || activity.isFinishing())) {
            super.show();
        }
    }
}
