package com.ralrelio.zzfamily.ui.chat;

import android.os.Bundle;

import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.base.BaseBindingActivity;
import com.ralrelio.zzfamily.databinding.LayoutActivityTempBinding;

import unnamed.fz1;
import unnamed.is1;
import unnamed.ks1;
import unnamed.ls1;
import unnamed.qx1;
import unnamed.xx1;

/**
 * Hosts a ConversationListFragment in flContainer. Unlike ChatActivity, it reads no intent extras.
 */
public final class TempActivity extends BaseBindingActivity {

    public final is1 binding$delegate = ks1.a(ls1.NONE, new TempActivityBindingInflater(this));
    public static final fz1[] $$delegatedProperties;

    static {
        fz1[] properties = new fz1[1];
        qx1 bindingProperty = new qx1(xx1.a(TempActivity.class), "mBinding",
                "getMBinding()Lcom/ralrelio/zzfamily/databinding/LayoutActivityTempBinding;");
        xx1.a(bindingProperty);
        properties[0] = bindingProperty;
        $$delegatedProperties = properties;
    }

    @Override
    public LayoutActivityTempBinding getViewBinding() {
        is1 delegate = this.binding$delegate;
        fz1 property = $$delegatedProperties[0];
        return (LayoutActivityTempBinding) delegate.getValue();
    }

    @Override
    public void initViews(Bundle bundle) {
        // Plain commit is asynchronous, so the fragment may not be attached yet when initViews
        // returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.flContainer, new ConversationListFragment()).commit();
    }
}
