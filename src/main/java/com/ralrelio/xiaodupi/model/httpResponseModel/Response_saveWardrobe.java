/*
 * Holds the reply to the save-wardrobe request: besides the ApiResponse part, one int read from
 * need_upload_image, which is 0 when the key is missing.
 */
package com.ralrelio.xiaodupi.model.httpResponseModel;

import unnamed.ApiResponse;
import com.google.gson.annotations.SerializedName;

public class Response_saveWardrobe extends ApiResponse {
    @SerializedName("need_upload_image")
    public int needUploadImage;

    public int getNeedUploadImage() {
        return needUploadImage;
    }

    public void setNeedUploadImage(int needUploadImage) {
        this.needUploadImage = needUploadImage;
    }
}
