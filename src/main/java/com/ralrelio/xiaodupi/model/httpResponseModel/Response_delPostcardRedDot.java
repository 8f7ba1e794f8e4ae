/*
 * Holds the Gson-decoded result of removing a postcard red dot, stored as the raw int from
 * is_success.
 */
package com.ralrelio.xiaodupi.model.httpResponseModel;

import unnamed.ApiResponse;
import com.google.gson.annotations.SerializedName;

public class Response_delPostcardRedDot extends ApiResponse {

    @SerializedName("is_success")
    public int isSuccess;

    public int getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(int is_success) {
        this.isSuccess = is_success;
    }
}
