/*
 * Base fragment for pages hosted by a NavController whose custom ZZNavigator keeps the page list.
 * onCreateView inflates the layout through createContentView, optionally wraps it in a
 * SwipeBackLayout, and binds ButterKnife to whichever root it returns. Swipe callbacks ask
 * ZZNavigator to show or hide the previous page. A finished swipe calls popBackStack, which
 * finishes the activity when at most one page is left and otherwise navigates up. On destroy, the
 * last other FragmentCallback in the navigator's list gets onShow. EventBus handlers deliver
 * refresh parameters and red-dot switch states, and show the network toast.
 */
package com.ralrelio.common_watch.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigator;
import androidx.navigation.fragment.NavHostFragment;

import com.ralrelio.common_watch.model.event.DisconnectEvent;
import com.ralrelio.common_watch.utils.swipeDismiss.SwipeBackLayout;
import com.ralrelio.common_watch.utils.zzrouter.ZZBlocker;
import com.ralrelio.common_watch.view.navigation.ZZNavigator;
import com.ralrelio.zzkit.http.RefreshPage;

import butterknife.ButterKnife;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BridgeProxy;
import unnamed.FragmentCallback;
import unnamed.LayoutRes;
import unnamed.Logger;
import unnamed.DensityUtil;
import unnamed.FeatureFlags;
import unnamed.NavHostPage;
import unnamed.RefreshEvent;
import unnamed.RedDotManager;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastHelper;

public abstract class BaseCommonFragment extends ZZBaseFragment implements SwipeBackLayout.SwipeListener, ZZBlocker.IBlockerCallback, FragmentCallback {
    public abstract int getLayoutId();

    /**
     * Argument key read by shouldEnableSwipeBack.
     */
    public static String ARG_SWIPE_BACK = "args_swipe_back";
    public NavHostPage host;
    public boolean shouldInterceptBack() {
        return false;
    }

    /** False where a page binds its views itself later (a header it inflates into its list). */
    public boolean shouldBindViews() {
        return true;
    }
    public SwipeBackLayout swipeBackLayout = null;

    @Nullable
    public SwipeBackLayout getSwipeBackLayout() {
        return this.swipeBackLayout;
    }
    public void setSwipeGestureEnabled(boolean enable) {
        if (this.swipeBackLayout == null) {
            return;
        }
        this.swipeBackLayout.setEnableGesture(enable);
    }

    public void onPrepareView() {

    }


    /**
     * With arguments present, the ARG_SWIPE_BACK flag decides, falling back to
     * BridgeProxy.isFullScreen() when the key is absent; with no arguments at all, swipe back is
     * on. For example, arguments without the key while isFullScreen() is false give no swipe
     * layout.
     */
    public boolean shouldEnableSwipeBack() {
        Bundle bundle = getArguments();
        if(bundle!=null){
            return bundle.getBoolean(ARG_SWIPE_BACK, BridgeProxy.INSTANCE.isFullScreen());
        }
        return true;
    }

    /**
     * After onCreateView this is the root that was returned, which is the SwipeBackLayout rather
     * than the inflated layout when swipe back is on.
     */
    public View contentView;

    public void onViewAppear() {
        Logger.logPageState(this.getClass().getSimpleName(), "viewWillAppear");
    }

    public void onViewDisappear() {
        Logger.logPageState(this.getClass().getSimpleName(), "viewDidDisappear");
    }

    @Override
    public void onShow() {
        Logger.logPageState(this.getClass().getSimpleName(), "onShow");

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // host stays null unless the context is a NavHostPage.
        if (context instanceof NavHostPage) {
            this.host = (NavHostPage) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister at the start of onDestroy.
        ZZBlocker.INSTANCE.registerCallbackListener(this);
        Logger.logEvent("onCreate_" + this.getClass().getCanonicalName());
    }

    /**
     * Override point for custom inflation; attachToRoot is false because the fragment manager adds
     * the returned view itself.
     */
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onBlockerInit() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // When swipe back is on, the returned root is the SwipeBackLayout wrapping the content,
        // not the inflated layout. ButterKnife binds the fragment's views from that final root.
        contentView = createContentView(inflater, container);

        if (shouldEnableSwipeBack()) {
            // Inflated with a null parent, so its layout params are set explicitly to match the
            // parent.
            this.swipeBackLayout = (SwipeBackLayout) LayoutInflater.from(getContext()).inflate(LayoutRes.swipeback_layout, null);

            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            swipeBackLayout.setLayoutParams(layoutParams);
            swipeBackLayout.setBackground(new ColorDrawable(Color.TRANSPARENT));
            swipeBackLayout.setBackgroundColor(Color.TRANSPARENT);
            swipeBackLayout.setSwipeListener(this);
            swipeBackLayout.attachTo(contentView, this);
            contentView = swipeBackLayout;
            // Fragments use a fixed 80dp edge on every device, unlike the activity's 20dp on
            // tablets.
            float edgeSize = 80.0f;
            this.swipeBackLayout.setEdgeSize(DensityUtil.dp2px(edgeSize));
        }
        if (shouldBindViews()) {
            ButterKnife.bind(this, contentView);
        }


        return contentView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExtraChangeEvent(RefreshEvent ec) {
        // Entries are matched by simple class name: a page value equal to this fragment's class
        // simple name passes its params to onParamsReceived, once for each matching entry.
        List<RefreshPage> pages = ec.getData().getRefreshPages();
        if (pages != null && !pages.isEmpty()) {
            Iterator iterator = pages.iterator();
            while (iterator.hasNext()) {
                RefreshPage page = (RefreshPage) iterator.next();

                if (this.getClass().getSimpleName().equals(page.getPage())) {
                    onParamsReceived(page.getParams());
                }
            }
        }
        // Each red-map entry switches its red dot on when the value is 1 and off for any other
        // value.
        Map<String, Integer> switchStates = ec.getData().getRedMap();
        if (switchStates != null && !switchStates.isEmpty()) {
            Iterator iterator = switchStates.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();

                RedDotManager.setSwitchState((String) entry.getKey(), (Integer) entry.getValue() == 1);
            }
        }

    }

