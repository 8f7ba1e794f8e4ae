/*
 * Recycler view holder that uses a ViewBinding's root as its item view and keeps the binding for
 * typed access to that view's children.
 */
package com.ralrelio.zzfamily.base;

import androidx.viewbinding.ViewBinding;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public final class BaseBindingViewHolder<T extends ViewBinding> extends BaseViewHolder {

    public final T binding;

    public BaseBindingViewHolder(T viewBinding){
        super(viewBinding.getRoot());
        this.binding = viewBinding;
    }

    public final T binding(){
        return this.binding;
    }

}
