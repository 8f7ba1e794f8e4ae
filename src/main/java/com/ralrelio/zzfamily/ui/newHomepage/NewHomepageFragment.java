/*
 * Hosts a three-tab homepage (study, memory, castle) whose ViewPager2 pages are switched only by
 * code, from a MagicIndicator tab strip, a stored default tab, SwitchTabEvent and the study-tab
 * guide. Setup runs from initView2: it starts health-mode and time-limit observers on the view
 * lifecycle, registers a time-tick receiver, and builds the pager and tab strip. It then creates
 * the floating gift bag adapter before subscribing to gift bag updates, so the listener callbacks
 * find the adapter set. Those callbacks look items up by id in that adapter and then change its
 * list or redraw a row. EventBus and the guide listener are joined in onActivityCreated. View
 * binding, pager adapter and home initializer are each built on first use and then kept.
 */
package com.ralrelio.zzfamily.ui.newHomepage;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrelio.common_watch.model.event.PaymentResultEvent;
import com.ralrelio.common_watch.utils.family.floatGiftBag.FloatGiftBagAdapter;
import com.ralrelio.common_watch.utils.family.floatGiftBag.FloatGiftBagInfo;
import com.ralrelio.common_watch.utils.zzrouter.ZZRouter;
import com.ralrelio.zzfamily.base.BaseBindingFragment;
import com.ralrelio.zzfamily.databinding.FragmentNewHomepageBinding;
import com.ralrelio.zzfamily.extensions.ExtensionsKt;
import com.ralrelio.zzfamily.model.FamilyEnterForegroundEvent;
import com.ralrelio.zzfamily.model.HealthModeInfo;
import com.ralrelio.zzfamily.model.SwitchTabEvent;
import com.ralrelio.zzfamily.model.TimeLimitInfo;
import com.ralrelio.zzfamily.model.appinfo.UserInfo;
import com.ralrelio.zzfamily.model.event.InitFinishEvent;
import com.ralrelio.zzfamily.utils.floatGiftBag.FloatGiftBagHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ClickGuard;
import kotlin.jvm.functions.Function0;
import unnamed.GiftBagListener;
import unnamed.IndicatorBinder;
import unnamed.GuideBuilder;
import unnamed.GuideManager;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.reflect.KProperty;
import unnamed.FamilyAppCache;
import org.greenrobot.eventbus.Subscribe;
import unnamed.GuideNode;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import unnamed.Logger;
import kotlin.LazyKt;
import kotlin.jvm.internal.Lambda;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import kotlin.LazyThreadSafetyMode;
import unnamed.PreferenceStore;
import kotlin.collections.CollectionsKt;
import unnamed.GuideManagerHolder;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import unnamed.ReflectedProperty;
import unnamed.FamilyHealthModeChecker;
import unnamed.AppState;
import unnamed.TimeTickReceiver;
import org.greenrobot.eventbus.EventBus;
import kotlin.Unit;
import kotlin.jvm.internal.Reflection;
import unnamed.HomepageRefresher;
import unnamed.VoicePlayer;
import unnamed.FamilyHomeInit;

