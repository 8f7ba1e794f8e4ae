/*
 * Opens one memory course. The router injects the course id and default tab from the launching
 * intent, then onCreate wires the back button and requests the course detail for that id. When the
 * response arrives, its type picks which fragment fills the flFragment container: an open course
 * gets the normal detail fragment, an unopened one gets the NP fragment, and every other type gets
 * the daily detail fragment. loadFragmentById repeats the request and always shows the normal
 * fragment. Views are looked up through a per-activity cache.
 */
package com.ralrelio.zzfamily.ui.memory;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.base.BaseActivity;
import com.ralrelio.zzfamily.base.BaseFragment;
import com.ralrelio.zzfamily.model.memory.MemoryDetailInfo;
import com.ralrelio.zzfamily.model.memory.MemoryDetailNPInfo;
import com.ralrelio.zzfamily.model.memory.MemoryDetailOpenInfo;
import com.ralrelio.zzfamily.view.ScaleButton;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.ApiCallBuilder;
import unnamed.ApiHolder;
import unnamed.ClickGuard;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import unnamed.ViewIdResources;

/**
 * 记忆课详情页
 */
@Route(path = "/zzfamily/memoryDetail")
public final class MemoryDetailActivity extends BaseActivity {

    /**
     * Filled from the course_id extra by the generated injector. It stays empty when the extra is
     * absent, and it is sent as course_id in each detail request.
     */
    @Autowired(name = "course_id")
    public String courseId = "";

    /**
     * Passed to the open and daily fragments to choose their first tab; the NP fragment does not
     * receive it.
     */
    @Autowired(name = "default_tab_type")
    public String defaultTabType = "";

    /**
     * Created lazily by findCachedView; maps boxed view ids to the views found for them.
     */
    public HashMap viewCache;

