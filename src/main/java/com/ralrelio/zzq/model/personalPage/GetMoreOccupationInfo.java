/*
 * Wraps one occupation page read from "occupation_info". It reuses GetZzxyInfo.OccupationInfo, so
 * the list and paging fields map the same way they do there.
 */
package com.ralrelio.zzq.model.personalPage;

import com.google.gson.annotations.SerializedName;

public class GetMoreOccupationInfo {


    @SerializedName("occupation_info")
    public GetZzxyInfo.OccupationInfo occupationInfo;

    public GetZzxyInfo.OccupationInfo getOccupationInfo() {
        return occupationInfo;
    }

    public void setOccupationInfo(GetZzxyInfo.OccupationInfo occupationInfo) {
        this.occupationInfo = occupationInfo;
    }
}
