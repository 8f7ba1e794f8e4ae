package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrelio.zzfamily.base.BaseBindingViewHolder;

import kotlin.jvm.functions.Function3;

/**
 * A list row provider whose row is a view binding: getInflater makes the binding, convert fills it.
 */
public abstract class BaseBindingProvider<B extends ViewBinding, T> extends BaseItemProvider<T> {

    public abstract Function3<LayoutInflater, ViewGroup, Boolean, B> getInflater();

    public abstract void convert(BaseBindingViewHolder<B> helper, T item);

    /** The row comes from the binding, not from a layout id. */
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseBindingViewHolder<>(getInflater().invoke(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void convert(BaseViewHolder helper, T item) {
        convert((BaseBindingViewHolder<B>) helper, item);
    }
}
