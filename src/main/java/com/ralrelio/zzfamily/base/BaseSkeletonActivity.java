/*
 * Applies the same base behavior as BaseActivity to activities built on AndroidApplicationCompat.
 * Content always comes from getViewBinding() in onCreate, and initViews runs after it. The class
 * shares the patch-receiver pairing, density rescaling, result forwarding to navigator fragments,
 * fade transitions, the finish event and the blocker overlay. Unlike BaseActivity, it has no
 * EventBus handler, no back-press guard and no agreement check, so onResume and onPause always
 * report page visibility.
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
import androidx.navigation.NavController;
import androidx.navigation.NavigatorProvider;
import androidx.viewbinding.ViewBinding;

import com.ralrelio.common_watch.base.BaseCommonFragment;
import com.ralrelio.common_watch.utils.skeleton.compat.AndroidApplicationCompat;
import com.ralrelio.common_watch.utils.zzrouter.ZZBlocker;
import com.ralrelio.common_watch.utils.zzrouter.ZZRouter;
import com.ralrelio.common_watch.view.navigation.ZZNavigator;
import com.ralrelio.zzfamily.R;

import java.lang.ref.WeakReference;
import java.util.Iterator;

import me.jessyan.autosize.AutoSizeCompat;

import unnamed.ActionEvent;
import unnamed.DensityHelper;
import unnamed.Logger;
import unnamed.PageTracker;
import unnamed.ScreenUtils;
import unnamed.GlobalUtils;

public abstract class BaseSkeletonActivity extends AndroidApplicationCompat implements ZZBlocker.IBlockerCallback {

    private static final Companion Companion = new Companion();

    /**
     * Overlay attached to the window's root view, or null when none is attached; onBlockerInit
     * relies on this to decide whether there is anything to remove.
     */
    public View blockView;

    /**
     * 补丁广播
     */
    public final BroadcastReceiver patchReceiver = new SkeletonPatchResultReceiver();

    public abstract ViewBinding getViewBinding();

    /**
     * Creates the overlay only while blockView is null; it is cleared when the overlay is removed,
     * so it is inflated again the next time it is needed.
     */
    public void showBlockView() {
        if (blockView == null) {
            // Inflated without a parent and added to the decor's root view; if that root is not a
            // ViewGroup, the view stays unattached and later calls do nothing until blockView is
            // cleared.
            blockView = LayoutInflater.from (BaseSkeletonActivity.this)
                    .inflate(
                            R.layout.view_block_family,
                            null,
                            false
                    );
            final Window window = getWindow ();
            final View decorView = window.getDecorView ();
            final View rootView = decorView.getRootView ();
            if (rootView instanceof ViewGroup){
                ((ViewGroup) rootView).addView (BaseSkeletonActivity.this.blockView);
            }
        }
    }

    public abstract void initViews(Bundle savedInstanceState);

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.debug("lifecycle_tag_family", "onCreate : " + getActivityTag());

        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        // Content always comes from the binding, so getViewBinding must return an inflated binding
        // by this point; initViews runs only after the receiver is registered and the content is
        // set.
        setContentView(getViewBinding().getRoot());

        final IntentFilter filter = new IntentFilter();
        filter.addAction("PatchResult");
        // Unregistered in onDestroy; the pair must stay together, because unregistering a receiver
        // that was never registered throws IllegalArgumentException.
        this.registerReceiver(this.patchReceiver, filter);

        Logger.info("uri: " + this.getIntent().getStringExtra("NTeRQWvye18AkPd6G"));

        initViews(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Logger.debug("lifecycle_tag_family", "onDestroy : " + getActivityTag());

        this.unregisterReceiver(this.patchReceiver);
    }

    /**
     * 按设计宽度重新计算每个页面的屏幕密度
     */
    @Override
    public Resources getResources() {
        // Design width is 520 dp on large screens and 470 dp otherwise, so a 940 px wide screen at
        // 470 gets a density of 2.0; a subclass returning false from isDensityAdaptive has
        // DensityHelper.reset applied afterwards.
        AutoSizeCompat.autoConvertDensity(super.getResources(), ScreenUtils.isLargeScreen() ? 520f : 470f, true);
        Resources resources = super.getResources();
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

        // A null at any step on the way to the navigator ends the method, leaving only the super
        // call's handling.
        WeakReference<NavController> navControllerRef = ZZRouter.INSTANCE.getNavController();
        if (navControllerRef == null) return;
        NavController navController = navControllerRef.get();
        if (navController == null) return;
        NavigatorProvider navProvider = navController.getNavigatorProvider();
        if (navProvider == null) return;
        ZZNavigator navigator = navProvider.getNavigator(ZZNavigator.class);
        if (navigator == null) return;

        // Every tracked BaseCommonFragment receives the same codes and data; none is singled out
        // by requestCode here.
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

        // Posted after super.finish, and the fade transition is applied after finish so it
        // replaces the default exit animation.
        new ActionEvent("finish").post();

        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public boolean isDensityAdaptive() {
        return true;
    }

    @Override
    public void onPause() {
        Logger.debug("lifecycle_tag_family", "onPause : " + this.getActivityTag());
        super.onPause();

        // Reported without any agreement check, unlike BaseActivity; false marks the page hidden,
        // and onResume reports true.
        PageTracker.getInstance().trackPage(getActivityTag(), false, "zzfamily");
    }


    @Override
    public void onResume() {
        Logger.debug("lifecycle_tag_family", "onResume : " + this.getActivityTag());
        super.onResume();
        PageTracker.getInstance().trackPage(getActivityTag(), true, "zzfamily");
    }

    @Override
    public void onBlockerInit() {
        String router = ZZRouter.INSTANCE.getActivityRouterForClass(this.getClass());
        // Any non-null result from checkRouterShouldBlock for this class's router shows the
        // overlay.
        boolean shouldBlock = (ZZBlocker.INSTANCE.checkRouterShouldBlock(router) != null);
        if (shouldBlock) {
            showBlockView();
        } else if (blockView != null) {
            // When blocking is not needed, the overlay is removed only if it is still a child of
            // the root, and blockView is reset so a later block inflates a fresh one.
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

    public String getActivityTag() {
        String name = getClass().getName();
        return GlobalUtils.Companion.getFileExtension(name);
    }

    public static final class Companion {
        public Companion() {
        }
    }
}
