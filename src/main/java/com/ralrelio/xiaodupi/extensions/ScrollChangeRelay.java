/*
 * Passes each NestedScrollView scroll change, with its view and offsets unchanged, to every
 * listener that ScrollListenerRegistry returns.
 */
package com.ralrelio.xiaodupi.extensions;

import androidx.core.widget.NestedScrollView;

import unnamed.ScrollListenerRegistry;

public final class ScrollChangeRelay implements NestedScrollView.OnScrollChangeListener {
    public NestedScrollView scrollView;

    @Override
    public final void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Listeners are looked up by the scrollView field rather than by v, so that field decides
        // which listeners run.
        for (NestedScrollView.OnScrollChangeListener listener : ScrollListenerRegistry.getListeners(this.scrollView)) {
            listener.onScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY);
        }
    }
}
