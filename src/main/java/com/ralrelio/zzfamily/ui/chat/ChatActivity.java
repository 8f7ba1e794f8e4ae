/*
 * Hosts one chat conversation in a single-pane activity. A caller opens it through
 * Companion.start, which stores the target id as an intent extra. initViews reads that extra back
 * and places a ChatFragment for that id into the flFragment container. The layout comes from a
 * lazily inflated ActivityChatBinding.
 */
package com.ralrelio.zzfamily.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.base.BaseBindingActivity;
import com.ralrelio.zzfamily.databinding.ActivityChatBinding;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.reflect.KProperty;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

public final class ChatActivity extends BaseBindingActivity {

    /**
     * Inflation is deferred until getViewBinding is first called. NONE mode skips locking, so the
     * binding must only be read on the main thread.
     */
    public final Lazy binding$delegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ActivityBindingInflater(this));
    public static final KProperty[] $$delegatedProperties;
    public static final Companion companion;

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Both arguments are checked and a null throws before any Intent is built. The extra key
         * must match the one initViews reads.
         */
        public final void start(Context context, String targetId) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(targetId, "targetId");
            Intent intent = new Intent(context, ChatActivity.class);
            intent.putExtra("extraTargetId", targetId);
            context.startActivity(intent);
        }
    }

    static {
        KProperty[] properties = new KProperty[1];
        // Holds a reflective descriptor of the binding property for the delegate table.
        // getViewBinding reads slot 0 but returns the lazy value without using it.
        PropertyReference1Impl bindingProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ChatActivity.class), "mBinding",
                "getMBinding()Lcom/ralrelio/zzfamily/databinding/ActivityChatBinding;");
        Reflection.property1(bindingProperty);
        properties[0] = bindingProperty;
        $$delegatedProperties = properties;
        companion = new Companion(null);
    }

    @Override
    public ActivityChatBinding getViewBinding() {
        // Returns the same cached binding on every call after the first.
        Lazy delegate = this.binding$delegate;
        KProperty property = $$delegatedProperties[0];
        return (ActivityChatBinding) delegate.getValue();
    }

    @Override
    public void initViews(Bundle bundle) {
        // A missing extra becomes an empty target id, so the fragment is still created rather than
        // failing on null.
        String string = getIntent().getStringExtra("extraTargetId");
        if (string == null) {
            string = "";
        }
        // replace drops any fragment already in the container. commitNow runs the transaction
        // synchronously, so the fragment is attached before initViews returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.flFragment, new ChatFragment(string)).commitNow();
    }
}
