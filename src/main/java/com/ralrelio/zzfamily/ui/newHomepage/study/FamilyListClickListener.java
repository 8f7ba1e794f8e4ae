/*
 * Shared click handler that opens the family list as a sub-fragment of the main watch fragments
 * route.
 */
package com.ralrelio.zzfamily.ui.newHomepage.study;

import android.view.View;

import com.ralrelio.common_watch.utils.zzrouter.ZZRouter;

import unnamed.ClickGuard;

public final class FamilyListClickListener implements View.OnClickListener {
    public static final FamilyListClickListener INSTANCE = new FamilyListClickListener();

    @Override
    public final void onClick(View view) {
        // When ClickGuard.onClick returns true, the click is dropped.
        if (ClickGuard.onClick(view)) {
            return;
        }
        ZZRouter.INSTANCE.build("/zzfamily/MainWatchFragments").withSubFragment("/friend/FamilyList").navigate();
    }
}
