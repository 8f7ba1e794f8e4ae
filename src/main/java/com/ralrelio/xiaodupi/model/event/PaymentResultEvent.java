/*
 * Immutable payment result holding a sub-type and a gift bag id; the constructor takes subType
 * first and giftBagId second.
 */
package com.ralrelio.xiaodupi.model.event;

public final class PaymentResultEvent {
    public final String giftBagId;
    public final String subType;

    public PaymentResultEvent(String subType, String giftBagId) {
        this.subType = subType;
        this.giftBagId = giftBagId;
    }

    public final String getGiftBagId() {
        return this.giftBagId;
    }

    public final String getSubType() {
        return this.subType;
    }
}
