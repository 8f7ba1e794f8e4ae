/*
 * Defines seven fixed string keys, each equal to a lowercase form of its constant's name, and a
 * Companion that is an empty object created once when the class loads.
 */
package com.ralrelio.xiaodupi.model.shop;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CourseHourJumpReason {
    public static final String CLEW = "clew";
    public static final Companion Companion;
    public static final String MEMORY_FRUIT = "memory_fruit";
    /**
     * Unlike the other constants, the value drops the underscore that the name has.
     */
    public static final String MOON_STONE = "moonstone";
    public static final String PK_GOLD = "pk_gold";
    public static final String PK_ITEM = "pk_item";
    public static final String SHELL = "shell";
    public static final String VOUCHER = "voucher";

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    static {
        Companion = new Companion(null);
    }
}
