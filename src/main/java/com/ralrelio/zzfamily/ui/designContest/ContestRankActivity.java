/*
 * Shows a design contest's ranking split into zones, with one page per zone. initViews injects the
 * contest_id and is_past_contest extras, builds the views around an empty fragments list shared by
 * the title navigator and the ViewPager2 adapter, and then requests the initial rank data. On
 * success RankLoadedCallback stores the model in rankModel, and bindModel fills the header,
 * creates one ContestRankListFragment per zone and notifies both adapters. The zone titles, the
 * award dialog and the past-contest navigation read rankModel again later; that navigation reopens
 * this route with the previous contest id.
 */
package com.ralrelio.zzfamily.ui.designContest;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.ralrelio.common_watch.utils.zzrouter.ZZRouter;
import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.base.BaseBindingActivity;
import com.ralrelio.zzfamily.databinding.ActivityContestRankBinding;
import com.ralrelio.zzfamily.extensions.ExtensionsKt;
import com.ralrelio.zzfamily.model.designContest.RankInitialDataModel;
import com.ralrelio.zzfamily.model.designContest.ZoneModel;
import com.ralrelio.zzfamily.view.DPButton;
import com.ralrelio.zzfamily.view.contestRank.RankAreaView;
import com.ralrelio.zzfamily.view.dialog.ZZFamilyCommonImageDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import unnamed.ApiCallBuilder;
import unnamed.ApiHolder;
import unnamed.ClickGuard;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.collections.MapsKt;
import unnamed.IndicatorBinder;
import kotlin.TuplesKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import unnamed.ScreenUtils;
import unnamed.SoundManager;
import kotlin.Unit;

