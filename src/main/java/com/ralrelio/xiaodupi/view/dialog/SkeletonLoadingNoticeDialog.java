package com.ralrelio.xiaodupi.view.dialog;

import android.content.Context;
import android.os.Handler;
import android.widget.Space;
import android.widget.TextView;

import com.ralrelio.xiaodupi.base.BaseDialog;

import unnamed.LayoutIds;

/**
 * Tells the child to wait while the avatar is still loading: a short notice over the home screen
 * that closes itself after 1.5 s.
 */
public class SkeletonLoadingNoticeDialog extends BaseDialog {

    public TextView travelingNotice;

    public Space topSpacer;

    private final Handler handler = new Handler();

    public SkeletonLoadingNoticeDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.view_skeleton_loading;
    }

    @Override
    public void setupViews() {
        super.setupViews();
        travelingNotice.setText("等等再点我 > <");
    }

    @Override
    public void show() {
        super.show();
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(this::dismiss, 1500);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacksAndMessages(null);
    }
}
