/*
 * Holds the reply to the user-guide request, whose only added field is the is_success int, which
 * is 0 when absent.
 */
package com.ralrelio.xiaodupi.model.httpResponseModel;

import unnamed.ApiResponse;
import com.google.gson.annotations.SerializedName;

public class Response_userGuide extends ApiResponse {
    @SerializedName("is_success")
    public int isSuccess;

    public int getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(int isSuccess) {
        this.isSuccess = isSuccess;
    }
}