    static {
        new MemoryDetailActivity.Companion(null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_memory_detail;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Injection must run before loadCourseDetail, otherwise courseId is still the empty
        // default when the request map is built.
        ARouter.getInstance().inject(this);
        setupBackButton();
        loadCourseDetail();
    }

    @Override
    public boolean needsAgreement() {
        return false;
    }

    /**
     * Finishes the activity on a back press unless ClickGuard returns true, in which case the
     * click is dropped.
     */
    public final void setupBackButton() {
        ((ScaleButton) findCachedView(ViewIdResources.sbBack)).setOnClickListener((view) -> {
            if (ClickGuard.onClick(view)) {
                return;
            }
            finish();
        });
    }

    /**
     * Requests the course detail with the loading flag set and registers a handler that swaps in
     * the fragment matching the response type.
     */
    public final void loadCourseDetail() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("course_id", courseId);
        ApiCallBuilder<MemoryDetailInfo> courseDetail = ApiHolder.Companion.getInstance().getApi().getCourseDetail(map);
        courseDetail.setShowLoading(true);
        // One-argument Kotlin lambda: invoke casts its argument, forwards it to handle and returns
        // Unit as Function1 requires.
        class CourseDetailHandler extends Lambda implements Function1 {
            public CourseDetailHandler() {
                super(1);
            }

            public final void handle(MemoryDetailInfo info) {
                Intrinsics.checkParameterIsNotNull(info, "it");
                String type = info.getType();
                // The hash switch only narrows the candidate and equals confirms it. A type whose
                // hash matches but whose text differs falls through the later case check into
                // default.
                switch(type.hashCode()) {
                    case 3417674: {
                        if (type.equals("open")) {
                            MemoryDetailFragment.Companion factory = MemoryDetailFragment.Companion;
                            String courseId = MemoryDetailActivity.this.courseId;
                            MemoryDetailOpenInfo openInfo = info.getMemoryDetailOpenInfo();
                            // A missing open payload throws a NullPointerException instead of
                            // building a fragment.
                            if (openInfo == null) {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                            String defaultTabType = MemoryDetailActivity.this.defaultTabType;
                            BaseFragment fragment = factory.newInstance(courseId, "normal", openInfo, defaultTabType);
                            FragmentTransaction transaction = MemoryDetailActivity.this.getSupportFragmentManager().beginTransaction();
                            // commitNowAllowingStateLoss replaces the container's fragment
                            // synchronously and does not throw if the activity state was already
                            // saved.
                            transaction.replace(R.id.flFragment, fragment).commitNowAllowingStateLoss();
                            return;
                        }
                    }
                    case -295892944: {
                        if (type.equals("un_open")) {
                            MemoryDetailNPFragment.Companion factory = MemoryDetailNPFragment.Companion;
                            String courseId = MemoryDetailActivity.this.courseId;
                            MemoryDetailNPInfo npInfo = info.getMemoryDetailNpInfo();
                            if (npInfo == null) {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                            BaseFragment npFragment = factory.newInstance(courseId, npInfo);
                            FragmentTransaction transaction = MemoryDetailActivity.this.getSupportFragmentManager().beginTransaction();
                            transaction.replace(R.id.flFragment, npFragment).commitNowAllowingStateLoss();
                            return;
                        }
                    }
                    // Any type other than open or un_open reads the daily payload and shows the
                    // same detail fragment in daily mode, with the default tab.
                    default: {
                        MemoryDetailFragment.Companion factory = MemoryDetailFragment.Companion;
                        String courseId = MemoryDetailActivity.this.courseId;
                        MemoryDetailOpenInfo dailyInfo = info.getMemoryDetailDailyInfo();
                        if (dailyInfo == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        String defaultTabType = MemoryDetailActivity.this.defaultTabType;
                        BaseFragment fragment = factory.newInstance(courseId, "daily", dailyInfo, defaultTabType);
                        FragmentTransaction transaction = MemoryDetailActivity.this.getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.flFragment, fragment).commitNowAllowingStateLoss();
                    }
                }
            }

            public Object invoke(Object info) {
                handle((MemoryDetailInfo)info);
                return Unit.INSTANCE;
            }
        }

        courseDetail.setOnSuccess(new CourseDetailHandler());
        courseDetail.bindActivity(this);
    }

    // View Extensions
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        View view = (View)viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }

        return view;
    }

    /**
     * Requests the detail for the activity's courseId. On success it always shows the normal
     * detail fragment, built from the open payload with the given id and no default tab, whatever
     * type the response has.
     */
    public final void loadFragmentById(String id) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        Map<String, Object> hashMap = new LinkedHashMap<>();
        hashMap.put("course_id", courseId);
        ApiCallBuilder<MemoryDetailInfo> courseDetail = ApiHolder.Companion.getInstance().getApi().getCourseDetail(hashMap);
        courseDetail.setShowLoading(true);
        class CourseDetailOpenHandler extends Lambda implements Function1 {
            public CourseDetailOpenHandler() {
                super(1);
            }

            public final void handle(MemoryDetailInfo info) {
                Intrinsics.checkParameterIsNotNull(info, "it");
                FragmentTransaction transaction = MemoryDetailActivity.this.getSupportFragmentManager().beginTransaction();
                MemoryDetailFragment.Companion factory = MemoryDetailFragment.Companion;
                MemoryDetailInfo detailInfo = info;
                String courseId = id;
                MemoryDetailOpenInfo memoryDetailOpenInfo = detailInfo.getMemoryDetailOpenInfo();
                if (memoryDetailOpenInfo == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                transaction.replace(R.id.flFragment, factory.newInstance(courseId, "normal", memoryDetailOpenInfo, null)).commitNowAllowingStateLoss();
            }

            public Object invoke(Object info) {
                handle((MemoryDetailInfo)info);
                return Unit.INSTANCE;
            }
        }

        courseDetail.setOnSuccess(new CourseDetailOpenHandler());
        courseDetail.bindActivity(this);
    }

    /**
     * Holder with a no-argument constructor and a marker-taking one that delegates to it; the
     * static initializer creates one instance.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
