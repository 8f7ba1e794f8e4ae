/*
 * Binding-based variant of BaseActivity. getLayoutId returns -1, so the base onCreate skips
 * setContentView; the binding root then becomes the content view, and initViews runs once it is in
 * place.
 */
package com.ralrelio.zzfamily.base;

import android.os.Bundle;

import androidx.viewbinding.ViewBinding;

public abstract class BaseBindingActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return -1;
    }

    public abstract ViewBinding getViewBinding();
    public abstract void initViews(Bundle savedInstanceState);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getViewBinding().getRoot());
        initViews(savedInstanceState);
    }
}
