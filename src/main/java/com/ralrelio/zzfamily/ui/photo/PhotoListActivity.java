/*
 * Shows a user's photos, split into tabs, for the uid passed in the "uid" intent extra. initViews
 * first attaches a ViewPager2 adapter and a CommonNavigator tab bar, which both read the shared
 * fragments list while it is still empty. loadInitData then requests the init data and, on
 * success, stores it in initModel. It fills fragments with either one official page or one
 * PersonalPhotoListFragment per tab, then notifies the adapters. One back-to-top button serves
 * every page. A post button and its red dot appear only for the signed-in user's own uid.
 */
package com.ralrelio.zzfamily.ui.photo;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrelio.xiaodupi.model.photo.PhotoListModel;
import com.ralrelio.xiaodupi.utils.router.Router;
import com.ralrelio.zzfamily.base.BaseBindingActivity;
import com.ralrelio.zzfamily.databinding.ActivityPhotoListBinding;
import com.ralrelio.zzfamily.extensions.ExtensionsKt;
import com.ralrelio.zzfamily.model.ContributionInfo;
import com.ralrelio.zzfamily.model.TabInfo;
import com.ralrelio.zzfamily.model.TabModel;
import com.ralrelio.zzfamily.model.photo.PhotoListInitModel;
import com.ralrelio.zzfamily.ui.newHomepage.castle.PersonalPhotoListFragment;
import com.ralrelio.zzfamily.ui.newHomepage.study.StudyTabView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import unnamed.ApiCallBuilder;
import unnamed.ApiHolder;
import unnamed.FamilyAppStrings;
import unnamed.ClickGuard;
import unnamed.ContributionHelper;
import unnamed.ContributionManager;
import unnamed.ContributionType;
import unnamed.FamilyAppCache;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import unnamed.IndicatorBinder;
import unnamed.RedDotManager;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import unnamed.ToastHelper;
import kotlin.Unit;

/**
 * PhotoListActivity
 *
 * @description 用户照片列表，按 tab 分页展示
 */
@Route(path = "/zzfamily/photoList")
public final class PhotoListActivity extends BaseBindingActivity {

    static {
        new Companion();
    }

