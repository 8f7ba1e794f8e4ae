/*
 * Holds the reply to the set-gender request as read by Gson. The success flag and the gender come
 * back as ints and default to 0 when absent, while default_image is a String that stays null when
 * absent.
 */
package com.ralrelio.xiaodupi.model.httpResponseModel;

import unnamed.ApiResponse;
import com.google.gson.annotations.SerializedName;

public class Response_setGender extends ApiResponse {
    @SerializedName("is_success")
    public int isSuccess;

    public int gender;
    @SerializedName("default_image")
    public String defaultImage;

    public String getDefaultImage() {
        return defaultImage;
    }

    public int getGender() {
        return gender;
    }

    public int getIsSuccess() {
        return isSuccess;
    }

    public void setDefaultImage(String defaultImage) {
        this.defaultImage = defaultImage;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setIsSuccess(int isSuccess) {
        this.isSuccess = isSuccess;
    }

}
