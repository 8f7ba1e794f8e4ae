package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for SmartRefreshLayout 1.x's {@code RefreshKernel}: handed to a header when it is set up, it
 * leads back to the layout that holds the header.
 */
public interface RefreshKernel {
    RefreshLayout getRefreshLayout();
}
