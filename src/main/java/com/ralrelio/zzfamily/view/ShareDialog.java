/*
 * A dialog, themed with DialogTheme, whose two buttons pass the ShareInfo given at construction to
 * PlatformShareHelper for QQ or WeChat. Tapping its clBg view dismisses it. onCreate sets the
 * window animation and then wires the click handlers.
 */
package com.ralrelio.zzfamily.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.base.BaseDialog;
import com.ralrelio.zzfamily.utils.share.ShareInfo;

import unnamed.ClickGuard;
import unnamed.ContextUtils;
import unnamed.PlatformShareHelper;
import unnamed.ViewIdResources;

public final class ShareDialog extends BaseDialog {
    public final ShareInfo shareInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.BottomDialogAnimation);
        }

        // Runs after super.onCreate. clBg, sbQQ and sbWeChat must exist by then, because a missing
        // view gives null and the setOnClickListener call throws.
        initListeners();
    }

    @Override
    public int getLayoutId() {
        return R.layout.family_dialog_share;
    }

    public final void initListeners() {

        ((ConstraintLayout) findViewById(ViewIdResources.clBg)).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View v) {
                // Each handler here does nothing when ClickGuard.onClick returns true for the
                // clicked view.
                if (ClickGuard.onClick(v)) {
                    return;
                }

                dismiss();
            }
        });
        ((ScaleButton) findViewById(ViewIdResources.sbQQ)).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View v) {
                if (ClickGuard.onClick(v)) {
                    return;
                }

                // Both share handlers pass the Activity found from the dialog's context and leave
                // the dialog open afterwards.
                PlatformShareHelper.shareToQq(ContextUtils.getActivity(getContext()), ShareDialog.this.shareInfo);
            }
        });
        ((ScaleButton) findViewById(ViewIdResources.sbWeChat)).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View v) {
                if (ClickGuard.onClick(v)) {
                    return;
                }

                PlatformShareHelper.shareToWechat((Context) ContextUtils.getActivity(getContext()), ShareDialog.this.shareInfo);
            }
        });
    }

    public ShareDialog(Context context, ShareInfo shareInfo) {
        super(context, R.style.DialogTheme);
        this.shareInfo = shareInfo;
    }
}
