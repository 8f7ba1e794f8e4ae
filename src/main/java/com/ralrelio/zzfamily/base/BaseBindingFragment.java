/*
 * Fragment base whose view is the root of getViewBinding(), with getLayoutId returning -1;
 * onDestroyView empties the cache map through clearViewCache.
 */
package com.ralrelio.zzfamily.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import java.util.HashMap;

public abstract class BaseBindingFragment extends BaseFragment {

    public HashMap viewCache;

    @Override
    public int getLayoutId() {
        return -1;
    }

    public abstract ViewBinding getViewBinding();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflater and container are unused, so getViewBinding must return a binding that is
        // already inflated.
        return getViewBinding().getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        this.clearViewCache();
    }

    @Override
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

}
