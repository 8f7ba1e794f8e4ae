package com.ralrelio.zzq.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralrelio.common_watch.base.BaseCommonActivity;

import unnamed.MatchStateTracker;

/**
 * Base of zzq's activities: the common activity (content view, swipe back, EventBus registration)
 * with the views bound by ButterKnife. A root page (the home with nothing over it) closes with a
 * swipe; other pages (the splash, the home with fragments over it) keep the activity's swipe off.
 */
public abstract class BaseActivity extends BaseCommonActivity {
    public Unbinder unbinder;

    public boolean rootPage = true;

    public boolean isRootPage() {
        return rootPage;
    }

    public void setRootPage(boolean rootPage) {
        this.rootPage = rootPage;
        setSwipeGestureEnabled(rootPage);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);
    }

    /**
     * While a match is under way, the screens running it handle the back key first; then the pages
     * shown, from the top down, may take it.
     */
    @Override
    public void onBackPressed() {
        if (MatchStateTracker.onBackPressed()) {
            return;
        }
        List<BaseFragment> pages = shownPages(getSupportFragmentManager(), new ArrayList<>());
        for (int i = pages.size() - 1; i >= 0; i--) {
            if (pages.get(i).onBackPressed()) {
                return;
            }
        }
        super.onBackPressed();
    }

    /**
     * An intent delivered to this activity again (e.g. the reply of the watch's authorization)
     * goes to its pages.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        for (BaseFragment page : shownPages(getSupportFragmentManager(), new ArrayList<>())) {
            page.handleIntent(intent);
        }
    }

    /** The zzq pages shown in this activity (nested hosts included), bottom first. */
    private static List<BaseFragment> shownPages(FragmentManager manager, List<BaseFragment> out) {
        for (Fragment fragment : manager.getFragments()) {
            if (!fragment.isAdded() || fragment.isHidden()) {
                continue;
            }
            if (fragment instanceof BaseFragment) {
                out.add((BaseFragment) fragment);
            }
            shownPages(fragment.getChildFragmentManager(), out);
        }
        return out;
    }

    @Override
    public void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
