/*
 * Base activity for the watch screens. In onCreate it sets the window style by the tablet flag,
 * optionally installs a SwipeBackActivityHelper with this activity as swipe listener, inflates
 * getLayoutId() and registers with the default EventBus. onDestroy unregisters from the EventBus
 * and, on non-tablets, runs CleanupHelper. Network loss is reported with the same toast from two
 * paths: a getConnectedType check in onStart, and DisconnectEvent delivered on the main thread. On
 * tablets, getResources re-applies AutoSize density scaling on each call.
 */
package com.ralrelio.common_watch.base;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.ralrelio.common_watch.model.event.DisconnectEvent;
import com.ralrelio.common_watch.utils.swipeDismiss.SwipeBackLayout;
import com.ralrelio.zztcp.ZLog;

import java.util.Stack;

import me.jessyan.autosize.AutoSizeCompat;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.CleanupHelper;
import org.greenrobot.eventbus.EventBus;
import unnamed.InputHelper;
import unnamed.Logger;
import unnamed.DensityUtil;
import unnamed.FeatureFlags;
import unnamed.ScreenUtils;
import com.ralrelio.common_watch.utils.swipeDismiss.SwipeBackActivityHelper;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastHelper;
import unnamed.WatchEnvironment;

public abstract class BaseCommonActivity extends FragmentActivity implements SwipeBackLayout.SwipeListener {
    @Nullable
    public SwipeBackActivityHelper swipeHelper;


    private static final String TAG = "BaseCommonActivity" ;

