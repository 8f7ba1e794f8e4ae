/*
 * Holds the Gson-decoded reply for creating an order number: a share URL from share_url and a
 * remaining time from left_time, which is zero when the key is absent.
 */
package com.ralrelio.xiaodupi.model.httpResponseModel;

import unnamed.ApiResponse;
import com.google.gson.annotations.SerializedName;

/**
 * 生成订单号
 */

public class Response_createOrderNum extends ApiResponse {

    @SerializedName("share_url")
    public String shareUrl;
    @SerializedName("left_time")
    public int leftTime;

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public int getLeftTime() {
        return leftTime;
    }

    public void setLeftTime(int leftTime) {
        this.leftTime = leftTime;
    }
    
}
