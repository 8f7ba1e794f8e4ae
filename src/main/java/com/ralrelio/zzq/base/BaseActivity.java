package com.ralrelio.zzq.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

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
     * While a match is under way, the screens running it handle the back key first.
     */
    @Override
    public void onBackPressed() {
        if (MatchStateTracker.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
