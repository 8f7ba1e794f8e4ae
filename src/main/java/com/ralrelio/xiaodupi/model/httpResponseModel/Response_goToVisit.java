/*
 * Holds the Gson-decoded reply of a visit: a cartoon string, an is_success flag, visit info shaped
 * like Response_userPage.VisitInfoBean, and a list of text lines.
 */
package com.ralrelio.xiaodupi.model.httpResponseModel;

import java.util.List;

import unnamed.ApiResponse;
import com.google.gson.annotations.SerializedName;

public class Response_goToVisit extends ApiResponse {

    public String getCartoon() {
        return cartoon;
    }

    public void setCartoon(String cartoon) {
        this.cartoon = cartoon;
    }

    public List<String> getTextList() {
        return textList;
    }

    public void setTextList(List<String> textList) {
        this.textList = textList;
    }

    /**
     * Has no SerializedName, so Gson reads it from the key cartoon; its accessors sit above the
     * declaration.
     */
    public String cartoon;
    @SerializedName("is_success")
    public int isSuccess;
    @SerializedName("visit_info")
    public Response_userPage.VisitInfoBean visitInfo;
    @SerializedName("text_list")
    public List<String> textList;

    public int getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(int isSuccess) {
        this.isSuccess = isSuccess;
    }

    public Response_userPage.VisitInfoBean getVisitInfo() {
        return visitInfo;
    }

    public void setVisitInfo(Response_userPage.VisitInfoBean visitInfo) {
        this.visitInfo = visitInfo;
    }

}
