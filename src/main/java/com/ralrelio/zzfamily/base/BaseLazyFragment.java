/*
 * Runs lazyLoad once, on the first onResume, instead of at creation. firstLoad is never set back
 * to true, so recreating the view does not load again; only a new fragment instance does.
 */
package com.ralrelio.zzfamily.base;

import java.util.HashMap;

public abstract class BaseLazyFragment extends BaseBindingFragment {

    public boolean firstLoad = true;
    public HashMap lazyViewCache;

    public abstract void lazyLoad();

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        this.clearViewCache();
    }

    public final boolean isFirstLoad() {
        return this.firstLoad;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (this.firstLoad) {
            this.firstLoad = false;
            this.lazyLoad();
        }
    }

    @Override
    public void clearViewCache() {
        HashMap cache = this.lazyViewCache;
        if (cache != null) {
            cache.clear();
        }
    }

}
