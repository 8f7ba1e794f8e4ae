/*
 * Holds the watch-init reply, whose only added field reuses Response_userPage.VisitInfoBean for
 * visit_info. Any change to that nested class therefore changes how this reply parses.
 */
package com.ralrelio.xiaodupi.model.httpResponseModel;

import unnamed.ApiResponse;
import com.google.gson.annotations.SerializedName;

public class Response_watchInit extends ApiResponse {
    @SerializedName("visit_info")
    public Response_userPage.VisitInfoBean visitInfo;

    public Response_userPage.VisitInfoBean getVisitInfo() {
        return visitInfo;
    }

    public void setVisitInfo(Response_userPage.VisitInfoBean visitInfo) {
        this.visitInfo = visitInfo;
    }
}
