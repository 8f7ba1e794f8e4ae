package com.ralrelio.zzfamily.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.base.BaseBindingActivity;
import com.ralrelio.zzfamily.databinding.ActivityChatBinding;

import unnamed.fx1;
import unnamed.fz1;
import unnamed.is1;
import unnamed.jx1;
import unnamed.ks1;
import unnamed.ls1;
import unnamed.qx1;
import unnamed.xx1;

/**
 * Hosts a single ChatFragment for the conversation whose target id arrives in the "extraTargetId"
 * intent extra.
 */
public final class ChatActivity extends BaseBindingActivity {

    public final is1 binding$delegate = ks1.a(ls1.NONE, new ActivityBindingInflater(this));
    public static final fz1[] $$delegatedProperties;
    public static final Companion companion;

    public static final class Companion {
        public Companion() {
        }

        public Companion(fx1 marker) {
            this();
        }

        /**
         * Launch entry point. The target id travels as the "extraTargetId" extra, and initViews
         * reads it back under the same key.
         */
        public final void start(Context context, String targetId) {
            jx1.b(context, "context");
            jx1.b(targetId, "targetId");
            Intent intent = new Intent(context, ChatActivity.class);
            intent.putExtra("extraTargetId", targetId);
            context.startActivity(intent);
        }
    }

    static {
        fz1[] properties = new fz1[1];
        qx1 bindingProperty = new qx1(xx1.a(ChatActivity.class), "mBinding",
                "getMBinding()Lcom/ralrelio/zzfamily/databinding/ActivityChatBinding;");
        xx1.a(bindingProperty);
        properties[0] = bindingProperty;
        $$delegatedProperties = properties;
        companion = new Companion(null);
    }

    @Override
    public ActivityChatBinding getViewBinding() {
        is1 delegate = this.binding$delegate;
        fz1 property = $$delegatedProperties[0];
        return (ActivityChatBinding) delegate.getValue();
    }

    @Override
    public void initViews(Bundle bundle) {
        String string = getIntent().getStringExtra("extraTargetId");
        // A launch without the extra still opens the chat, using an empty target id instead of
        // null.
        if (string == null) {
            string = "";
        }
        // commitNow attaches the fragment synchronously, so it is in place before initViews
        // returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.flFragment, new ChatFragment(string)).commitNow();
    }
}
