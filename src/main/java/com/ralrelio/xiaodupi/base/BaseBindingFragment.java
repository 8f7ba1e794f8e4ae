/*
 * Fragment base that builds its view from a generated ViewBinding instead of a layout id.
 * getLayoutId returns -1, and createContentView hands back the binding root. Subclasses supply the
 * inflate function, and getBinding returns the binding once onCreateView has run.
 */
package com.ralrelio.xiaodupi.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import java.util.HashMap;

import kotlin.jvm.functions.Function3;

public abstract class BaseBindingFragment<B extends ViewBinding> extends BaseFragment {
    public B binding;
    public HashMap cachedViews;

    public abstract Function3<LayoutInflater, ViewGroup, Boolean, B> getBindingInflater();

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup viewGroup) {
        return binding.getRoot();
    }

    public final B getBinding() {
        return binding;
    }

    @Override
    public int getLayoutId() {
        return -1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // binding is set before super.onCreateView so that createContentView, which reads
        // binding.getRoot(), finds it non-null if it is called from there. Passing false leaves
        // attaching the root to the fragment framework.
        binding = getBindingInflater().invoke(inflater, container, false);
        contentView = binding.getRoot();

        super.onCreateView(inflater, container, savedInstanceState);
        return contentView;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        if (cachedViews != null) cachedViews.clear();
    }
}
