/*
 * MainActivity is the routed main screen. onCreate starts TcpSdk, adds a HomepageFragment to the
 * layout container and registers an EventProcessor, which onDestroy unregisters. Back presses pop
 * the ZZNavigator fragment stack through ZZRouter's NavController when there is more than one
 * fragment. Otherwise a double press within 1.5 seconds finishes the activity and exits the app.
 * onNewIntent re-injects the routing extras, then either scrolls the first MainFragment or selects
 * a tab on the first NewHomepageFragment, plus an optional castle sub-tab.
 */
package com.ralrelio.zzfamily.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.NavigatorProvider;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.ralrelio.common_watch.utils.zzrouter.ZZRouter;
import com.ralrelio.common_watch.view.navigation.ZZNavigator;
import com.ralrelio.xiaodupi.main.homepage.MainFragment;
import com.ralrelio.zzfamily.App;
import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.base.BaseActivity;
import com.ralrelio.zzfamily.ui.homepage.HomepageFragment;
import com.ralrelio.zzfamily.ui.newHomepage.NewHomepageFragment;
import com.ralrelio.zzfamily.ui.newHomepage.castle.CastleFragment;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

import unnamed.EventProcessor;
import unnamed.TcpSdk;
import unnamed.ToastHelper;
import unnamed.VisitorTimeChecker;
import unnamed.VoicePlayer;

@Route(path = "/zzfamily/main")
public final class MainActivity extends BaseActivity implements AndroidFragmentApplication.Callbacks {
   public static final MainActivity.Companion companion = new MainActivity.Companion();
   public HomepageFragment homepageFragment;
   /**
    * Bound to the looper of the thread that builds the activity. It is used only to schedule the
    * reset of backPressCount.
    */
   public final Handler handler = new Handler();
   /**
    * Counts back presses made when there is nothing to pop. The delayed runnable in onBackPressed
    * sets it back to 0.
    */
   public int backPressCount;
   public EventProcessor eventProcessor;
   /**
    * These five fields are written by ARouter injection in onNewIntent. An extra absent from the
    * new intent keeps the value from the previous one.
    */
   @Autowired(
      name = "app"
   )
   public String appName;
   @Autowired(
      name = "tab"
   )
   public String tabName;
   @Autowired(
      name = "show_photos"
   )
   public boolean showPhotos;
   @Autowired(
      name = "show_castle"
   )
   public boolean showCastle;
   @Autowired(
      name = "default_castle_tab"
   )
   public String defaultCastleTab;

   public static final void setFlag(boolean flag) {
   }

   /**
    * Called from onCreate; it keeps a reference to the added fragment in homepageFragment.
    */
   public final void addHomepageFragment() {
      FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
      HomepageFragment fragment = new HomepageFragment();
      this.homepageFragment = fragment;
      transaction.add(R.id.flFragmentContainer, fragment, "HomepageFragment");
      transaction.commit();
   }

