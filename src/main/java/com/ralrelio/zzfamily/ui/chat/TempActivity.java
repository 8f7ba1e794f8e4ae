/*
 * Test host screen that shows the conversation list. On startup it places a
 * ConversationListFragment into its flContainer. Its LayoutActivityTempBinding is inflated lazily
 * through TempActivityBindingInflater.
 */
package com.ralrelio.zzfamily.ui.chat;

import android.os.Bundle;

import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.base.BaseBindingActivity;
import com.ralrelio.zzfamily.databinding.LayoutActivityTempBinding;

import kotlin.reflect.KProperty;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

public final class TempActivity extends BaseBindingActivity {

    /**
     * Inflated on first getViewBinding call without locking, so it must be read on the main
     * thread.
     */
    public final Lazy binding$delegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, new TempActivityBindingInflater(this));
    public static final KProperty[] $$delegatedProperties;

    static {
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl bindingProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(TempActivity.class), "mBinding",
                "getMBinding()Lcom/ralrelio/zzfamily/databinding/LayoutActivityTempBinding;");
        Reflection.property1(bindingProperty);
        properties[0] = bindingProperty;
        $$delegatedProperties = properties;
    }

    @Override
    public LayoutActivityTempBinding getViewBinding() {
        Lazy delegate = this.binding$delegate;
        KProperty property = $$delegatedProperties[0];
        // Every call after the first returns the cached binding.
        return (LayoutActivityTempBinding) delegate.getValue();
    }

    @Override
    public void initViews(Bundle bundle) {
        // commit is asynchronous, so the fragment is attached on a later main-thread pass rather
        // than before initViews returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.flContainer, new ConversationListFragment()).commit();
    }
}
