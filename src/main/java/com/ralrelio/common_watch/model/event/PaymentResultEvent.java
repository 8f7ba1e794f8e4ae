/*
 * Holds three immutable values: a subtype string, a gift bag id and an untyped payload. They are
 * set once by a constructor and read through getters.
 */
package com.ralrelio.common_watch.model.event;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PaymentResultEvent {

    public final Object data;

    public final String giftBagId;

    public final String subType;

    public PaymentResultEvent(String subType, String giftBagId, Object data) {
        this.subType = subType;
        this.giftBagId = giftBagId;
        this.data = data;
    }

    // Default-argument constructor: bit 4 of the mask leaves data null.
    public PaymentResultEvent(String subType, String giftBagId, Object data, int mask, DefaultConstructorMarker marker) {
        // Only data depends on the mask, and subType and giftBagId pass through unchanged: mask 4
        // gives null data, while mask 3 keeps all three values.
        this(subType, giftBagId, (mask & 4) != 0 ? null : data);
    }

    public final Object getData() {
        return this.data;
    }

    public final String getGiftBagId() {
        return this.giftBagId;
    }

    public final String getSubType() {
        return this.subType;
    }
}
