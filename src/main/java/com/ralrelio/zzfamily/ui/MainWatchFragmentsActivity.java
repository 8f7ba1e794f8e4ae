/*
 * MainWatchFragmentsActivity hosts a ZZNavigator fragment stack under hostWatchFragment. The
 * on-screen back button and the system back key both end in navigateBack, and the system key does
 * so only when no guide is enabled. The activity is registered with EventBus from onCreate to
 * onDestroy, so a GuideNodeShowEvent for the existing-collection node anchors a guide on the back
 * button. navigateBack dismisses an ArticleDetailFragment on top of a deeper stack by swipe,
 * otherwise navigates up, and finishes the activity when one fragment is left.
 */
package com.ralrelio.zzfamily.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.ActivityKt;
import androidx.navigation.NavController;
import androidx.navigation.Navigator;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrelio.common_watch.utils.zzrouter.ZZRouter;
import com.ralrelio.common_watch.view.navigation.ZZNavigator;
import com.ralrelio.xiaodupi.main.occupation.ArticleDetailFragment;
import com.ralrelio.xiaodupi.model.event.GuideNodeShowEvent;
import com.ralrelio.zzfamily.base.BaseWatchFragmentsActivity;
import com.ralrelio.zzfamily.view.ScaleButton;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ClickGuard;
import org.greenrobot.eventbus.EventBus;
import unnamed.GuideManager;
import unnamed.GuideManagerHolder;
import unnamed.GuideNode;
import kotlin.collections.CollectionsKt;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ViewIdResources;

@Route(path = "/zzfamily/MainWatchFragments")
public final class MainWatchFragmentsActivity extends BaseWatchFragmentsActivity {
  /**
   * Created lazily on first lookup and keyed by boxed view id. A null result from findViewById is
   * stored too, but it reads back as a miss, so such ids are looked up again on each call.
   */
  public HashMap viewCache32;

  @Override
  public void setBackVisible(boolean visible) {
  }

  @Override
  public View findViewCached(int id) {
    if (this.viewCache32 == null) {
      this.viewCache32 = new HashMap();
    }

    HashMap cache = this.viewCache32;
    View cached = (View)cache.get(id);
    View view;
    if (cached == null) {
      view = this.findViewById(id);
      cache.put(id, view);
    } else {
      view = cached;
    }

    return view;
  }

  @Override
  public int getHostFragmentId() {
    return com.ralrelio.zzfamily.R.id.hostWatchFragment;
  }

  @Override
  public boolean getDefaultStackFlag() {
    return false;
  }

  @Override
  public void onBackPressed() {
    // a visible guide consumes the back press
    if (!GuideManager.getInstance().isGuideEnabled()) {
      this.navigateBack();
    }

  }

  public final void setupBackButton() {
    ((ScaleButton)this.findViewCached(ViewIdResources.sbBack)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        // Navigates only when ClickGuard.onClick returns false for this view.
        if (!ClickGuard.onClick(it)) {
          MainWatchFragmentsActivity.this.navigateBack();
        }

      }
    });
  }

  @Override
  public int getLayoutId() {
    return com.ralrelio.zzfamily.R.layout.activity_main_watch_fragments;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The check keeps a second registration from reaching EventBus, which rejects a subscriber
    // that is already registered.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }

    this.setupBackButton();
  }

  @Override
  public void onDestroy() {
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }

    super.onDestroy();
  }

  /**
   * MAIN thread mode keeps the view work below on the UI thread.
   */
  @Subscribe(
      threadMode = ThreadMode.MAIN
  )
  public final void showBackGuide(final GuideNodeShowEvent event) {
    if (event.getKeyword() == GuideNode.GuideNodeKeyword.GuideNodeKeyword_family_existCollection) {
      ((ScaleButton)this.findViewCached(ViewIdResources.sbBack)).post(new Runnable() {
        @Override
        public final void run() {
          ScaleButton backButton = (ScaleButton)MainWatchFragmentsActivity.this.findViewCached(ViewIdResources.sbBack);
          GuideManagerHolder.INSTANCE.createGuide(backButton, event.getKeyword(), false).build()
              .show(MainWatchFragmentsActivity.this);
        }
      });
    }

  }

  public final void navigateBack() {
    Navigator navigator = ActivityKt.findNavController(this, com.ralrelio.zzfamily.R.id.hostWatchFragment).getNavigatorProvider().getNavigator(ZZNavigator.class);
    ZZNavigator zzNavigator = (ZZNavigator)navigator;
    List<Fragment> favPool = zzNavigator.getFragments();
    // Example: with the stack [A, ArticleDetailFragment] and no intro pending, the detail page
    // handles its own swipe dismissal and navigateUp is skipped. If its intro is pending,
    // navigateUp runs instead. A stack of size 1 finishes the activity.
    if (favPool.size() > 1) {
      Fragment topFragment = CollectionsKt.last(favPool);
      if (topFragment instanceof ArticleDetailFragment) {
        ArticleDetailFragment detailFragment = (ArticleDetailFragment)topFragment;
        if (!detailFragment.isIntroPending()) {
          detailFragment.onSwipeDismiss();
          return;
        }
      }

      // Navigates with ZZRouter's current controller, not the one used above to read the stack.
      WeakReference<NavController> currentNavController1 = ZZRouter.INSTANCE.getNavController();
      if (null != currentNavController1) {
        NavController currentNavController = currentNavController1.get();
        if (null != currentNavController) {
          currentNavController.navigateUp();
        }
      }
    } else {
      this.finish();
    }

  }
}
