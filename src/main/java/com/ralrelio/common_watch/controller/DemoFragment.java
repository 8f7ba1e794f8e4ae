/*
 * Defines a page named "demo" with layout id 0 that empties its optional view cache whenever its
 * view is destroyed.
 */
package com.ralrelio.common_watch.controller;

import com.ralrelio.common_watch.base.BaseCommonFragment;

import java.util.HashMap;

public final class DemoFragment extends BaseCommonFragment {
    public HashMap cache;

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public String getPageName() {
        return "demo";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    @Override
    public void clearViewCache() {
        // cache starts null and is not created here, hence the check.
        if (this.cache != null) {
            this.cache.clear();
        }

    }
}
