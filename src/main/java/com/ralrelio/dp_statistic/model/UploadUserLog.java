/*
 * Holds one upload record read by Gson, whose SerializedName tags map the JSON keys begin_date,
 * end_date and upload_id onto camel-case fields that plain getters return.
 */
package com.ralrelio.dp_statistic.model;

import com.google.gson.annotations.SerializedName;

public class UploadUserLog {
    @SerializedName("begin_date")
    public String beginDate;

    @SerializedName("end_date")
    public String endDate;

    @SerializedName("upload_id")
    public String uploadId;

    public String getBeginDate() {
        return beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getUploadId() {
        return uploadId;
    }

}
