/*
 * Holds the body of a login response as Gson maps it from JSON. It adds user identity, a user
 * object, share channels, pop-up entries and several flags to what ApiResponse already holds.
 * Setters and getters only assign and return fields. The two lists and the user object stay null
 * when their keys are absent.
 */
package com.ralrelio.xiaodupi.model.httpResponseModel;

import com.ralrelio.common_watch.model.Channel;
import com.ralrelio.xiaodupi.model.pop.SimplePopInfo;
import com.ralrelio.xiaodupi.model.user.ZZUser;

import java.util.List;

import unnamed.ApiResponse;
import com.google.gson.annotations.SerializedName;

public final class Response_Login extends ApiResponse {

    /**
     * guide, uid and gender have no annotation, so they map to JSON keys spelled like the field
     * names.
     */
    public String guide;
    public long uid;
    public int gender;
    @SerializedName(value = "has_occupation")
    public int hasOccupation;
    @SerializedName(value = "is_need_code")
    public boolean isNeedCode;
    /**
     * An int, not a boolean; the getter isUser() returns that number unchanged.
     */
    @SerializedName(value = "is_user")
    public int isUser;
    /**
     * Null when the response has no share_channel key, so callers must check before iterating.
     */
    @SerializedName(value = "share_channel")
    public List<Channel> shareChannel;
    @SerializedName(value = "user_info")
    public ZZUser userInfo;
    @SerializedName(value = "open_forbidden_path")
    public boolean openForbiddenPath;

    @SerializedName(value = "pop_info")
    public List<SimplePopInfo> popInfo;

    public final int getGender() {
        return this.gender;
    }

    public final String getGuide() {
        return this.guide;
    }

    public final int getHasOccupation() {
        return this.hasOccupation;
    }

    public final boolean getOpenForbiddenPath() {
        return this.openForbiddenPath;
    }

    /**
     * Returns the stored list itself, so changes made by a caller show up in this response object.
     */
    public final List<SimplePopInfo> getPopInfo() {
        return this.popInfo;
    }

    public final List<Channel> getShareChannel() {
        return this.shareChannel;
    }

    public final long getUid() {
        return this.uid;
    }

    public final ZZUser getUserInfo() {
        return this.userInfo;
    }

    public final boolean isNeedCode() {
        return this.isNeedCode;
    }

    public final int isUser() {
        return this.isUser;
    }

    public final void setGender(int gender) {
        this.gender = gender;
    }

    public final void setGuide(String guide) {
        this.guide = guide;
    }

    public final void setHasOccupation(int hasOccupation) {
        this.hasOccupation = hasOccupation;
    }

    public final void setNeedCode(boolean isNeedCode) {
        this.isNeedCode = isNeedCode;
    }

    public final void setOpenForbiddenPath(boolean openForbiddenPath) {
        this.openForbiddenPath = openForbiddenPath;
    }

    public final void setPopInfo(List<SimplePopInfo> popInfo) {
        this.popInfo = popInfo;
    }

    public final void setShareChannel(List<Channel> shareChannel) {
        this.shareChannel = shareChannel;
    }

    public final void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * Setter for isUser, named with the "is" prefix dropped.
     */
    public final void setUser(int isUser) {
        this.isUser = isUser;
    }

    public final void setUserInfo(ZZUser userInfo) {
        this.userInfo = userInfo;
    }
}
