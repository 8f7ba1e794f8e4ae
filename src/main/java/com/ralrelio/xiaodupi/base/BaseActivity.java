/*
 * Base activity that injects ARouter fields on creation, adjusts the top spacer when
 * WatchEnvironment.isXiaoXunPro is true, and then binds ButterKnife views and runs init unless a
 * subclass turns binding off. Every lifecycle step here logs a name that GlobalUtils derives from
 * the runtime class. onResume and onPause report that same name to PageTracker as shown or hidden
 * under the "zzxy" tag. finish plays a fade transition, and the status bar is transparent but not
 * immersive.
 */
package com.ralrelio.xiaodupi.base;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralrelio.common_watch.base.BaseCommonActivity;
import com.ralrelio.common_watch.view.ZZAvatarView;

import unnamed.HomeContract;
import unnamed.Logger;
import unnamed.PageTracker;
import unnamed.GlobalUtils;
import unnamed.ViewIds;
import unnamed.WatchEnvironment;

public abstract class BaseActivity extends BaseCommonActivity implements HomeContract {
    public Unbinder unbinder = null;

    @Nullable
    public ZZAvatarView navigationBtn;
    @Nullable
    public ImageView navigationRedDot;
    @Nullable
    public Space topSpacer;

    @Override
    public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        // the saved state is not handed on to the superclass
        super.onCreate(null);

        // Injection runs first so routed fields are already filled when init and subclass code
        // read them.
        ARouter.getInstance().inject(this);
        // findViewById returns null when the current layout has no such id, so the margin is
        // applied only after the null check.
        topSpacer = (Space) findViewById(ViewIds.topSpacer);
        if (WatchEnvironment.INSTANCE.isXiaoXunPro(this)) {
            Space topSpacer = this.topSpacer;
            if (topSpacer != null) {
                WatchEnvironment.INSTANCE.applySpacerMargin(topSpacer);
            }
        }
        // Subclasses that return false from shouldBind skip both binding and init, so onPreInit
        // and onPrepareView are not called from here, and unbinder stays null.
        if(shouldBind()) {
            unbinder = ButterKnife.bind(this);
            init();
        }

        Logger.log("onCreate : " + GlobalUtils.Companion.getFileExtension(getClass().getName()));
    }

    public void onPreInit() {
    }

    /**
     * The hooks run in a fixed order, onPreInit before onPrepareView, and both run after the views
     * are bound.
     */
    public void init() {
        onPreInit();
        onPrepareView();
    }

    public boolean shouldBind() {
        return true;
    }

    @Override
    public void onDestroy() {
        Logger.log("onDestroy : " + GlobalUtils.Companion.getFileExtension(getClass().getName()));
        // unbinder is null when binding was skipped. Unbinding before super.onDestroy clears the
        // bound view fields while the activity is still alive.
        if (unbinder != null) {
            unbinder.unbind();
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        Logger.log("onPause : " + GlobalUtils.Companion.getFileExtension(getClass().getName()));
        super.onPause();
        // Tracking runs after super.onPause, mirroring onResume, which reports the page as visible
        // (true) after super.onResume.
        PageTracker.getInstance().track(GlobalUtils.Companion.getFileExtension(getClass().getName()), false, "zzxy");
    }

    @Override
    public void onResume() {
        Logger.log("onResume : " + GlobalUtils.Companion.getFileExtension(getClass().getName()));
        super.onResume();
        PageTracker.getInstance().track(GlobalUtils.Companion.getFileExtension(getClass().getName()), true, "zzxy");
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.log("onStart : " + GlobalUtils.Companion.getFileExtension(getClass().getName()));
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.log("onStop : " + GlobalUtils.Companion.getFileExtension(getClass().getName()));
    }

    @Override
    public void finish() {
        super.finish();
        // overridePendingTransition must come right after finish so that the fade pair replaces
        // the default exit animation.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public boolean isStatusBarTransparent() {
        return true;
    }

    @Override
    public boolean isImmersive() {
        return false;
    }

    @Override
    public void onLoadData() {
    }
}
