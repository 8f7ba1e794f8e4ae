/*
 * Holds the splash reply as read by Gson. The begin and end times are ints but the expiry is a
 * String, so callers must read the two kinds of time differently.
 */
package com.ralrelio.xiaodupi.model.httpResponseModel;

import unnamed.ApiResponse;
import com.google.gson.annotations.SerializedName;

public class Response_splash extends ApiResponse {

    public String channel;
    /**
     * begin_datetime and end_datetime are parsed as Java ints, so their values are limited to the
     * int range.
     */
    @SerializedName("begin_datetime")
    public int beginDatetime;
    @SerializedName("end_datetime")
    public int endDatetime;
    public String image;
    @SerializedName("expire_time")
    public String expireTime;
    public String url;
    public boolean cacheSucess;

    public int getBeginDatetime() {
        return beginDatetime;
    }

    public String getChannel() {
        return channel;
    }

    public int getEndDatetime() {
        return endDatetime;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public boolean isCacheSucess() {
        return cacheSucess;
    }

    public void setBeginDatetime(int beginDatetime) {
        this.beginDatetime = beginDatetime;
    }

    public void setCacheSucess(boolean cacheSucess) {
        this.cacheSucess = cacheSucess;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setEndDatetime(int endDatetime) {
        this.endDatetime = endDatetime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
