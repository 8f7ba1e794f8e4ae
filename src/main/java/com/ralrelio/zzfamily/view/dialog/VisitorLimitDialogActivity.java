/*
 * An activity that shows a popup telling a visitor about a login limit and offering to bind an
 * account. onCreate builds a CommonDialog whose text comes from a string resource formatted with
 * NameUtils.zzxy(), and shows it. Confirm finishes the activity, opens the binding screen and
 * dismisses the dialog, while cancel logs the session out and dismisses. This class sets no
 * dismiss listener, so only the confirm action calls finish here. onDestroy dismisses the dialog
 * if one was created.
 */
package com.ralrelio.zzfamily.view.dialog;

import android.os.Bundle;

import com.ralrelio.common_watch.base.BaseCommonActivity;
import com.ralrelio.zzfamily.App;
import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.ui.setting.WechatBindActivity;
import com.ralrelio.zzfamily.view.CommonDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import unnamed.NameUtils;

public final class VisitorLimitDialogActivity extends BaseCommonActivity {
    /**
     * Created in onCreate and read by the action classes through getTipDialog, which throws if it
     * is null.
     */
    public CommonDialog tipDialog;

    public static final CommonDialog getTipDialog(VisitorLimitDialogActivity activity) {
        CommonDialog commonDialog = activity.tipDialog;
        if (commonDialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tipDialog");
            throw null;
        }
        return commonDialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.family_activity_visitor_limit_dialog;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        CommonDialog.Builder builder = CommonDialog.Companion.builder();
        // The value returned by NameUtils.zzxy() is passed as the format argument for the
        // resource's placeholder.
        String string = getString(R.string.family_visitor_login_limit_tips, new Object[]{NameUtils.INSTANCE.zzxy()});
        Intrinsics.checkExpressionValueIsNotNull(string, "getString(R.string.famil…it_tips,NameUtils.zzxy())");
        builder.setContent(string);
        builder.setButtonText("绑定账号");
        builder.setCancelable(true);
        // Confirm: closes this screen and opens account binding
        final class DismissAndFinishAction extends Lambda implements Function0 {
            DismissAndFinishAction() {
                super(0);
            }

            @Override
            public Object invoke() {
                // finish is called first, then the binding screen is started with true as its
                // flag, and the dialog is dismissed last.
                VisitorLimitDialogActivity.this.finish();
                WechatBindActivity.navigator.startBindActivity(VisitorLimitDialogActivity.this, true);
                VisitorLimitDialogActivity.getTipDialog(VisitorLimitDialogActivity.this).dismiss();
                return Unit.INSTANCE;
            }
        }
        builder.setOnConfirmListener(new DismissAndFinishAction());
        // Cancel: leaves the app session, then closes the dialog
        final class DismissAction extends Lambda implements Function0 {
            DismissAction() {
                super(0);
            }

            @Override
            public Object invoke() {
                // Logs out with reason "VisitorLimit", back to the start screen. The screen is not finished here.
                App.Companion.logout("VisitorLimit", false);
                VisitorLimitDialogActivity.getTipDialog(VisitorLimitDialogActivity.this).dismiss();
                return Unit.INSTANCE;
            }
        }
        builder.setOnCancelListener(new DismissAction());
        this.tipDialog = builder.createDialog(this);
        CommonDialog commonDialog = this.tipDialog;
        if (commonDialog != null) {
            commonDialog.show();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("tipDialog");
            throw null;
        }
    }

    @Override
    public void onDestroy() {
        if (this.tipDialog != null) {
            // The dialog is dismissed before super.onDestroy, so it is closed before the
            // activity's own teardown runs.
            this.tipDialog.dismiss();
        }
        super.onDestroy();
    }
}