    /**
     * Set in the success callback before handleInitData runs, so tab titles built afterwards can
     * read their names from it. Until then it is null, which yields empty titles.
     */
    public PhotoListInitModel initModel;
    /**
     * Empty when the extra is missing; an empty uid keeps the post button hidden, because the
     * own-profile check requires a non-empty value.
     */
    public String uid = "";
    /**
     * Shared by the pager adapter and the tab navigator, so both report the same count. Its order
     * follows the server tab list, which lets a tab index double as a page index. It stays empty
     * until the init request succeeds.
     */
    public final List<PersonalPhotoListFragment> fragments = new ArrayList<>();
    /**
     * Inflated on first access; LazyThreadSafetyMode.NONE adds no locking, so the binding must be
     * used from one thread only.
     */
    public final Lazy mBindingDelegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, new Function0() {
        @Override
        public ViewBinding invoke() {
            return ActivityPhotoListBinding.inflate(getLayoutInflater());
        }
    });

    @Override
    public ActivityPhotoListBinding getViewBinding() {
        return (ActivityPhotoListBinding) mBindingDelegate.getValue();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        String tmp = getIntent().getStringExtra("uid");
        String id;
        if (tmp != null) {
            id = tmp;
        } else {
            id = "";
        }
        uid = id;
        initViews();
        // Views are wired before the request, so the adapters already exist when the success
        // callback adds pages and calls notifyDataSetChanged.
        loadInitData();
    }

    /**
     * 滚动到列表顶部
     */
    public final void refreshCurrentPage() {
        List<PersonalPhotoListFragment> fragmentList = fragments;
        ViewPager2 viewPager = getViewBinding().vpPhotos;
        // Scrolls the visible page to its top rather than reloading it. getCurrentItem indexes
        // fragments directly, which works because pages and list entries are added in the same
        // order.
        fragmentList.get(viewPager.getCurrentItem()).scrollToTop();
    }

    /**
     * 请求初始化数据
     */
    public final void loadInitData() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        // The request carries a single uid parameter and shows a loading indicator while it runs.
        ApiCallBuilder<PhotoListInitModel> call = ApiHolder.Companion.getInstance().getApi().getUserPhotoInitData(params);
        call.setShowLoading(true);

        // Wraps the success handler as a Kotlin Function1: invoke casts the result to
        // PhotoListInitModel, and handleModel records it before the pages are built.
        final class InitDataCallback extends Lambda implements Function1 {

            public InitDataCallback() {
                super(1);
            }

            @Override
            public Object invoke(Object model) {
                this.handleModel((PhotoListInitModel) model);
                return Unit.INSTANCE;
            }

            public void handleModel(final PhotoListInitModel it) {
                initModel = it;
                handleInitData(it);
            }
        }
        call.setOnSuccess(new InitDataCallback());
        call.bindActivity(this);
    }

    public final void initViews() {
        ActivityPhotoListBinding binding = getViewBinding();
        binding.backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View it) {
                if (ClickGuard.onClick(it)) {
                    return;
                }
                finish();
            }
        });
        binding.sbPost.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View it) {
                if (ClickGuard.onClick(it)) {
                    return;
                }
                handleContribution();
            }
        });
        // The dot is re-evaluated only when the "contribution" red-dot value changes. It shows
        // only if the post button is VISIBLE at that moment; otherwise it becomes INVISIBLE and
        // keeps its space.
        RedDotManager.INSTANCE.observe("contribution", this, new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean it) {
                View postDot = getViewBinding().rdvPost;
                boolean show;
                if (it) {
                    View postButton = getViewBinding().sbPost;
                    show = postButton.getVisibility() == View.VISIBLE;
                } else {
                    show = false;
                }

                if (show) {
                    postDot.setVisibility(View.VISIBLE);
                } else {
                    postDot.setVisibility(View.INVISIBLE);
                }
            }
        });
        binding.sbBackToTop.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View it) {
                if (ClickGuard.onClick(it)) {
                    return;
                }
                refreshCurrentPage();
            }
        });
        ContributionManager.INSTANCE.observe(ContributionType.CONTRIBUTION, this, new Observer<Boolean>() {

            @Override
            public final void onChanged(Boolean it) {
                View postButton = getViewBinding().sbPost;
                boolean show;
                // The empty check comes first, so parseLong never sees an empty string. Example:
                // signed-in user id 42 and uid "42", with the flag true and the limit not reached,
                // show the button. Any other uid hides it with GONE, which removes its space.
                if (!uid.isEmpty() && FamilyAppCache.INSTANCE.getUserId() == Long.parseLong(uid)) {
                    show = it && !ContributionHelper.isLimitReached();
                } else {
                    show = false;
                }

                if (show) {
                    postButton.setVisibility(View.VISIBLE);
                } else {
                    postButton.setVisibility(View.GONE);
                }
            }
        });
        ViewPager2 viewPager = getViewBinding().vpPhotos;
        // Pages are served straight from fragments, so any addition to the list must be followed
        // by notifyDataSetChanged for the pager to pick it up.
        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        });
        viewPager = getViewBinding().vpPhotos;
        // Swiping is disabled; pages change only through tab clicks and the setCurrentItem calls
        // in this class.
        viewPager.setUserInputEnabled(false);
        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null means no indicator is drawn under the tabs.
                return null;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                if (context == null) {
                    throw new NullPointerException();
                }

                StudyTabView view = new StudyTabView(context);
                // Each step of the chain falls back to an empty title when a value is missing, for
                // example before initModel is set or when a tab has no name.
                String title = "";
                PhotoListInitModel model = initModel;
                if (model != null) {
                    TabInfo tabs = model.getTabInfo();
                    if (tabs != null) {
                        List<TabModel> tabList = tabs.getTabList();
                        if (tabList != null) {
                            TabModel tab = tabList.get(position);
                            if (tab != null) {
                                String name = tab.getName();
                                if (name != null) {
                                    title = name;
                                }
                            }
                        }
                    }
                }

                view.setTitle(title);
                view.setRed(false);
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public final void onClick(View v) {
                        if (ClickGuard.onClick(v)) {
                            return;
                        }
                        // false jumps without a scroll animation. Because all pages share the
                        // back-to-top button, its visibility is recomputed from the newly selected
                        // fragment's reachedThreshold.
                        getViewBinding().vpPhotos.setCurrentItem(position, false);
                        View backToTop = getViewBinding().sbBackToTop;
                        if (fragments.get(position).reachedThreshold()) {
                            backToTop.setVisibility(View.VISIBLE);
                        } else {
                            backToTop.setVisibility(View.INVISIBLE);
                        }
                    }
                });
                return view;
            }
        });
        MagicIndicator indicator = getViewBinding().miPhotoType;
        indicator.setNavigator(navigator);
        viewPager = getViewBinding().vpPhotos;
        ExtensionsKt.bindPageChangeCallback(navigator, viewPager);
        IndicatorBinder.bind(navigator);
    }

    /**
     * 处理 contribution 点击
     */
    public final void handleContribution() {
        ContributionInfo info = ContributionManager.INSTANCE.getContributionInfo();
        int count;
        Integer residueNum;
        // A missing info object or a null residueNum counts as zero remaining.
        if (info != null && (residueNum = info.getResidueNum()) != null) {
            count = residueNum;
        } else {
            count = 0;
        }

        // Example: residueNum 0 or null shows the server toast, if it is non-empty. residueNum 3
        // opens the jump URI and clears the contribution red dot.
        if (count <= 0) {
            info = ContributionManager.INSTANCE.getContributionInfo();
            if (info != null) {
                CharSequence toast = info.getToast();
                if (toast != null) {
                    boolean notEmpty;
                    // An empty toast is turned into null, so nothing is shown.
                    if (toast.length() > 0) {
                        notEmpty = true;
                    } else {
                        notEmpty = false;
                    }

                    if (!notEmpty) {
                        toast = null;
                    }

                    if (toast != null) {
                        ToastHelper.INSTANCE.show(toast);
                    }
                }
            }
        } else {
            info = ContributionManager.INSTANCE.getContributionInfo();
            if (info != null) {
                String jumpUri = info.getJumpUri();
                if (jumpUri != null) {
                    Router.INSTANCE.routeForServer(this, jumpUri);
                }
            }

            // Posting false clears the red dot, and the observer in initViews then hides rdvPost.
            RedDotManager.INSTANCE.post("contribution", false);
        }

    }

    /**
     * 处理初始化请求得到的数据
     */
    public final void handleInitData(final PhotoListInitModel model) {
        // Only the value 1 selects the single official page; every other value, such as 0, builds
        // tabs.
        if (model.isOfficial() != 1) {
            buildTabs(model.getTabInfo(), model.getPhotoCircleBg(), model.getFirstPage());
        } else {
            setupOfficialView(model);
        }

    }

    /**
     * 官方贴界面
     */
    public final void setupOfficialView(PhotoListInitModel model) {
        View indicator = getViewBinding().miPhotoType;
        // The tab bar is hidden with INVISIBLE, which keeps its space, and the title text takes
        // its place.
        indicator.setVisibility(View.INVISIBLE);
        View titleView = getViewBinding().tvTitle;
        titleView.setVisibility(View.VISIBLE);
        TextView titleText = getViewBinding().tvTitle;
        StringBuilder titleBuilder = new StringBuilder();
        String userName = model.getUserName();
        String displayName;
        if (userName != null) {
            displayName = userName;
        } else {
            displayName = FamilyAppStrings.INSTANCE.getDefaultUserName();
        }

        // The title becomes the display name followed by "官方贴"; the name falls back to the
        // FamilyAppStrings default when the server sends none.
        titleBuilder.append(displayName);
        titleBuilder.append("官方贴");
        titleText.setText(titleBuilder.toString());
        List<PersonalPhotoListFragment> fragmentList = fragments;
        PersonalPhotoListFragment.Companion companion = PersonalPhotoListFragment.Companion;
        String uid = this.uid;
        List<String> photoCircleBg = model.getPhotoCircleBg();
        List<String> bgList = photoCircleBg;
        if (photoCircleBg == null) {
            bgList = new ArrayList<>();
        }

        // The empty type ties this page to no tab, and the response's first page goes straight to
        // the fragment.
        PersonalPhotoListFragment fragment = companion.newInstance(uid, "", bgList, model.getFirstPage());

        // As in buildTabs, the fragment's show or hide signal drives the shared back-to-top
        // button.
        fragment.setShowBackTopCallback(new Function1() {
            @Override
            public Object invoke(Object visible) {
                this.invoke(((Boolean) visible).booleanValue());
                return Unit.INSTANCE;
            }

            public void invoke(boolean visible) {
                View backToTop = getViewBinding().sbBackToTop;
                int visibility;
                if (visible) {
                    visibility = View.VISIBLE;
                } else {
                    visibility = View.INVISIBLE;
                }
                backToTop.setVisibility(visibility);
            }
        });
        // This fragment is the only page. The navigator is not notified, and setCurrentItem(0)
        // selects it without animation.
        fragmentList.add(fragment);
        ViewPager2 vp = getViewBinding().vpPhotos;
        RecyclerView.Adapter adapter = vp.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        getViewBinding().vpPhotos.setCurrentItem(0, false);
    }

    public final void buildTabs(TabInfo tabInfo, List<String> photoCircleBg, PhotoListModel defaultPage) {
        if (tabInfo != null) {
            // A null tabInfo leaves fragments empty and the pager blank.
            Iterator<TabModel> tabIterator = tabInfo.getTabList().iterator();

            while (tabIterator.hasNext()) {
                TabModel tab = tabIterator.next();
                List<PersonalPhotoListFragment> fragmentList = fragments;
                PersonalPhotoListFragment.Companion companion = PersonalPhotoListFragment.Companion;
                String uid = this.uid;
                String type = tab.getType();
                List<String> bgList = photoCircleBg;
                if (photoCircleBg == null) {
                    bgList = new ArrayList<>();
                }
                PhotoListModel firstPage = null;
                // Only the tab whose type equals the default type receives firstPage from the
                // response; every other tab gets null. Objects.equals also treats two null types
                // as equal.
                if (Objects.equals(tab.getType(), tabInfo.getDefault()))
                    firstPage = defaultPage;

                PersonalPhotoListFragment fragment = companion.newInstance(uid, type, bgList, firstPage);

                fragment.setShowBackTopCallback(new Function1() {
                    @Override
                    public Object invoke(Object visible) {
                        this.invoke(((Boolean) visible).booleanValue());
                        return Unit.INSTANCE;
                    }

                    public void invoke(boolean visible) {
                        View backToTop = getViewBinding().sbBackToTop;
                        int visibility;
                        if (visible) {
                            visibility = View.VISIBLE;
                        } else {
                            visibility = View.INVISIBLE;
                        }
                        backToTop.setVisibility(visibility);
                    }
                });
                fragmentList.add(fragment);
            }
            ViewPager2 vp = getViewBinding().vpPhotos;
            RecyclerView.Adapter adapter = vp.getAdapter();
            if (adapter != null) {
                // The pager and the navigator both need notifying, since each re-reads
                // fragments.size() only after notifyDataSetChanged.
                adapter.notifyDataSetChanged();
            }

            MagicIndicator indicator = getViewBinding().miPhotoType;
            indicator.getNavigator().notifyDataSetChanged();
            String defaultType = tabInfo.getDefault();
            if (defaultType != null) {
                Iterator<TabModel> iterator = tabInfo.getTabList().iterator();

                TabModel defaultTab = null;
                // The first tab whose type matches wins. Example: tabs of types A, B and C with
                // default B give index 1, so the pager opens on the second page without animation.
                // With no match, the pager keeps its current page, 0.
                while (iterator.hasNext()) {
                    TabModel tab = iterator.next();
                    if (Objects.equals(tab.getType(), defaultType)) {
                        defaultTab = tab;
                        break;
                    }
                }

                if (defaultTab != null) {
                    int index = tabInfo.getTabList().indexOf(defaultTab);
                    getViewBinding().vpPhotos.setCurrentItem(index, false);
                }
            }
        }

    }

    public static final class Companion {
        public Companion() {
        }
    }
}
