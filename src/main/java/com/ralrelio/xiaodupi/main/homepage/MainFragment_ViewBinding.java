/*
 * Butter Knife binding for MainFragment. It implements Unbinder directly instead of extending a
 * base binding, and assigns 16 view fields from the fragment's layout. It attaches five debounced
 * click listeners that call the fragment's handlers. Two of those clickable views, the visit count
 * area and the bottom close button, are bound only for their click method and are not stored on
 * the fragment. unbind clears all fields and detaches all five listeners.
 */
package com.ralrelio.xiaodupi.main.homepage;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.ralrelio.xiaodupi.view.button.SoundImageView;
import com.ralrelio.xiaodupi.view.skeleton.SkeletonView;

import unnamed.Ids;

/**
 * The five View fields keep the clickable views so unbind can remove their listeners after the
 * fragment's own references are cleared.
 */
public class MainFragment_ViewBinding implements Unbinder {
    public MainFragment target;
    public View friendListView;
    public View skeletonButtonView;
    public View bottomOpenView;
    public View visitNumView;
    public View bottomCloseView;

    @UiThread
    public MainFragment_ViewBinding(MainFragment target, View source) {
        this.target = target;

        // Required lookups fail immediately when an id is missing from the layout, so the fragment
        // never runs with one of these fields left null.
        target.skeletonContainer = Utils.findRequiredViewAsType(source, Ids.skeletonContainer, "field 'skeletonContainer'", FrameLayout.class);
        target.backgroundImage = Utils.findRequiredViewAsType(source, Ids.backgroundImage, "field 'backgroundImage'", ImageView.class);
        target.travelingAnimation = Utils.findRequiredViewAsType(source, Ids.iv_traveling, "field 'travelingAnimation'", LottieAnimationView.class);
        target.travelBadge = Utils.findRequiredViewAsType(source, Ids.iv_travel_badge, "field 'travelBadge'", ImageView.class);
        target.travelingBubble = Utils.findRequiredViewAsType(source, Ids.rl_traveling_bubble, "field 'travelingBubble'", RelativeLayout.class);
        target.travelingNotice = Utils.findRequiredViewAsType(source, Ids.tv_traveling_notice, "field 'travelingNotice'", TextView.class);
        target.virtualSkeletonView = Utils.findRequiredViewAsType(source, Ids.virtual_skeleton, "field 'virtualSkeletonView'", SkeletonView.class);
        // The friend-list view serves both as a typed field and as a click source; castView checks
        // that it is a SoundImageView.
        View view = Utils.findRequiredView(source, Ids.ib_friend_list, "field 'friendListBtn' and method 'didClickFriendList'");
        target.friendListBtn = Utils.castView(view, Ids.ib_friend_list, "field 'friendListBtn'", SoundImageView.class);
        this.friendListView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                target.didClickFriendList();
            }
        });
        View view2 = Utils.findRequiredView(source, Ids.skeletonButton, "field 'skeletonButton' and method 'didClickSkeletonButton'");
        target.skeletonButton = Utils.castView(view2, Ids.skeletonButton, "field 'skeletonButton'", Button.class);
        this.skeletonButtonView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                target.didClickSkeletonButton();
            }
        });
        target.topSpacer = Utils.findRequiredViewAsType(source, Ids.topSpacer, "field 'topSpacer'", Space.class);
        target.bottomSwitch = Utils.findRequiredViewAsType(source, Ids.ibBottomSwitch, "field 'bottomSwitch'", ImageView.class);
        target.spaceBottom = Utils.findRequiredViewAsType(source, Ids.spacer_bottom, "field 'spaceBottom'", Space.class);
        target.tvBottomCount = Utils.findRequiredViewAsType(source, Ids.tvBottomCount, "field 'tvBottomCount'", TextView.class);
        target.ivRedDotMessageCenter = Utils.findRequiredViewAsType(source, Ids.ivRedDotMessageCenter, "field 'ivRedDotMessageCenter'", ImageView.class);
        View view3 = Utils.findRequiredView(source, Ids.ib_bottom_open, "field 'ibBottomOpen' and method 'didClickOpenBottomView'");
        target.ibBottomOpen = Utils.castView(view3, Ids.ib_bottom_open, "field 'ibBottomOpen'", ImageButton.class);
        this.bottomOpenView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                target.didClickOpenBottomView();
            }
        });
        target.ivFriendRedDot = Utils.findRequiredViewAsType(source, Ids.ivFriendRedDot, "field 'ivFriendRedDot'", ImageView.class);

        // Bound only for its click handler, so the fragment has no field for this view; only
        // visitNumView keeps a reference for unbind.
        View view4 = Utils.findRequiredView(source, Ids.clVisitNum, "method 'didClickShareView'");
        this.visitNumView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                target.didClickShareView();
            }
        });
        // Like the visit count area, the bottom close button is bound only for its click method,
        // in contrast to the bottom open button above, which is also stored as a field.
        View view5 = Utils.findRequiredView(source, Ids.ib_bottom_close, "method 'didClickCloseBottomView'");
        this.bottomCloseView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                target.didClickCloseBottomView();
            }
        });
    }

    /**
     * Any subclass that overrides this must call it (CallSuper), or the listeners would stay
     * attached. A second call throws because target is already null.
     */
    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        MainFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.skeletonContainer = null;
        target.backgroundImage = null;
        target.travelingAnimation = null;
        target.travelBadge = null;
        target.travelingBubble = null;
        target.travelingNotice = null;
        target.virtualSkeletonView = null;
        target.friendListBtn = null;
        target.skeletonButton = null;
        target.topSpacer = null;
        target.bottomSwitch = null;
        target.spaceBottom = null;
        target.tvBottomCount = null;
        target.ivRedDotMessageCenter = null;
        target.ibBottomOpen = null;
        target.ivFriendRedDot = null;

        // All five listeners are detached and their views released, so the layout no longer points
        // back to the fragment through these click handlers.
        this.friendListView.setOnClickListener(null);
        this.friendListView = null;
        this.skeletonButtonView.setOnClickListener(null);
        this.skeletonButtonView = null;
        this.bottomOpenView.setOnClickListener(null);
        this.bottomOpenView = null;
        this.visitNumView.setOnClickListener(null);
        this.visitNumView = null;
        this.bottomCloseView.setOnClickListener(null);
        this.bottomCloseView = null;
    }
}
