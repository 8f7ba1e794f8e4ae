/*
 * Classifies a welfare-center list entry by an int code from 0 to 4, returned by getType.
 * Companion repeats the same five codes, and its single $$INSTANCE backs the interface's Companion
 * field.
 */
package com.ralrelio.xiaodupi.model.welfareCenter;

public interface WelfareListItem {
    public static final Companion Companion = WelfareListItem.Companion.$$INSTANCE;
    public static final int TYPE_COMBINED_AWARD = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_QR_CODE = 2;
    public static final int TYPE_TEXT = 3;
    public static final int TYPE_LEVEL_INFO = 4;

    public static final class Companion {
        public static final Companion $$INSTANCE = new Companion();
        public static final int TYPE_COMBINED_AWARD = 0;
        public static final int TYPE_IMAGE = 1;
        public static final int TYPE_QR_CODE = 2;
        public static final int TYPE_TEXT = 3;
        public static final int TYPE_LEVEL_INFO = 4;
    }

    /**
     * Each implementation returns one of the TYPE_ codes; WelfareListLevelInfo, for example,
     * returns 4.
     */
    int getType();
}
