/*
 * Base class for the app's fragments. It binds the subclass's annotated views with ButterKnife
 * when the view is created and unbinds them when the view is destroyed. It logs start, resume,
 * pause, stop and destroy with the concrete class name. It can lay a full-screen SuspensionLayout
 * over the activity's content frame when sharing is allowed. onViewCreated must run before
 * onDestroyView, because onDestroyView throws when no binder was stored. onShow sets the flag that
 * isInitialized reports.
 */
package com.ralrelio.zzq.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralrelio.common_watch.base.BaseCommonFragment;
import com.ralrelio.common_watch.utils.share.SuspensionLayout;
import com.xtc.shareapi.share.communication.BaseResponse;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;
import unnamed.Logger;
import unnamed.ShareChannels;

public abstract class BaseFragment extends BaseCommonFragment {
    public HashMap viewCache;

    @Override
    public void clearViewCache() {
        // Emptied after each unbind in onDestroyView; a null map is skipped.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Created on the first addSuspensionLayout call and reused by later calls.
     */
    public SuspensionLayout suspensionLayout;
    public Unbinder unbinder;

    /**
     * Set by onShow and never reset in this class.
     */
    public boolean initialized;

    public final boolean isInitialized(){
        return this.initialized;
    }

    @Override
    @NotNull
    public String getPageName() {
        return "zzq";
    }

    /**
     * By default this only rejects a null intent.
     */
    public void handleIntent(@NotNull Intent intent) {
        Intrinsics.checkParameterIsNotNull(intent, "intent");
    }

    /**
     * A back press reaching this page while it is on top; true when the page took it.
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * 添加双击截屏控件
     */
    public void addSuspensionLayout() {
        // Both the page's own switch and the share platform check must pass; otherwise both values
        // are logged and nothing is added.
        if (isShareEnabled() && ShareChannels.isSupportShare()) {
            View winContent = requireActivity().findViewById(android.R.id.content);
            FrameLayout contentView;
            // The content root is used only when it is a FrameLayout; any other view type leaves
            // contentView null, so the method returns.
            if (!(winContent instanceof FrameLayout)) {
                winContent = null;
            }
            contentView = (FrameLayout) winContent;
            // 自定义双击容器
            if (contentView == null) {
                return;
            } else if (suspensionLayout == null) {
                suspensionLayout = new SuspensionLayout(requireContext());
            } else {
                // On a repeat call the existing layout is detached first, because addView fails
                // for a view that already has a parent.
                contentView.removeView(suspensionLayout);
            }
            contentView.addView(suspensionLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            Logger.info(getClass().getSimpleName() + "不支持双击截屏，enableShare() is " + isShareEnabled() + ", ShareManager.isSupportShare() is " + ShareChannels.isSupportShare());
        }
    }

    public void onShareResponse(boolean isOK, @Nullable BaseResponse response) {
    }

    public boolean isShareEnabled() {
        return true;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.info("onDestroy Fragment: " + this.getClass().getSimpleName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Throws UninitializedPropertyAccessException if onViewCreated never stored a binder for
        // this view.
        Unbinder unbinder = this.unbinder;
        if (unbinder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("unbinder");
            throw null;
        }
        unbinder.unbind();
        clearViewCache();
    }

    @CallSuper
    @Override
    public void onPause() {
        super.onPause();
        Logger.info("onPause Fragment: " + this.getClass().getSimpleName());
    }

    @CallSuper
    @Override
    public void onResume() {
        super.onResume();
        Logger.info("onResume Fragment: " + this.getClass().getSimpleName());
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.info("onStart Fragment: " + this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.info("onStop Fragment: " + this.getClass().getSimpleName());
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Fills the subclass's bound view fields from the inflated view; the returned Unbinder is
        // kept so onDestroyView can release them.
        Unbinder bind = ButterKnife.bind(this, view);
        Intrinsics.checkExpressionValueIsNotNull(bind, "ButterKnife.bind(this, view)");
        this.unbinder = bind;
    }

    @Override
    public void onShow() {
        super.onShow();
        initialized = true;
    }
}