public final class NewHomepageFragment
  extends BaseBindingFragment
  implements AndroidFragmentApplication.Callbacks, GiftBagListener, GuideManager.GuideListener
{
  /**
   * Reflected descriptors for the three lazy properties, indexed 0 homepageAdapter, 1
   * mInitializer, 2 mBinding; the getters read their entry but return only the Lazy value.
   */
  public static final KProperty[] PROPERTIES;
  /**
   * Receives TIME_TICK broadcasts; created in initView2 and unregistered in onDestroy.
   */
  public TimeTickReceiver activityReceiver;
  /**
   * Set in initView; every listener callback reads it through a check that throws
   * UninitializedPropertyAccessException while it is still null.
   */
  public FloatGiftBagAdapter giftBagAdapter;
  public HashMap cachedViews;
  /**
   * Built on the first getHomepageAdapter call, made from initView, and kept, so later initView
   * runs give the pager the same adapter object.
   */
  public final Lazy homepageAdapter$delegate = LazyKt.lazy(new HomepageAdapterProvider());
  /**
   * Order fixes each tab's pager index: study 0, memory 1, castle 2; getCount, getTabFragment,
   * selectTab, SwitchTabEvent and the stored default tab all depend on it.
   */
  public final List<String> tabKeys = CollectionsKt.listOf(new String[] { "study", "memory", "castle" });
  /**
   * Needs an attached activity on first access, since its provider calls requireActivity; the
   * first read is in onResume.
   */
  public final Lazy initializer$delegate = LazyKt.lazy(new ActivityHelperProvider());
  /**
   * NONE skips locking, so the first read must come from a single thread; the binding is inflated
   * once and the same object is returned afterwards.
   */
  public final Lazy binding$delegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, new HomepageBindingFactory(this));

  static
  {
    KProperty[] properties = new KProperty[3];
    ReflectedProperty homepageAdapterProperty = new ReflectedProperty(Reflection.getOrCreateKotlinClass(NewHomepageFragment.class), "homepageAdapter", "getHomepageAdapter()Lcom/ralrelio/zzfamily/ui/newHomepage/HomepageAdapter;");
    Reflection.property1(homepageAdapterProperty);
    properties[0] = homepageAdapterProperty;
    ReflectedProperty initializerProperty = new ReflectedProperty(Reflection.getOrCreateKotlinClass(NewHomepageFragment.class), "mInitializer", "getMInitializer()Lcom/ralrelio/zzfamily/ui/newHomepage/ZZXYInitializer;");
    Reflection.property1(initializerProperty);
    properties[1] = initializerProperty;
    ReflectedProperty bindingProperty = new ReflectedProperty(Reflection.getOrCreateKotlinClass(NewHomepageFragment.class), "mBinding", "getMBinding()Lcom/ralrelio/zzfamily/databinding/FragmentNewHomepageBinding;");
    Reflection.property1(bindingProperty);
    properties[2] = bindingProperty;
    PROPERTIES = properties;
    // The Companion instance is created and discarded; it holds no state.
    new Companion(null);
  }
  
  /**
   * Lets the posted runnables read the adapter; throws instead of returning null if initView has
   * not run.
   */
  public static final FloatGiftBagAdapter getGiftBagAdapter(NewHomepageFragment fragment)
  {
    FloatGiftBagAdapter adapter = fragment.giftBagAdapter;
    if (adapter == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mFloatGiftBagAdapter");
      throw null;
    }
    return adapter;
  }
  
  @Override
  public void initView2(Bundle savedInstanceState)
  {
    // Health mode is checked once at start, then again for each value the observer below receives.
    FamilyHealthModeChecker.instance.checkHealthModeOnStart();
    Logger.debug("test_observe", "savedInstanceState:" + savedInstanceState);
    // Tied to the view lifecycle, so observation stops in onDestroyView and, as LiveData does, the
    // current value is delivered again when a new view starts observing.
    AppState.INSTANCE.getHealthModeInfo().observe(getViewLifecycleOwner(), new Observer<HealthModeInfo>()
    {
      @Override
      public final void onChanged(HealthModeInfo healthModeInfo)
      {
        Logger.debug("test_observe", "healthModeInfo observe fragment:" + NewHomepageFragment.this.hashCode());
        FamilyHealthModeChecker.instance.checkHealthMode(healthModeInfo);
      }
    });
    // Keeps one receiver per fragment instance across view recreations, which is the one onDestroy
    // unregisters.
    if (this.activityReceiver == null) {
      this.activityReceiver = new TimeTickReceiver();
    }
    IntentFilter filter = new IntentFilter();
    filter.addAction("android.intent.action.TIME_TICK");
    Context context = getContext();
    // No registration when the fragment is detached and has no context.
    if (context != null) {
      context.registerReceiver(this.activityReceiver, filter);
    }
    // Must run before addListener below: the gift bag callbacks use the adapter that initView
    // creates.
    initView();
    AppState.INSTANCE.getTimeLimitInfo().observe(getViewLifecycleOwner(), new Observer<TimeLimitInfo>()
    {
      @Override
      public final void onChanged(TimeLimitInfo timeLimitInfo)
      {
        Logger.debug("test_observe", "timeLimitInfo observe fragment:" + NewHomepageFragment.this.hashCode());
        Logger.debug("test_init", "observe timeLimitInfo========>" + timeLimitInfo);
        // The new limits are stored before refresh so that the refresh reads them.
        HomepageRefresher.INSTANCE.setTimeLimitInfo(timeLimitInfo);
        HomepageRefresher.INSTANCE.refresh(false);
      }
    });
    // The key zzxy_member must match the key passed to removeListener in onDestroy.
    FloatGiftBagHelper.INSTANCE.addListener("zzxy_member", this);
  }
  
  @Override
  public void onExpired(FloatGiftBagInfo data)
  {
    // Only the id of data is used to find the matching row; the adapter's own instance is what
    // gets removed.
    Intrinsics.checkParameterIsNotNull(data, "data");
    BaseQuickAdapter adapter = this.giftBagAdapter;
    Object found = null;
    if (adapter == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mFloatGiftBagAdapter");
      throw null;
    }
    Iterator iterator = adapter.getData().iterator();
    while (iterator.hasNext())
    {
      Object item = iterator.next();
      if (Intrinsics.areEqual(((FloatGiftBagInfo)item).getId(), data.getId())) {
        found = item;
        break;
      }
    }
    // No row has that id: nothing to remove, nothing posted.
    final FloatGiftBagInfo giftBag = (FloatGiftBagInfo)found;
    if (giftBag != null)
    {
      // Removal is posted to the list view's message queue, so it runs later on the main thread,
      // while the lookup above runs on the caller's thread.
      getViewBinding().giftBagList.post(new Runnable()
      {
        @Override
        public final void run()
        {
          NewHomepageFragment.getGiftBagAdapter(NewHomepageFragment.this).remove(giftBag);
          // When the last bag is removed the list is hidden with INVISIBLE, which keeps its layout
          // space; onUpdated makes it visible again.
          if (NewHomepageFragment.getGiftBagAdapter(NewHomepageFragment.this).getData().isEmpty())
          {
            View giftBagList = NewHomepageFragment.this.getViewBinding().giftBagList;
            Intrinsics.checkExpressionValueIsNotNull(giftBagList, "mBinding.rvFloatGiftBag");
            giftBagList.setVisibility(View.INVISIBLE);
          }
        }
      });
    }
  }
  
  @Override
  public void onKeyword(final GuideNode.GuideNodeKeyword keyword)
  {
    if (keyword != null)
    {
      // Only the family_clickStudy keyword is handled; all others, and null, are ignored.
      switch (keyword)
      {
      case GuideNodeKeyword_family_clickStudy:
        // Posting to the study tab defers building the guide to a later main-thread task, after
        // the current call returns.
        getViewBinding().studyTab.post(new Runnable()
        {
          @Override
          public final void run()
          {
            GuideManagerHolder highlighter = GuideManagerHolder.INSTANCE;
            View studyTab = NewHomepageFragment.this.getViewBinding().studyTab;
            Intrinsics.checkExpressionValueIsNotNull(studyTab, "mBinding.viewStudyTab");
            GuideBuilder builder = highlighter.createGuide(studyTab, keyword, true, 100, 30);
            // Invoked when the highlighted study tab is tapped during the guide
            final class StudyTabClickAction extends Lambda implements Function0
            {
              public StudyTabClickAction()
              {
                super(0);
              }

              @Override
              public Object invoke()
              {
                handleClick();
                return Unit.INSTANCE;
              }

              public final void handleClick()
              {
                // Abandons the keyword, then switches the pager to the study tab, index 0 in
                // tabKeys.
                GuideManager.getInstance().abandonKeyword(keyword);
                NewHomepageFragment.this.selectTab("study");
              }
            }
            builder.setOnTargetClick(new StudyTabClickAction());
            builder.build().show(NewHomepageFragment.this);
          }
        });
        break;
      default:
        break;
      }
    }
  }
  
  @Override
  public void clearViewCache()
  {
    // Tolerates null: the map may never have been created.
    HashMap views = this.cachedViews;
    if (views != null) {
      views.clear();
    }
  }
  
  @Override
  public void onTick(FloatGiftBagInfo data)
  {
    Intrinsics.checkParameterIsNotNull(data, "data");
    BaseQuickAdapter adapter = this.giftBagAdapter;
    if (adapter == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mFloatGiftBagAdapter");
      throw null;
    }
    // Linear search by id; if no row matches, item ends null and nothing is updated.
    Iterator iterator = adapter.getData().iterator();
    Object item;
    do
    {
      if (!iterator.hasNext()) {
        item = null;
        break;
      }
      item = iterator.next();
    } while (!Intrinsics.areEqual(((FloatGiftBagInfo)item).getId(), data.getId()));
    FloatGiftBagInfo giftBag = (FloatGiftBagInfo)item;
    if (giftBag != null)
    {
      // Only the end date is copied into the stored row; other fields of data are ignored.
      giftBag.setEndDate(data.getEndDate());
      BaseQuickAdapter dataAdapter = this.giftBagAdapter;
      if (dataAdapter == null) {
        Intrinsics.throwUninitializedPropertyAccessException("mFloatGiftBagAdapter");
        throw null;
      }
      int index = dataAdapter.getData().indexOf(giftBag);
      FloatGiftBagAdapter notifyAdapter = this.giftBagAdapter;
      if (notifyAdapter == null) {
        Intrinsics.throwUninitializedPropertyAccessException("mFloatGiftBagAdapter");
        throw null;
      }
      // Row position is data index plus header count, e.g. index 2 with one header notifies
      // position 3; payload_tick is passed as the change payload to the bind call.
      notifyAdapter.notifyItemChanged(index + notifyAdapter.getHeaderLayoutCount(), "payload_tick");
    }
  }
  
  @Override
  public void onUpdated(final FloatGiftBagInfo data)
  {
    Intrinsics.checkParameterIsNotNull(data, "data");
    BaseQuickAdapter adapter = this.giftBagAdapter;
    Object found = null;
    if (adapter == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mFloatGiftBagAdapter");
      throw null;
    }
    Iterator iterator = adapter.getData().iterator();
    while (iterator.hasNext())
    {
      Object item = iterator.next();
      if (Intrinsics.areEqual(((FloatGiftBagInfo)item).getId(), data.getId())) {
        found = item;
        break;
      }
    }
    // Only bags whose id is not yet in the list are added; an update for an existing id changes
    // nothing here.
    if ((FloatGiftBagInfo)found == null)
    {
      getViewBinding().giftBagList.post(new Runnable()
      {
        @Override
        public final void run()
        {
          // Adding and showing happen together in the posted task, so a list hidden by onExpired
          // after emptying becomes visible when a bag returns.
          NewHomepageFragment.getGiftBagAdapter(NewHomepageFragment.this).addData(data);
          View giftBagList = NewHomepageFragment.this.getViewBinding().giftBagList;
          Intrinsics.checkExpressionValueIsNotNull(giftBagList, "mBinding.rvFloatGiftBag");
          giftBagList.setVisibility(View.VISIBLE);
        }
      });
    }
  }
  
  @Override
  public boolean isPageTrackingEnabled()
  {
    return false;
  }
  
  @Override
  public FragmentNewHomepageBinding getViewBinding()
  {
    Lazy lazy = this.binding$delegate;
    KProperty property = PROPERTIES[2];
    return (FragmentNewHomepageBinding)lazy.getValue();
  }
  
  public final HomepageAdapter getHomepageAdapter()
  {
    Lazy lazy = this.homepageAdapter$delegate;
    KProperty property = PROPERTIES[0];
    return (HomepageAdapter)lazy.getValue();
  }
  
  public final void initView()
  {
    ViewPager2 contentPager = getViewBinding().contentPager;
    Intrinsics.checkExpressionValueIsNotNull(contentPager, "mBinding.vpContent");
    // Swiping is off; pages change only through setCurrentItem calls in this class.
    contentPager.setUserInputEnabled(false);
    contentPager = getViewBinding().contentPager;
    Intrinsics.checkExpressionValueIsNotNull(contentPager, "mBinding.vpContent");
    contentPager.setAdapter(getHomepageAdapter());
    contentPager = getViewBinding().contentPager;
    Intrinsics.checkExpressionValueIsNotNull(contentPager, "mBinding.vpContent");
    // With three pages, a limit of 2 keeps every page created whichever page is shown.
    contentPager.setOffscreenPageLimit(2);
    CommonNavigator navigator = new CommonNavigator(requireContext());
    navigator.setAdapter(new CommonNavigatorAdapter()
    {
      @Override
      public IPagerIndicator getIndicator(Context context)
      {
        // No indicator is drawn under the tabs.
        return null;
      }
      
      @Override
      public IPagerTitleView getTitleView(Context context, final int index)
      {
        if (context == null) {
          Intrinsics.throwNpe();
          throw null;
        }
        HomepageTabView tabView = new HomepageTabView(context, null, 0, 6, null);
        // Each tab view gets its pager index and this fragment for its red-dot observation.
        tabView.observeRedDot(index, NewHomepageFragment.this);
        tabView.setOnClickListener(new View.OnClickListener()
        {
          @Override
          public final void onClick(View view)
          {
            // A click for which ClickGuard returns true is dropped.
            if (ClickGuard.onClick(view)) {
              return;
            }
            // The memory tab, index 1, opens the memory study route with fixed task and course ids
            // until the memory guide is finished; the pager stays on its current page in that
            // case.
            if ((index == 1) && (!AppState.INSTANCE.isMemoryGuideFinished()))
            {
              ZZRouter.INSTANCE.build("/zzfamily/memoryStudy").withString("task_id", "1000000").withString("course_id", "1000000").withBoolean("return_detail_page_boolean", false).withBoolean("return_memory_tab_boolean", true).navigate();
            }
            else
            {
              // false means jump without smooth scrolling, as in every setCurrentItem call here.
              NewHomepageFragment.this.getViewBinding().contentPager.setCurrentItem(index, false);
            }
          }
        });
        return tabView;
      }
      
      @Override
      public int getCount()
      {
        // Fixed at 3, matching the three tabKeys.
        return 3;
      }
    });
    MagicIndicator tabIndicator = getViewBinding().tabIndicator;
    Intrinsics.checkExpressionValueIsNotNull(tabIndicator, "mBinding.miTab");
    tabIndicator.setNavigator(navigator);
    contentPager = getViewBinding().contentPager;
    Intrinsics.checkExpressionValueIsNotNull(contentPager, "mBinding.vpContent");
    ExtensionsKt.bindPageChangeCallback(navigator, contentPager);
    IndicatorBinder.bind(navigator);
    // The stored default tab is read per user, under default_tab plus the user id; empty or
    // unknown values leave the pager where it is, while castle, for example, selects index 2.
    CharSequence defaultTab = (String)PreferenceStore.INSTANCE.get("default_tab" + FamilyAppCache.INSTANCE.getUserId(), "");
    if ((defaultTab != null) && (defaultTab.length() != 0))
    {
      int index = this.tabKeys.indexOf(defaultTab);
      if (index != -1) {
        getViewBinding().contentPager.setCurrentItem(index, false);
      }
    }
    // A new adapter per view; it must exist before FloatGiftBagHelper wires it to the list and
    // before any gift bag callback runs.
    this.giftBagAdapter = new FloatGiftBagAdapter();
    FloatGiftBagHelper floatGiftBagHelper = FloatGiftBagHelper.INSTANCE;
    Context context = requireContext();
    Intrinsics.checkExpressionValueIsNotNull(context, "requireContext()");
    RecyclerView giftBagList = getViewBinding().giftBagList;
    Intrinsics.checkExpressionValueIsNotNull(giftBagList, "mBinding.rvFloatGiftBag");
    FloatGiftBagAdapter adapter = this.giftBagAdapter;
    if (adapter == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mFloatGiftBagAdapter");
      throw null;
    }
    floatGiftBagHelper.initFloatGiftBagRv(context, giftBagList, adapter);
  }
  
  public final FamilyHomeInit getInitializer()
  {
    Lazy lazy = this.initializer$delegate;
    KProperty property = PROPERTIES[1];
    return (FamilyHomeInit)lazy.getValue();
  }
  
  public final Fragment getTabFragment(String tab)
  {
    // Returns null for keys outside tabKeys; otherwise the adapter's fragment at the same index,
    // so its fragments list must follow tabKeys order.
    Intrinsics.checkParameterIsNotNull(tab, "tab");
    if (!this.tabKeys.contains(tab)) {
      return null;
    }
    return (Fragment)getHomepageAdapter().getFragments().get(this.tabKeys.indexOf(tab));
  }
  
  public final void selectTab(String tab)
  {
    Intrinsics.checkParameterIsNotNull(tab, "tab");
    // Unknown tab names are ignored rather than moving the pager.
    if (!this.tabKeys.contains(tab)) {
      return;
    }
    getViewBinding().contentPager.setCurrentItem(this.tabKeys.indexOf(tab), false);
  }
  
  @Override
  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    VoicePlayer.getInstance().init(requireContext());
    // EventBus throws on a second register of the same subscriber, so a repeated onActivityCreated
    // does not register twice.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    GuideManager.getInstance().addListener(this);
  }
  
  @Override
  public void onDestroy()
  {
    super.onDestroy();
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
    FloatGiftBagHelper.INSTANCE.removeListener("zzxy_member", this);
    Context context = getContext();
    // The receiver is unregistered only while a context is still available.
    if (context != null) {
      context.unregisterReceiver(this.activityReceiver);
    }
    GuideManager.getInstance().removeListener(this);
  }
  
  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    // Drops view references cached for the destroyed view.
    clearViewCache();
  }
  
  @Subscribe(threadMode=ThreadMode.MAIN)
  public final void onEvent(FamilyEnterForegroundEvent event)
  {
    Intrinsics.checkParameterIsNotNull(event, "event");
    // Returning to the foreground triggers the same refresh(false) as a time-limit change.
    HomepageRefresher.INSTANCE.refresh(false);
  }
  
  @Subscribe(threadMode=ThreadMode.MAIN)
  public final void onEvent(SwitchTabEvent event)
  {
    Intrinsics.checkParameterIsNotNull(event, "event");
    // Tab names not in tabKeys give -1 and are ignored.
    int index = this.tabKeys.indexOf(event.getTab());
    if (index != -1) {
      getViewBinding().contentPager.setCurrentItem(index, false);
    }
  }
  
  @Subscribe(threadMode=ThreadMode.MAIN)
  public final void onEvent(InitFinishEvent event)
  {
    Intrinsics.checkParameterIsNotNull(event, "event");
    // Once initialisation is reported finished, the gift bag listener is registered again and the
    // study-tab guide keyword is listened for.
    FloatGiftBagHelper.INSTANCE.addListener("zzxy_member", this);
    GuideManager.getInstance().listenToKeyword(GuideNode.GuideNodeKeyword.GuideNodeKeyword_family_clickStudy);
  }
  
  @Subscribe(threadMode=ThreadMode.MAIN)
  public final void onPaymentResultEvent(PaymentResultEvent event)
  {
    Intrinsics.checkParameterIsNotNull(event, "event");
    UserInfo userInfo = FamilyAppCache.INSTANCE.getUserInfo();
    // Without cached user info the event is ignored.
    if (userInfo != null)
    {
      String subType = event.getSubType();
      if (subType != null)
      {
        // zzxy_member sets the zzxy VIP flag to 1 and castle_member the castle VIP flag; any other
        // or null subtype leaves both flags unchanged but still writes the same object back to the
        // cache.
        switch (subType)
        {
        case "zzxy_member":
          userInfo.setZzxyIsVip(1);
          break;
        case "castle_member":
          userInfo.setCastleVip(1);
          break;
        default:
          break;
        }
      }
      FamilyAppCache.INSTANCE.setUserInfo(userInfo);
    }
  }
  
  @Override
  public void onResume()
  {
    super.onResume();
    // Each resume checks for a day change through the home initializer, which is built here on
    // first use.
    getInitializer().resetIfNewDay();
    // Listening restarts on every resume, including after the guide's click handler abandoned the
    // keyword.
    GuideManager.getInstance().listenToKeyword(GuideNode.GuideNodeKeyword.GuideNodeKeyword_family_clickStudy);
  }
  
  /**
   * A skeleton (libGDX) child that exits takes this page off its back stack.
   */
  @Override
  public void exit()
  {
    // getParentFragmentManager throws when the fragment is not attached, so the pop happens only
    // while added.
    if (isAdded()) {
      getParentFragmentManager().popBackStack();
    }
  }

  /**
   * Lazy factory for homepageAdapter$delegate; passes this fragment to the adapter's constructor.
   */
  final class HomepageAdapterProvider
    extends Lambda<HomepageAdapter>
    implements Function0<HomepageAdapter>
  {
    public HomepageAdapterProvider()
    {
      super(0);
    }

    @Override
    public final HomepageAdapter invoke()
    {
      return new HomepageAdapter(NewHomepageFragment.this);
    }
  }
  
  /**
   * Lazy factory for initializer$delegate; requireActivity makes first access throw
   * IllegalStateException if the fragment is not attached.
   */
  final class ActivityHelperProvider
    extends Lambda<FamilyHomeInit>
    implements Function0<FamilyHomeInit>
  {
    public ActivityHelperProvider()
    {
      super(0);
    }

    @Override
    public final FamilyHomeInit invoke()
    {
      FragmentActivity activity = NewHomepageFragment.this.requireActivity();
      Intrinsics.checkExpressionValueIsNotNull(activity, "requireActivity()");
      return new FamilyHomeInit(activity);
    }
  }
  
  /**
   * Has no members; only an instance is made in the static block.
   */
  public static final class Companion
  {
    public Companion() {}

    public Companion(DefaultConstructorMarker marker)
    {
      this();
    }
  }
}