    public void onParamsReceived(Map<String, String> params) {

    }


    public void onDataResult(int rcode, int position, @Nullable Bundle data) {

    }

    public void onArgumentsReady(@Nullable Bundle arguments) {
    }

    public void onResultReceived(int requestCode, int resultCode, @Nullable Intent data) {
    }


    @Override
    public void onSwipeBegin() {

    }

    @Override
    public void onSwipeScrolled(int edgeFlags, float offset) {
        // Only for edge flag 0 with a non-positive offset does this pass false to
        // showOrHidePrevious; failures such as having no NavController are printed and ignored.
        if (edgeFlags == 0 && offset <= 0.0f) {
            try {
                NavController navController = NavHostFragment.findNavController(this);
                Navigator navigator = navController.getNavigatorProvider().getNavigator(ZZNavigator.class);
                if (navigator != null) {
                    ((ZZNavigator) navigator).showOrHidePrevious(this, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSwipeStateChanged(int state) {
        // Every state change passes true to showOrHidePrevious, the counterpart of the false
        // passed in onSwipeScrolled.
        try {
            NavController navController = NavHostFragment.findNavController(this);
            Navigator navigator = navController.getNavigatorProvider().getNavigator(ZZNavigator.class);
            if (navigator != null) {
                ((ZZNavigator) navigator).showOrHidePrevious(this, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isSwipeEnabled() {
        return true;
    }

    @Override
    public void onSwipeDismiss() {
        popBackStack();

    }

    @Override
    public void onSwipeCancel() {

    }

    /**
     * Set on the first popBackStack call and not reset in this class, so later calls on the same
     * instance return immediately.
     */
    public boolean popInProgress = false;

    public final void popBackStack() {
        if (popInProgress) {
            return;
        }
        popInProgress = true;


        try {
            NavController navController = NavHostFragment.findNavController(this);
            Navigator navigator = navController.getNavigatorProvider().getNavigator(ZZNavigator.class);
            List<Fragment> list = ((ZZNavigator) navigator).getFragments();
            // With zero or one page in the navigator, the activity is finished instead of
            // navigating up; when the lookup or cast throws, the method falls through to
            // navigateUp.
            if (list != null && list.size() <= 1) {
                this.requireActivity().finish();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // This call is outside any try, so an exception from findNavController here reaches the
        // caller.
        NavController navController = NavHostFragment.findNavController(this);
        navController.navigateUp();

    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy, pairing with the registration in onCreate.
        ZZBlocker.INSTANCE.unregisterCallbackListener(this);
        super.onDestroy();

        NavController navController = null;
        try {
            navController = NavHostFragment.findNavController(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (navController == null) {
            return;
        }

        try {
            Navigator navigator = navController.getNavigatorProvider().getNavigator(ZZNavigator.class);
            List<Fragment> fragments = ((ZZNavigator) navigator).getFragments();

            // Scans from the last index back; the first fragment that is not this one and
            // implements FragmentCallback gets onShow, and the loop stops there.
            for (int i = fragments.size() - 1; i >= 0; i--) {
                Fragment fragment = fragments.get(i);
                if (fragment != this && fragment instanceof FragmentCallback) {
                    ((FragmentCallback) fragment).onShow();
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Logger.logPageState(this.getClass().getSimpleName(), "onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.logPageState(this.getClass().getSimpleName(), "onDestroyView");
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDisconnectEvent(DisconnectEvent event) {
        // requireActivity throws when the fragment is not attached; the toast is skipped when the
        // activity has no window.
        if (requireActivity().getWindow() == null) {
            return;
        }
        if (!event.isConnected) {
            //网络断开
            if (FeatureFlags.INSTANCE.isTablet()) {
                ToastHelper.INSTANCE.show("小朋友的网络不好嗷～");
            } else {
                ToastHelper.show("小朋友的网络不好嗷～");
            }
        }
    }


    @Override
    public boolean needsLifecycleCleanup() {
        return false;
    }

    @Override
    public boolean allowsCancel() {
        return true;
    }

    @Override
    public boolean allowsBackKey() {
        return true;
    }

    public void navigateTo(int destinationId, @Nullable Bundle args) {
        try {
            // Passes this fragment, the destination id and args to ZZNavigator.deliverResult
            // rather than NavController.navigate; exceptions are printed and swallowed.
            NavHostFragment.findNavController(this).getNavigatorProvider().getNavigator(ZZNavigator.class).deliverResult(this, destinationId, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void navigateTo(int destinationId) {
        this.navigateTo(destinationId, null);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.logPageState(this.getClass().getSimpleName(), "onHiddenChanged:" + hidden);
        // Maps hidden=true to onViewDisappear and hidden=false to onViewAppear.
        if (hidden) {
            this.onViewDisappear();
        } else {
            this.onViewAppear();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onShow runs on each resume, and can also come from another page's onDestroy.
        this.onShow();
    }


}
