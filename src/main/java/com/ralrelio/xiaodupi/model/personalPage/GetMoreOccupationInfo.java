/*
 * Maps the "occupation_info" JSON key to an OccupationInfo object so that Gson can deserialize it.
 * It has one field with a getter and setter.
 */
package com.ralrelio.xiaodupi.model.personalPage;

import com.ralrelio.xiaodupi.model.friend.OccupationInfo;

import com.google.gson.annotations.SerializedName;

public class GetMoreOccupationInfo {
    @SerializedName("occupation_info")
    public OccupationInfo occupationInfo;

    public OccupationInfo getOccupationInfo() {
        return occupationInfo;
    }

    public void setOccupationInfo(OccupationInfo occupationInfo) {
        this.occupationInfo = occupationInfo;
    }

}