    /**
     * Returns the ConnectivityManager type constant of the active network when
     * getActiveNetworkInfo reports it available, and -1 for a null context, no active network or
     * an unavailable one; onStart treats -1 as offline.
     */
    public static int getConnectedType(Context context) {
        ZLog.logE(TAG, "getConnectedType: context is "+context);
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // On M and later the Network and capabilities lookup only feeds the log; the returned
            // value always comes from getActiveNetworkInfo below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Network mNetwork = mConnectivityManager.getActiveNetwork();
                ZLog.logE(TAG, "getConnectedType: context is not null, mNetwork is "+mNetwork);
                if(mNetwork != null){
                    NetworkCapabilities capabilities = mConnectivityManager.getNetworkCapabilities(mNetwork);
                    ZLog.logE(TAG, "getConnectedType: capabilities is "+capabilities);
                }
            }
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            ZLog.logE(TAG, "getConnectedType: context is not null, mNetworkInfo is "+mNetworkInfo);
            if (mNetworkInfo != null && mNetworkInfo.isAvailable()) {
                ZLog.logE(TAG, "getConnectedType: mNetworkInfo is "+mNetworkInfo.toString());
                return mNetworkInfo.getType();
            }
        }
        return -1;
    }
    public abstract int getLayoutId();

    /**
     * getDialogStack returns this same instance, so callers push and pop the activity's shared
     * stack directly.
     */
    public Stack<BaseCommonDialog> dialogStack = new Stack<>() ;

    public Stack<BaseCommonDialog> getDialogStack() {
        return dialogStack;
    }

    /**
     * 基础流程
     */

    @Nullable
    public SwipeBackLayout getSwipeBackLayout() {
        // Stays null until onCreate builds the helper, and for the whole life of the activity when
        // isSwipeBackEnabled returns false, so callers must null-check.
        if (this.swipeHelper == null) {
            return null;
        }
        SwipeBackLayout layout = this.swipeHelper.getLayout();

        return layout;
    }

    /**
     * Read once in onCreate; overriding it to false leaves swipeHelper null, so getSwipeBackLayout
     * returns null and setSwipeGestureEnabled does nothing.
     */
    public boolean isSwipeBackEnabled() {
        return true;
    }

    /**
     * Applied in onPostCreate through setSwipeEnabled, after onCreate has created the helper.
     */
    public boolean isSwipeHelperEnabled() {
        return true;
    }

    @Override
    public boolean isSwipeEnabled() {
        return true;
    }

    /**
     * When the window has no view with this id, the lookup falls back to the swipe helper, so
     * views the helper holds stay reachable.
     */
    @Override
    public View findViewById(int id) {
        View view = super.findViewById(id);
        if (view == null && this.swipeHelper != null) {
            return this.swipeHelper.findViewById(id);
        }
        return view;
    }

    @Override
    public void onSwipeBegin() {

    }

    @Override
    public void onSwipeScrolled(int edgeFlag, float fromScrolled) {
        // Hands off to InputHelper only when the edge flag is 0 and the scroll offset is exactly
        // 0.0.
        if (edgeFlag == 0 && fromScrolled == 0.0f) {
            InputHelper.INSTANCE.handleSwipeScroll(this);
        }
    }

    @Override
    public void onSwipeStateChanged(int state) {
        InputHelper.INSTANCE.handleSwipeStateChange(this);
    }

    @Override
    public void onSwipeDismiss() {

    }

    @Override
    public void onSwipeCancel() {

    }

    public void setSwipeGestureEnabled(boolean enable) {
        if (getSwipeBackLayout() == null) {
            return;
        }
        getSwipeBackLayout().setEnableGesture(enable);
    }

    @Override
    public Resources getResources() {
        // On tablets every call re-applies AutoSize scaling before returning: a design width of
        // 520 in portrait and 470 in landscape, with the last argument basing the conversion on
        // width.
        if (FeatureFlags.INSTANCE.isTablet()) {
            boolean vertical = ScreenUtils.isVertical();
            float newXdpi = vertical ? 520 : 470;
            AutoSizeCompat.autoConvertDensity(super.getResources(), newXdpi, true);
        }

        return super.getResources();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Tablets get a fade transition and a fullscreen layout flag; other devices on P and later
        // are kept out of the display cutout area.
        if (FeatureFlags.INSTANCE.isTablet()) {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            View view = getWindow().getDecorView();
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.P){
                getWindow().getAttributes().layoutInDisplayCutoutMode =WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
            }
        }
        // init() must run before getSwipeBackLayout is used below; the touch edge is 20dp on
        // tablets and 80dp otherwise, converted to pixels.
        if (isSwipeBackEnabled()) {
            this.swipeHelper = new SwipeBackActivityHelper(this);
            this.swipeHelper.init();
            this.getSwipeBackLayout().setSwipeListener(this);
            float edgeSize = FeatureFlags.INSTANCE.isTablet() ? 20f : 80f;
            this.getSwipeBackLayout().setEdgeSize(DensityUtil.dp2px(edgeSize));
        }

        // The two time_line log calls bracket setContentView so the cost of inflating the layout
        // can be measured.
        Logger.logTagged("time_line", "开始setContentView") ;
        setContentView(getLayoutId());
        Logger.logTagged("time_line", "结束setContentView") ;
        // EventBus accepts the registration because this class declares a @Subscribe method
        // (onDisconnectEvent); onDestroy undoes it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        if (this.swipeHelper != null) {
            this.swipeHelper.setSwipeEnabled(isSwipeHelperEnabled());
        }
    }

    public void onPrepareView() {
    }


    /**
     * 状态监听流程
     */
    @Override
    public void onStart(){
        super.onStart();
        // onStart runs each time the activity becomes visible again, so the toast appears on each
        // return while there is no available network.
        if(getConnectedType(this)==-1){
            if (FeatureFlags.INSTANCE.isTablet()) {
                ToastHelper.INSTANCE.show("小朋友的网络不好嗷～");
            } else {
                ToastHelper.show("小朋友的网络不好嗷～");
                ZLog.logE(TAG,"show net error toast:onStart");

            }
        }
    }

    /**
     * Tablets return false here, so onDestroy skips CleanupHelper for them.
     */
    public boolean needsLifecycleCleanup() {
        return !FeatureFlags.INSTANCE.isTablet();
    }

    @Override
    public boolean allowsCancel() {
        return true;
    }

    @Override
    public boolean allowsBackKey() {
        return true;
    }

    @Override
    public void onDestroy() {
        // The isRegistered guard limits unregister to instances whose onCreate reached the
        // register call.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        Logger.logMessage("onDestroy : " + WatchEnvironment.INSTANCE.getFileExtension(getClass().getName()));
        super.onDestroy();
        // Cleanup runs after super.onDestroy has finished.
        if (needsLifecycleCleanup()) {
            CleanupHelper.cleanup(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDisconnectEvent(DisconnectEvent event) {
        // Delivered on the main thread; the toast is skipped when the activity has no window.
        if (getWindow() == null) {
            return;
        }
        if (!event.isConnected) {
            if (FeatureFlags.INSTANCE.isTablet()) {
                ToastHelper.INSTANCE.show("小朋友的网络不好嗷～");
            } else {
                ToastHelper.show("小朋友的网络不好嗷～");
            }
        }
    }


    @Override
    public void onPause() {
        Logger.logMessage("onPause : " + WatchEnvironment.INSTANCE.getFileExtension(getClass().getName()));
        super.onPause();
    }

    @Override
    public void onResume() {
        Logger.logMessage("onResume : " + WatchEnvironment.INSTANCE.getFileExtension(getClass().getName()));
        super.onResume();
    }


    @Override
    public void onStop() {
        super.onStop();
    }

}
