package com.scwang.smartrefresh.layout.constant;

/**
 * Stand-in for SmartRefreshLayout 1.x's {@code SpinnerStyle}: how a header moves while the content is
 * pulled. Translate: the header slides down with the content.
 */
public enum SpinnerStyle {
    Translate
}