   @Override
   public void onBackPressed() {
      WeakReference<NavController> navControllerRef = ZZRouter.INSTANCE.getNavController();
      List<Fragment> fragments = null;
      NavController navController;
      NavigatorProvider navigatorProvider;
      ZZNavigator navigator;
      // Any null link in the chain from weak reference to controller to provider leaves navigator
      // null. That sends the press down the exit path.
      if (navControllerRef != null && (navController = navControllerRef.get()) != null
            && (navigatorProvider = navController.getNavigatorProvider()) != null) {
         navigator = navigatorProvider.getNavigator(ZZNavigator.class);
      } else {
         navigator = null;
      }

      if (navigator != null) {
         fragments = navigator.getFragments();
      }

      // More than one fragment means there is a page to pop. The controller is read again from
      // ZZRouter because the weak reference may have been cleared since the first read.
      if (fragments != null && fragments.size() > 1) {
         WeakReference<NavController> currentNavControllerRef = ZZRouter.INSTANCE.getNavController();
         if (currentNavControllerRef != null) {
            NavController currentNavController = currentNavControllerRef.get();
            if (currentNavController != null) {
               currentNavController.navigateUp();
            }
         }
      } else if (++this.backPressCount < 2) {
         ToastHelper.INSTANCE.show("再次点击返回按钮退出");
         this.handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
               MainActivity.this.backPressCount = 0;
            }
         }, 1500L);
      } else {
         this.finish();
         App.Companion.exitApp("", false);
      }
   }

   /**
    * The game fragments sit inside fragments that take their exit (AndroidFragmentApplicationCompat
    * pops them), so an exit reaching the activity leaves nothing to close.
    */
   @Override
   public void exit() {
   }

   @Override
   public int getLayoutId() {
      return R.layout.family_activity_main;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Window window = this.getWindow();
      window.setSoftInputMode(48);
      // Order: start the TCP SDK, add the homepage fragment, then register for events.
      TcpSdk.INSTANCE.start();
      this.addHomepageFragment();
      // onDestroy calls unregister on this field, so it relies on onCreate having set it.
      this.eventProcessor = new EventProcessor(this);
      this.eventProcessor.register();
   }

   @Override
   public void onDestroy() {
      // Unregisters before the base class teardown. The VoicePlayer instance is released after it.
      this.eventProcessor.unregister();
      super.onDestroy();
      VoicePlayer.getInstance().release();
   }

   @Override
   public void onNewIntent(Intent intent) {
      super.onNewIntent(intent);
      // inject reads getIntent(), so the new intent must be set first. Without this step the
      // extras would still come from the launch intent.
      this.setIntent(intent);
      ARouter.getInstance().inject(this);
      // Finds the first MainFragment in the ZZNavigator stack and scrolls it. If the stack holds
      // none, found stays null and nothing happens.
      if ("zzxy".equals(this.appName) && this.showPhotos) {
         NavController navController = Navigation.findNavController(this, R.id.hostFragment);
         Iterator<Fragment> iterator = navController.getNavigatorProvider().getNavigator(ZZNavigator.class).getFragments().iterator();

         Object found;
         while(true) {
            if (iterator.hasNext()) {
               Object next = iterator.next();
               if (!(next instanceof MainFragment)) {
                  continue;
               }

               found = next;
               break;
            }

            found = null;
            break;
         }

         MainFragment fragment = found instanceof MainFragment ? (MainFragment)found : null;
         if (fragment != null) {
            fragment.scrollToRecycler(false);
         }
      } else {
         String tab = this.tabName;
         // A null tab, with the photo case not taken, leaves the screen as it is.
         if (tab != null) {
            NavController navController = Navigation.findNavController(this, R.id.hostFragment);
            Iterator<Fragment> iterator = navController.getNavigatorProvider().getNavigator(ZZNavigator.class).getFragments().iterator();

            Object found;
            while(true) {
               if (iterator.hasNext()) {
                  Object next = iterator.next();
                  if (!(next instanceof NewHomepageFragment)) {
                     continue;
                  }

                  found = next;
                  break;
               }

               found = null;
               break;
            }

            NewHomepageFragment homepage = found instanceof NewHomepageFragment ? (NewHomepageFragment)found : null;
            if (homepage != null) {
               // Only the first NewHomepageFragment in the stack gets the tab selection.
               homepage.selectTab(tab);
            }

            // Example: tab "castle", show_castle true and default_castle_tab set. The homepage
            // switches to its castle tab, then that tab's CastleFragment gets defaultCastleTab,
            // which may be null if no extra was ever given.
            if ("castle".equals(tab) && this.showCastle) {
               Fragment tabFragment;
               if (homepage != null) {
                  tabFragment = homepage.getTabFragment(tab);
               } else {
                  tabFragment = null;
               }

               CastleFragment castleFragment = tabFragment instanceof CastleFragment ? (CastleFragment)tabFragment : null;
               if (castleFragment != null) {
                  castleFragment.selectTab(this.defaultCastleTab);
               }
            }
         }
      }

   }

   @Override
   public void onResume() {
      super.onResume();
      // Runs on every resume, not only the first.
      App.Companion.onMainActivityResume();
      VisitorTimeChecker.INSTANCE.onLoginSucceeded();
   }

   public static final class Companion {
      public final void setFlag(boolean flag) {
         MainActivity.setFlag(flag);
      }

      public Companion() {
      }
   }
}