@Route(path = "/zzfamily/contestRank")
public final class ContestRankActivity extends BaseBindingActivity implements AndroidFragmentApplication.Callbacks {
    /**
     * Holds the one property reference for the binding, filled in the static block; getViewBinding
     * indexes it but takes the binding from the lazy.
     */
    public static final KProperty[] delegatedProperties;
    @Autowired(name = "contest_id")
    public String contestId = "";
    /**
     * LazyThreadSafetyMode.NONE means no synchronization; the first getViewBinding call inflates
     * the layout and later calls return the same binding.
     */
    public final Lazy binding$delegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, new BindingInitializer(this));
    /**
     * Empty until bindModel appends one fragment per zone; both adapters take their counts from
     * this list, so the pager and the titles are empty before data arrives.
     */
    public final List<ContestRankListFragment> fragments = new ArrayList<>();
    /**
     * Null until the rank request succeeds; every reader falls back to an empty value while it is
     * null.
     */
    public RankInitialDataModel rankModel;
    @Autowired(name = "is_past_contest")
    public boolean isPastContest;

    /**
     * Builds one title view per fragment, named after the zone at the same position; tapping a
     * title plays the button sound and moves the pager to that page.
     */
    class RankAreaNavigatorAdapter extends CommonNavigatorAdapter {
        RankAreaNavigatorAdapter() {
        }

        @Override
        public int getCount() {
            return ContestRankActivity.this.fragments.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, int position) {
            RankAreaView rankAreaView = new RankAreaView(ContestRankActivity.this, null, 0);
            List<ZoneModel> zoneList;
            ZoneModel zone;
            String name;
            RankInitialDataModel rankModel = ContestRankActivity.this.rankModel;
            // Any missing link gives an empty title, e.g. position 2 with a two-zone list makes
            // getOrNull return null and the name becomes an empty string.
            if (rankModel == null || (zoneList = rankModel.getZoneList()) == null
                    || (zone = CollectionsKt.getOrNull(zoneList, position)) == null || (name = zone.getName()) == null) {
                name = "";
            }
            rankAreaView.setText(name);
            rankAreaView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (!ClickGuard.onClick(v)) {
                        SoundManager.getInstance().playSound(R.raw.button);
                        // Jumps without smooth scrolling; swiping is disabled in setupViews, so
                        // these taps are how the user changes zone.
                        ContestRankActivity.this.getViewBinding().vpRank.setCurrentItem(position, false);
                    }
                }
            });
            return rankAreaView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            return null;
        }
    }

    /**
     * Serves pages straight from the shared fragments list by position; the count changes only
     * after bindModel appends fragments and calls notifyDataSetChanged.
     */
    class RankPagerAdapter extends FragmentStateAdapter {
        RankPagerAdapter(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public Fragment createFragment(int position) {
            return (Fragment) ContestRankActivity.this.fragments.get(position);
        }

        @Override
        public int getItemCount() {
            return ContestRankActivity.this.fragments.size();
        }
    }

    /**
     * Has no members; the static block creates one instance.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    class BackClickListener implements View.OnClickListener {
        BackClickListener() {
        }

        @Override
        public void onClick(View v) {
            if (!ClickGuard.onClick(v)) {
                ContestRankActivity.this.finish();
            }
        }
    }

    /**
     * Opens the award-image dialog; the click area is disabled until bindModel enables it.
     */
    class QuestionMarkClickListener implements View.OnClickListener {
        QuestionMarkClickListener() {
        }

        @Override
        public void onClick(View v) {
            if (!ClickGuard.onClick(v)) {
                ContestRankActivity.this.showAwardDialog();
            }
        }
    }

    /**
     * Opens the previous contest's ranking; bindModel makes this button visible only when the
     * model has a non-empty previousId.
     */
    class LastContestClickListener implements View.OnClickListener {
        LastContestClickListener() {
        }

        @Override
        public void onClick(View v) {
            if (!ClickGuard.onClick(v)) {
                ContestRankActivity.this.navigatePastContest();
            }
        }
    }

    /**
     * Success handler for the rank request; rankModel is stored before bindModel so the title
     * adapter, which bindModel notifies, already sees the zone names.
     */
    final class RankLoadedCallback extends Lambda implements Function1 {
        public RankLoadedCallback() {
            super(1);
        }

        public final void invoke(RankInitialDataModel it) {
            Intrinsics.checkNotNullParameter(it, "it");
            ContestRankActivity.this.rankModel = it;
            ContestRankActivity.this.bindModel(it);
        }

        /**
         * Untyped Function1 entry point that casts its argument to RankInitialDataModel and
         * returns Unit.
         */
        @Override
        public Object invoke(Object o) {
            invoke((RankInitialDataModel) o);
            return Unit.INSTANCE;
        }
    }

    /** The rank fragments' skeleton scenes take their own exit, so none reaches this screen. */
    @Override
    public void exit() {
    }

    @Override
    public ActivityContestRankBinding getViewBinding() {
        Lazy lazy = this.binding$delegate;
        KProperty kProperty = delegatedProperties[0];
        return (ActivityContestRankBinding) lazy.getValue();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Injection comes first so contestId and isPastContest hold the extras before loadRankData
        // and bindModel read them; setupViews runs before the request so both adapters exist when
        // bindModel notifies them.
        ARouter.getInstance().inject(this);
        setupViews();
        loadRankData();
    }

    public final void loadRankData() {
        // The only parameter is contest_id, which is an empty string when no extra was passed.
        Map params = MapsKt.mapOf(TuplesKt.to("contest_id", contestId));
        ApiCallBuilder<RankInitialDataModel> rankInitialData = ApiHolder.Companion.getInstance().getApi().getRankInitialData(params);
        rankInitialData.setShowLoading(true);
        rankInitialData.setOnSuccess(new RankLoadedCallback());
        rankInitialData.bindActivity(this);
    }

    public final void setupViews() {
        ConstraintLayout rootView;
        ConstraintSet set;
        // On tablets the titles get larger text and the top background is held to a 1410:240
        // width-to-height ratio, e.g. an image 1410 px wide is 240 px tall.
        if (ScreenUtils.isTablet()) {
            TextView tvTitleLabel = getViewBinding().tvTitleLabel;
            Intrinsics.checkNotNullExpressionValue(tvTitleLabel, "mBinding.tvTitleLabel");
            tvTitleLabel.setTextSize(15.0f);
            TextView tvTitle = getViewBinding().tvTitle;
            Intrinsics.checkNotNullExpressionValue(tvTitle, "mBinding.tvTitle");
            tvTitle.setTextSize(24.0f);
            ActivityContestRankBinding mBinding = getViewBinding();
            Intrinsics.checkNotNullExpressionValue(mBinding, "mBinding");
            rootView = mBinding.getRoot();
            Intrinsics.checkNotNullExpressionValue(rootView, "mBinding.root");
            set = new ConstraintSet();
            // clone copies the root's current constraints, so only the ratio changes when applyTo
            // writes them back.
            set.clone(rootView);
            set.setDimensionRatio(R.id.ivTopBackground, "1410:240");
            set.applyTo(rootView);
        }
        getViewBinding().backButton.setOnClickListener(new BackClickListener());
        getViewBinding().sbQuestionMarkClickArea.setOnClickListener(new QuestionMarkClickListener());
        DPButton sbQuestionMarkClickArea = getViewBinding().sbQuestionMarkClickArea;
        Intrinsics.checkNotNullExpressionValue(sbQuestionMarkClickArea, "mBinding.sbQuestionMarkClickArea");
        // Disabled until data arrives; bindModel enables it together with showing the question
        // mark.
        sbQuestionMarkClickArea.setEnabled(false);
        getViewBinding().sbLastContest.setOnClickListener(new LastContestClickListener());
        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setAdapter(new RankAreaNavigatorAdapter());
        MagicIndicator miRankArea = getViewBinding().miRankArea;
        Intrinsics.checkNotNullExpressionValue(miRankArea, "mBinding.miRankArea");
        miRankArea.setNavigator(navigator);
        ViewPager2 vpRank = getViewBinding().vpRank;
        Intrinsics.checkNotNullExpressionValue(vpRank, "mBinding.vpRank");
        ExtensionsKt.bindPageChangeCallback(navigator, vpRank);
        IndicatorBinder.bind(navigator);
        ViewPager2 vpRank2 = getViewBinding().vpRank;
        Intrinsics.checkNotNullExpressionValue(vpRank2, "mBinding.vpRank");
        vpRank2.setAdapter(new RankPagerAdapter(this));
        ViewPager2 vpRank3 = getViewBinding().vpRank;
        Intrinsics.checkNotNullExpressionValue(vpRank3, "mBinding.vpRank");
        // With swiping disabled, zones change only through title taps.
        vpRank3.setUserInputEnabled(false);
    }

    public final void bindModel(RankInitialDataModel model) {
        String text;
        View sbLastContest = getViewBinding().sbLastContest;
        Intrinsics.checkNotNullExpressionValue(sbLastContest, "mBinding.sbLastContest");
        CharSequence previousId = model.getPreviousId();
        // INVISIBLE rather than GONE keeps the button's space in the layout when there is no
        // previous contest.
        if (!(previousId == null || previousId.length() == 0)) {
            sbLastContest.setVisibility(View.VISIBLE);
        } else {
            sbLastContest.setVisibility(View.INVISIBLE);
        }
        TextView tvTitleLabel = getViewBinding().tvTitleLabel;
        Intrinsics.checkNotNullExpressionValue(tvTitleLabel, "mBinding.tvTitleLabel");
        if ((text = model.getSubhead()) == null) {
            text = "主题";
        }
        tvTitleLabel.setText(text);
        View sbQuestionMark = getViewBinding().sbQuestionMark;
        Intrinsics.checkNotNullExpressionValue(sbQuestionMark, "mBinding.sbQuestionMark");
        sbQuestionMark.setVisibility(View.VISIBLE);
        DPButton sbQuestionMarkClickArea = getViewBinding().sbQuestionMarkClickArea;
        Intrinsics.checkNotNullExpressionValue(sbQuestionMarkClickArea, "mBinding.sbQuestionMarkClickArea");
        sbQuestionMarkClickArea.setEnabled(true);
        // text held the subhead until now and is reused here for the title, so the value passed to
        // every fragment below is the title, or an empty string when it is missing.
        if ((text = model.getTitle()) == null) {
            text = "";
        }
        TextView tvTitle = getViewBinding().tvTitle;
        Intrinsics.checkNotNullExpressionValue(tvTitle, "mBinding.tvTitle");
        tvTitle.setText(text);
        // For a past contest selfJoined is forced to true on the model itself, so every fragment
        // below receives joined as true.
        if (this.isPastContest) {
            model.setSelfJoined(Boolean.valueOf(true));
        }
        Iterable<ZoneModel> zoneList = model.getZoneList();
        if (zoneList != null) {
            Iterator<ZoneModel> iterator = zoneList.iterator();
            int index = 0;
            while (iterator.hasNext()) {
                ZoneModel zoneModel = iterator.next();
                int position = index;
                index += 1;
                // Guard on the running index; position turns negative only after more than
                // Integer.MAX_VALUE zones.
                if (position < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                ContestRankListFragment.Companion companion = ContestRankListFragment.Companion;
                String type = zoneModel.getType();
                String contestId = this.contestId;
                String extraInfo = model.getExtraInfo();
                if (extraInfo == null) {
                    extraInfo = "";
                }
                String background = model.getBackground();
                Boolean isSelfJoined = model.isSelfJoined();
                // A null flag counts as false, here and for isSelfRanked.
                boolean joined = isSelfJoined != null ? isSelfJoined.booleanValue() : false;
                Boolean isSelfRanked = model.isSelfRanked();
                boolean ranked = isSelfRanked != null ? isSelfRanked.booleanValue() : false;
                // True unless this is a diy contest without a DIY wardrobe: type "diy" with
                // havingDiyWardrobe null or false gives false, and any other type gives true.
                boolean selfAddedWardrobe = !Intrinsics.areEqual(model.getType(), "diy") || Intrinsics.areEqual(model.getHavingDiyWardrobe(), Boolean.valueOf(true));
                Integer minDiyWardrobeCount = model.getMinDiyWardrobeCount();
                // Only the first zone's fragment receives the model's entries and the others get
                // null; a null minimum DIY wardrobe count becomes 0.
                this.fragments.add(companion.newInstance(type, contestId, text, extraInfo, background, joined, ranked, selfAddedWardrobe, minDiyWardrobeCount != null ? minDiyWardrobeCount.intValue() : 0, position == 0 ? model.getEntries() : null));
            }
        }
        ViewPager2 vpRank = getViewBinding().vpRank;
        Intrinsics.checkNotNullExpressionValue(vpRank, "mBinding.vpRank");
        // Keeps every page alive: three zones give a limit of 3, and no zones give -1, the
        // ViewPager2 default, because ViewPager2 rejects a limit of 0.
        Integer size = this.fragments.size();
        if (size <= 0) {
            size = null;
        }
        vpRank.setOffscreenPageLimit(size != null ? size.intValue() : -1);
        MagicIndicator miRankArea = getViewBinding().miRankArea;
        Intrinsics.checkNotNullExpressionValue(miRankArea, "mBinding.miRankArea");
        // The navigator and the pager adapter both need notifying, otherwise the titles and the
        // pages keep the empty count from setupViews.
        miRankArea.getNavigator().notifyDataSetChanged();
        ViewPager2 vpRank2 = getViewBinding().vpRank;
        Intrinsics.checkNotNullExpressionValue(vpRank2, "mBinding.vpRank");
        RecyclerView.Adapter adapter = vpRank2.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public final void navigatePastContest() {
        String previousId;
        ZZRouter.RouterDestination destination = ZZRouter.INSTANCE.build("/zzfamily/contestRank");
        RankInitialDataModel rankModel = this.rankModel;
        // Falls back to an empty id when no model has loaded; the button that calls this is
        // visible only for a non-empty previousId.
        if (rankModel == null || (previousId = rankModel.getPreviousId()) == null) {
            previousId = "";
        }
        // Opens this same route flagged as past, so the screen it opens forces joined on its
        // fragments.
        destination.withString("contest_id", previousId).withBoolean("is_past_contest", true).navigate();
    }

    public final void showAwardDialog() {
        RankInitialDataModel rankModel = this.rankModel;
        List<String> awardImages;
        // An empty list is used when there is no model or no image list, so the dialog is always
        // given a non-null list.
        if (rankModel == null || (awardImages = rankModel.getAwardImages()) == null) {
            awardImages = new ArrayList<>();
        }
        new ZZFamilyCommonImageDialog(this, awardImages).show();
    }

    static {
        // Builds the mBinding property reference with the getViewBinding signature, registers it
        // through Reflection.property1 and stores it as delegatedProperties[0].
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl property = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ContestRankActivity.class), "mBinding",
                "getViewBinding()Lcom/ralrelio/zzfamily/databinding/ActivityContestRankBinding;");
        Reflection.property1(property);
        properties[0] = property;
        delegatedProperties = properties;
        new Companion(null);
    }
}
