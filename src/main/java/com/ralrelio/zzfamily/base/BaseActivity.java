/*
 * Shared base for the app's fragment activities. In onCreate it applies a fade transition, sets
 * the layout when getLayoutId is not -1, and registers patchReceiver for the PatchResult action,
 * which onDestroy unregisters. getResources rescales density on every lookup, onActivityResult
 * passes results on to fragments held by the router's navigator, and an EventBus handler routes
 * refresh parameters and red-dot flags. The blocker callback adds or removes a full-window
 * overlay. onResume and onPause report page visibility only when needsAgreement() and the stored
 * agreement flag are both true.
 */
package com.ralrelio.zzfamily.base;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.NavigatorProvider;

import com.ralrelio.common_watch.base.BaseCommonFragment;
import com.ralrelio.common_watch.utils.zzrouter.ZZBlocker;
import com.ralrelio.common_watch.utils.zzrouter.ZZRouter;
import com.ralrelio.common_watch.view.navigation.ZZNavigator;
import com.ralrelio.zzfamily.R;
import com.ralrelio.zzkit.http.RefreshPage;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.AutoSizeCompat;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActionEvent;
import unnamed.DensityHelper;
import unnamed.GuideManager;
import unnamed.Logger;
import unnamed.PageTracker;
import unnamed.PreferenceStore;
import unnamed.RefreshEvent;
import unnamed.ScreenUtils;
import unnamed.RedDotManager;
import unnamed.GlobalUtils;
import org.greenrobot.eventbus.Subscribe;

/**
 * Activity 基类
 */
