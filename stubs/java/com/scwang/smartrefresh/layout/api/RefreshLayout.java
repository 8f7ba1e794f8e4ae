package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Stand-in for SmartRefreshLayout 1.x's {@code RefreshLayout} (com.scwang.smartrefresh.layout.api): what
 * the callers, the listener and the header may ask of a refresh layout.
 */
public interface RefreshLayout {
    /** Whether a pull down may start a refresh. */
    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setRefreshHeader(RefreshHeader header);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    /** Ends a running refresh as a success. */
    RefreshLayout finishRefresh();

    /** Ends a running refresh as a success after the given milliseconds. */
    RefreshLayout finishRefresh(int delayed);

    RefreshLayout finishRefresh(boolean success);
}
