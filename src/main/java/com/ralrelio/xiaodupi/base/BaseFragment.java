/*
 * Fragment base that binds ButterKnife views, subscribes to EventBus while alive and can cover its
 * page with a blocking overlay. onCreateView binds views and registers with EventBus.
 * onViewCreated runs setupLayout (spacer margin, then the onInitData hook) and re-attaches any
 * overlay. onDestroyView detaches the overlay and unbinds, while onDestroy unregisters. The
 * overlay is created at most once per fragment instance, when ZZBlocker flags this class's route,
 * and it outlives individual views. Disconnect events show a toast, and getTopFragment reads the
 * last fragment held by ZZNavigator.
 */
package com.ralrelio.xiaodupi.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralrelio.common_watch.base.BaseCommonFragment;
import com.ralrelio.common_watch.model.event.DisconnectEvent;
import com.ralrelio.common_watch.utils.zzrouter.ZZBlocker;
import com.ralrelio.common_watch.utils.zzrouter.ZZRouter;
import com.ralrelio.common_watch.view.navigation.ZZNavigator;

import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import unnamed.FeatureFlags;
import unnamed.LayoutIds;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastHelper;
import unnamed.WatchEnvironment;

public abstract class BaseFragment extends BaseCommonFragment {

    @Nullable
    @BindView(4209)
    public Space topSpacer;

    public View blockView = null;

    public Unbinder unbinder = null;

    /**
     * This is the same "zzxy" tag that BaseActivity passes to PageTracker.
     */
    @Override
    public String getPageName() {
        return "zzxy";
    }

    public void setupLayout() {
        // The margin applies only when WatchEnvironment.isXiaoXunPro is true and the optional
        // spacer was bound; onInitData runs afterwards on every device.
        if (WatchEnvironment.INSTANCE.isXiaoXunPro(getContext())) {
            if (topSpacer != null) {
                WatchEnvironment.INSTANCE.applySpacerMargin(topSpacer);
            }
        }
        onInitData();
    }

    public void onInitData() {
    }

    @Override
    public void onBlockerInit() {
        super.onBlockerInit();
        // The route is looked up from this class, and any non-null result from
        // checkRouterShouldBlock counts as blocked, whatever it holds.
        String router = ZZRouter.INSTANCE.getFragmentRouterForClass(getClass());
        if (ZZBlocker.INSTANCE.checkRouterShouldBlock(router) != null) {
            showBlockView();
        }
    }

    public void showBlockView() {
        // The overlay is inflated only once, with no parent. It is attached by hand: here if the
        // view already exists as a ViewGroup, otherwise later in onViewCreated.
        if (blockView == null) {
            LayoutInflater inflater = LayoutInflater.from(requireContext());
            blockView = inflater.inflate(LayoutIds.view_block, null, false);
            if (getView() instanceof ViewGroup) {
                ((ViewGroup) getView()).addView(blockView);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        if (WatchEnvironment.INSTANCE.isXiaoXunPro(requireContext())) {
            if (topSpacer != null) {
                WatchEnvironment.INSTANCE.applySpacerMargin(topSpacer);
            }
        }
        // Binding runs against the view returned by super. Subclasses can return false from
        // shouldBindViews to skip it, which leaves unbinder null.
        if (shouldBindViews()) {
            unbinder = ButterKnife.bind(this, view);
        }
        // Registration lasts from the first onCreateView to onDestroy, so a recreated view reaches
        // this line again. The isRegistered check stops EventBus from throwing on a second
        // register.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    public boolean shouldBindViews() {
        return true;
    }

    @Override
    public void onDestroy() {
        // Unregistering here rather than in onDestroyView keeps events arriving while the fragment
        // has no view.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupLayout();
        // A block shown before this view existed, or on an earlier view, covers this one too.
        if (blockView != null && view instanceof ViewGroup) {
            ((ViewGroup) view).addView(blockView);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A View can have only one parent, so the overlay is detached here to let onViewCreated
        // add it to the next view without an IllegalStateException.
        if (blockView != null && blockView.getParent() instanceof ViewGroup) {
            ((ViewGroup) blockView.getParent()).removeView(blockView);
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDisconnectEvent(DisconnectEvent event) {
        // requireActivity throws if the fragment is not attached when the event arrives. Only a
        // disconnect (isConnected false) shows the toast, and FeatureFlags picks between the
        // ToastHelper instance call and the static call.
        if (requireActivity().getWindow() != null) {
            if (!event.isConnected) {
                if (FeatureFlags.INSTANCE.useCustomToast()) {
                    ToastHelper.INSTANCE.show("小朋友的网络不好嗷～");
                } else {
                    ToastHelper.show("小朋友的网络不好嗷～");
                }
            }
        }
    }

    @Override
    public void onSwipeStateChanged(int pos) {
        super.onSwipeStateChanged(pos);
    }


    @Override
    public void onSwipeScrolled(int position, float positionOffset) {
        super.onSwipeScrolled(position, positionOffset);
    }

    @Nullable
    public Fragment getTopFragment() {
        // requireNonNull throws a NullPointerException when ZZRouter has no holder, while a holder
        // whose get() yields no controller makes this return null.
        NavController navController = Objects.requireNonNull(ZZRouter.INSTANCE.getNavController()).get();
        if (navController == null) {
            return null;
        }
        // The last entry in ZZNavigator's fragment list is treated as the top fragment, and an
        // empty list gives null.
        List<Fragment> fragments = ((ZZNavigator) navController.getNavigatorProvider().getNavigator(ZZNavigator.class)).getFragments();
        if (fragments.isEmpty()) {
            return null;
        }
        return fragments.get(fragments.size() - 1);
    }
}
