/*
 * An activity that hosts a single popup asking the user to bind an account, using the bind-popup
 * info held by InitInfoManager. onCreate reads that info and finishes at once if none is present.
 * Otherwise it builds and shows a CommonDialog whose confirm and cancel actions both dismiss it
 * and finish the activity, with confirm first opening the binding screen. A dismiss listener also
 * finishes the activity, so every way the dialog closes ends the screen. onDestroy detaches that
 * listener before dismissing, and finish applies a fade transition.
 */
package com.ralrelio.zzfamily.view.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.ralrelio.common_watch.base.BaseCommonActivity;
import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.model.BindPopInfo;
import com.ralrelio.zzfamily.ui.setting.WechatBindActivity;
import com.ralrelio.zzfamily.view.CommonDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import unnamed.InitInfoManager;

public final class VisitorBindDialogActivity extends BaseCommonActivity {
    /**
     * Set in onCreate only when popup info exists; it stays null if the activity finished early.
     */
    public CommonDialog visitorTipDialog;

    /**
     * Used from the action classes; throws the uninitialized-property error if the dialog was
     * never created.
     */
    public static final CommonDialog getVisitorTipDialog(VisitorBindDialogActivity activity) {
        CommonDialog commonDialog = activity.visitorTipDialog;
        if (commonDialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("visitorTipDialog");
            throw null;
        }
        return commonDialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.family_activity_visitor_limit_dialog;
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the closing screen uses the fade animations in place of the
        // default transition.
        overridePendingTransition(R.anim.family_fade_in, R.anim.family_fade_out);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // getValue reads the current LiveData value without observing it, so later changes are not
        // picked up here.
        Object value = InitInfoManager.INSTANCE.getBindPopInfoLiveData().getValue();
        // With no popup info there is nothing to show; finishing before building leaves
        // visitorTipDialog null, which onDestroy checks.
        if (value == null) {
            finish();
            return;
        }
        BindPopInfo bindPopInfo = (BindPopInfo) value;
        CommonDialog.Builder builder = CommonDialog.Companion.builder();
        builder.setContent((CharSequence) bindPopInfo.getText());
        builder.setButtonText("绑定账号");
        // Cancelable, so the dialog can also close without either button; the dismiss listener
        // below still finishes the activity in that case.
        builder.setCancelable(true);
        // Confirm: opens account binding, then closes the dialog and this screen
        final class DismissAndFinishAction extends Lambda implements Function0 {
            DismissAndFinishAction() {
                super(0);
            }

            @Override
            public Object invoke() {
                // The binding screen is started, with false as its flag, before the dialog is
                // dismissed and the activity finished.
                WechatBindActivity.navigator.startBindActivity(VisitorBindDialogActivity.this, false);
                VisitorBindDialogActivity.getVisitorTipDialog(VisitorBindDialogActivity.this).dismiss();
                VisitorBindDialogActivity.this.finish();
                return Unit.INSTANCE;
            }
        }
        builder.setOnConfirmListener(new DismissAndFinishAction());
        // Cancel: closes the dialog and this screen
        final class DismissAction extends Lambda implements Function0 {
            DismissAction() {
                super(0);
            }

            @Override
            public Object invoke() {
                VisitorBindDialogActivity.getVisitorTipDialog(VisitorBindDialogActivity.this).dismiss();
                VisitorBindDialogActivity.this.finish();
                return Unit.INSTANCE;
            }
        }
        builder.setOnCancelListener(new DismissAction());
        // The dialog is stored in the field before the listener is set and the dialog shown,
        // because the action classes read it through the static accessor when a button is tapped.
        CommonDialog createDialog = builder.createDialog(this);
        this.visitorTipDialog = createDialog;
        if (createDialog != null) {
            // Any dismissal, including a cancel, finishes the activity, so the dialog and the
            // screen close together.
            createDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public final void onDismiss(DialogInterface dialogInterface) {
                    VisitorBindDialogActivity.this.finish();
                }
            });
            CommonDialog commonDialog = this.visitorTipDialog;
            if (commonDialog != null) {
                commonDialog.show();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("visitorTipDialog");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("visitorTipDialog");
            throw null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.visitorTipDialog != null) {
            CommonDialog commonDialog = this.visitorTipDialog;
            if (commonDialog != null) {
                // The listener is removed first so that dismissing here does not call finish on an
                // activity that is already being destroyed.
                commonDialog.setOnDismissListener(null);
                Dialog dialog = this.visitorTipDialog;
                if (dialog == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("visitorTipDialog");
                    throw null;
                }
                dialog.dismiss();
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("visitorTipDialog");
            throw null;
        }
    }
}
