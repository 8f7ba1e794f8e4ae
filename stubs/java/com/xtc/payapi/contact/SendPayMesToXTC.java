package com.xtc.payapi.contact;

import android.graphics.Bitmap;

import java.math.BigDecimal;

/**
 * Stand-in for the watch maker's pay SDK's {@code SendPayMesToXTC}: an order to pay, and the pay
 * service's answer.
 */
public final class SendPayMesToXTC {
    private SendPayMesToXTC() {
    }

    public static class Request extends BaseRequest {
        public String appId;
        public String openId;
        public String orderId;
        public BigDecimal totalPrice;
        public int payType;
        public String describeTitle;
        public String checkCode;
        public boolean isUseSdkOpenid;
        /** The order's lines, a JSON array of {@link ProductInfo}. */
        public String productInfos;
        public Bitmap thumbImage;

        /** The picture shown with the order. */
        public void setThumbImage(Bitmap thumbImage) {
            this.thumbImage = thumbImage;
        }
    }

    public static class Response extends BaseResponse {
        /** The payer's open id, when the request asked the SDK for it. */
        public String openid;
    }
}
