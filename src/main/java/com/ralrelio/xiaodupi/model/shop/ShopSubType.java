/*
 * Defines seven string codes for shop sub-types and, through the Companion, a check that tells
 * whether a given string is one of the codes the switch recognises.
 */
package com.ralrelio.xiaodupi.model.shop;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ShopSubType {
    public static final String CASTLE_MEMBER = "castle_member";
    public static final Companion Companion;
    public static final String ZZQ_MEMBER = "zzq_member";
    public static final String ZZR_MEMBER = "zzr_member";
    public static final String ZZXY_COURSE_HOUR = "zzxy_course_hour";
    public static final String ZZXY_GIFT_BAG = "zzxy_gift_bag";
    public static final String ZZXY_MEMBER = "zzxy_member";
    public static final String ZZXY_VOUCHER = "zzxy_voucher";

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Returns true for exactly six of the seven constants. CASTLE_MEMBER falls to the default
         * branch and yields false, as does any other string. Matching is exact and case-sensitive,
         * so "ZZR_MEMBER" in upper case gives false. A null argument throws before the switch
         * runs.
         */
        public final boolean isShopSubType(String type) {
            Intrinsics.checkParameterIsNotNull(type, "type");
            switch (type) {
                case ShopSubType.ZZR_MEMBER:
                    break;
                case ShopSubType.ZZXY_COURSE_HOUR:
                    break;
                case ShopSubType.ZZXY_GIFT_BAG:
                    break;
                case ShopSubType.ZZXY_VOUCHER:
                    break;
                case ShopSubType.ZZQ_MEMBER:
                    break;
                case ShopSubType.ZZXY_MEMBER:
                    break;
                default:
                    return false;
            }
            return true;
        }
    }

    static {
        Companion = new Companion(null);
    }
}
