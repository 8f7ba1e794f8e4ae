/*
 * Looks up four views in the fragment's inflated layout, stores them in the fragment's fields, and
 * clears those fields again on unbind. The constructor sets up the base binding first, keeps the
 * fragment in target, and then fills the fields. unbind must run at most once: a second call finds
 * target null and throws.
 */
package com.ralrelio.xiaodupi.main.collection;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.ralrelio.xiaodupi.base.BaseFragment_ViewBinding;

import unnamed.ViewIds2;

public final class ZZCollectionFragment_ViewBinding extends BaseFragment_ViewBinding {
    public ZZCollectionFragment target;

    @UiThread
    public ZZCollectionFragment_ViewBinding(ZZCollectionFragment target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredView throws if the id is absent from source, so a layout missing any of
        // these ids fails while the binding is built rather than on first use.
        target.viewClick = Utils.findRequiredView(source, ViewIds2.viewClick, "field 'viewClick'");
        target.recyclerView = Utils.findRequiredViewAsType(source, ViewIds2.rv_list, "field 'recyclerView'", RecyclerView.class);
        target.errorView = Utils.findRequiredViewAsType(source, ViewIds2.errorView, "field 'errorView'", TextView.class);
        target.rvFloatGiftBag = Utils.findRequiredViewAsType(source, ViewIds2.rvFloatGiftBag, "field 'rvFloatGiftBag'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ZZCollectionFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewClick = null;
        target.recyclerView = null;
        target.errorView = null;
        target.rvFloatGiftBag = null;

        super.unbind();
    }
}
