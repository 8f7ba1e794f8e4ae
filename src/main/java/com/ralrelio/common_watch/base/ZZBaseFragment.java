/*
 * Reports page start and end to PageTracker around onStart and onStop, keyed by the class simple
 * name plus getPageName(), and empties viewCache when the view is destroyed.
 */
package com.ralrelio.common_watch.base;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

import unnamed.PageTracker;

public abstract class ZZBaseFragment extends Fragment {
    /**
     * Checked separately in onStart and onStop, so a return value that changes between them leaves
     * a start without an end, or the reverse.
     */
    public boolean isPageTrackingEnabled() {
        return true;
    }

    public abstract String getPageName();
    public final void startPageTrack() {
        PageTracker.getInstance().trackPage(this.getClass().getSimpleName(), true, this.getPageName());
    }

    public final void endPageTrack() {
        PageTracker.getInstance().trackPage(this.getClass().getSimpleName(), false, this.getPageName());
    }

    @Override
    public void onStart() {
        super.onStart();
        if (isPageTrackingEnabled()) {
            this.startPageTrack();
        }

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (isPageTrackingEnabled()) {
            this.endPageTrack();
        }
    }

    /**
     * Null until assigned elsewhere; clearViewCache empties the map but keeps the instance.
     */
    public HashMap viewCache;

    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }


}