public abstract class BaseActivity extends FragmentActivity implements
        ZZBlocker.IBlockerCallback {

    private static final Companion Companion = new Companion();

    /**
     * Overlay attached to the window's root view, or null when there is none; showBlockView and
     * onBlockerInit both rely on null meaning that no overlay is attached.
     */
    public View blockView;

    /**
     * 补丁广播
     */
    public final BroadcastReceiver patchReceiver = new PatchResultReceiver();

    /**
     * Creates and attaches the block overlay only while blockView is null. blockView is set back
     * to null when the overlay is removed, so a later block inflates it again.
     */
    public void showBlockView() {
        if (blockView == null) {
            // Inflated with a null parent so it can be added straight to the decor's root view; if
            // that root is not a ViewGroup, the view stays in blockView unattached and further
            // calls do nothing until onBlockerInit clears it.
            blockView = LayoutInflater.from (BaseActivity.this)
                    .inflate(
                            R.layout.view_block_family,
                            null,
                            false
                    );
            final Window window = getWindow ();
            final View decorView = window.getDecorView ();
            final View rootView = decorView.getRootView ();
            if (rootView instanceof ViewGroup){
                ((ViewGroup) rootView).addView (BaseActivity.this.blockView);
            }
        }
    }

    public abstract int getLayoutId();

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.debug("lifecycle_tag_family", "onCreate : " + getActivityTag());

        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        // A subclass that returns -1 sets its own content view; BaseBindingActivity does this to
        // install its binding root after super.onCreate.
        if (getLayoutId() != -1) {
            setContentView(getLayoutId());
        }

        // Registered here and unregistered in onDestroy; the two calls must stay paired, because
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        final IntentFilter filter = new IntentFilter();
        filter.addAction("PatchResult");
        this.registerReceiver(this.patchReceiver, filter);

        // Logs the string extra stored under that key; getStringExtra returns null when the extra
        // is absent, and that null is printed as text.
        Logger.info("uri: " + this.getIntent().getStringExtra("NTeRQWvye18AkPd6G"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Logger.debug("lifecycle_tag_family", "onDestroy : " + getActivityTag());

        this.unregisterReceiver(this.patchReceiver);
    }

    /**
     * When delivered by EventBus, this runs on the main thread. Each page entry whose name equals
     * this activity's simple class name passes its params to onExtraParams, so two matching
     * entries cause two calls.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onExtraChangeEvent(RefreshEvent event) {
        List<RefreshPage> pages = event.getData().getRefreshPages();
        if (pages != null && !pages.isEmpty()) {
            for (RefreshPage page : pages) {
                if (this.getClass().getSimpleName().equals(page.getPage())) {
                    this.onExtraParams(page.getParams());
                }
            }
        }
        // Each red-dot entry maps a name to a number, and only a value of exactly 1 enables the
        // dot: {"mine": 1} enables it, while 0 or 2 disables it. A value that is not a Number
        // makes the cast throw ClassCastException.
        Map materials = event.getData().getRedMap();
        if (materials != null && !materials.isEmpty()) {
            Iterator it = materials.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry)it.next();
                String name = (String)entry.getKey();
                int count = ((Number)entry.getValue()).intValue();
                RedDotManager.setEnabled(name, count == 1);
            }
        }
    }

    /**
     * 按设计宽度重新计算每个页面的屏幕密度
     */
    @Override
    public Resources getResources() {
        // Rescales density so the screen width equals the design width in dp: 520 on large screens
        // and 470 otherwise. For example, a 940 px wide screen at 470 gets a density of 2.0. This
        // runs on every call, so every resource read uses the adapted value.
        AutoSizeCompat.autoConvertDensity(super.getResources(), ScreenUtils.isLargeScreen() ? 520f : 470f, true);
        Resources resources = super.getResources();
        // When a subclass returns false from isDensityAdaptive, DensityHelper.reset is applied
        // after the conversion.
        if (!this.isDensityAdaptive()) {
            DensityHelper.reset(resources);
        }
        return resources;
    }

    /**
     * 处理Fragment的返回值
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any link in the chain to the navigator can be missing; a null at any step ends the
        // method quietly, leaving only the handling done by the super call.
        WeakReference<NavController> navControllerRef = ZZRouter.INSTANCE.getNavController();
        if (navControllerRef == null) return;
        NavController navController = navControllerRef.get();
        if (navController == null) return;
        NavigatorProvider navProvider = navController.getNavigatorProvider();
        if (navProvider == null) return;
        ZZNavigator navigator = navProvider.getNavigator(ZZNavigator.class);
        if (navigator == null) return;

        // Every tracked fragment that extends BaseCommonFragment receives the same request code,
        // result code and data; none is singled out by requestCode here.
        Iterator it = navigator.getFragments().iterator();
        while (it.hasNext()){
            Fragment fragment = (Fragment)it.next();
            if (fragment instanceof BaseCommonFragment) {
                ((BaseCommonFragment) fragment).onResultReceived(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void finish() {
        super.finish();

        // Posted after super.finish has run, so the event goes out while the activity is already
        // finishing.
        new ActionEvent("finish").post();

        // Called after finish so the fade replaces the default exit animation.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * The default true keeps the design-width density from getResources; returning false resets
     * it.
     */
    public boolean isDensityAdaptive() {
        return true;
    }

    /**
     * 处理额外扩展参数
     */
    public void onExtraParams(Map<String, String> param) {
    }

    @Override
    public void onBackPressed() {
        // While a guide is enabled, back presses are swallowed and the activity stays open.
        if (GuideManager.getInstance().isGuideEnabled()) {
            return;
        }
        super.onBackPressed();
    }


    @Override
    public void onPause() {
        Logger.debug("lifecycle_tag_family", "onPause : " + this.getActivityTag());
        super.onPause();

        // Tracking requires both needsAgreement() and the stored agreement flag, which defaults to
        // false; a subclass that returns false from needsAgreement is never tracked.
        if (this.needsAgreement() && PreferenceStore.INSTANCE.get("PreferenceAgreeAgreement", false)) {
            PageTracker.getInstance().trackPage(getActivityTag(), false, "zzfamily");
        }
    }


    @Override
    public void onResume() {
        Logger.debug("lifecycle_tag_family", "onResume : " + this.getActivityTag());
        super.onResume();
        // Paired with onPause: true reports the page as shown, and false as hidden.
        if (this.needsAgreement() && PreferenceStore.INSTANCE.get("PreferenceAgreeAgreement", false)) {
            PageTracker.getInstance().trackPage(getActivityTag(), true, "zzfamily");
        }
    }

    @Override
    public void onBlockerInit() {
        // The router registered for this class decides blocking; any non-null result from
        // checkRouterShouldBlock shows the overlay.
        String router = ZZRouter.INSTANCE.getActivityRouterForClass(this.getClass());
        boolean shouldBlock = (ZZBlocker.INSTANCE.checkRouterShouldBlock(router) != null);
        if (shouldBlock) {
            showBlockView();
        } else if (blockView != null) {
            // When blocking is not needed, an existing overlay is detached if it is still a child
            // of the root, and blockView is reset so a later block inflates a fresh one.
            final Window window = getWindow();
            final View decorView = window.getDecorView();
            final View rootView = decorView.getRootView();
            if (rootView instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) rootView;
                if (viewGroup.indexOfChild(blockView) >= 0) {
                    viewGroup.removeView(blockView);
                }
            }
            blockView = null;
        }
    }

    /**
     * Built from the fully qualified class name through GlobalUtils, and used as the key for
     * lifecycle logs and page tracking.
     */
    public String getActivityTag() {
        String name = getClass().getName();
        return GlobalUtils.Companion.getFileExtension(name);
    }

    /**
     * 是否统计页面（需已同意协议），默认统计
     */
    public boolean needsAgreement() { return true; }

    public static final class Companion {
        public Companion() {
        }
    }
}
