/*
 * A fragment that only inflates the fragment_space layout and adds no behavior of its own. When
 * its view is destroyed, it empties viewCache if one was ever assigned.
 */
package com.ralrelio.zzq.main.result;

import com.ralrelio.zzq.base.BaseFragment;

import java.util.HashMap;

import unnamed.LayoutIds;

public final class SpaceFragment extends BaseFragment {
    public HashMap viewCache;

    @Override
    public int getLayoutId() {
        return LayoutIds.fragment_space;
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = viewCache;
        if (hashMap != null)
            hashMap.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}
