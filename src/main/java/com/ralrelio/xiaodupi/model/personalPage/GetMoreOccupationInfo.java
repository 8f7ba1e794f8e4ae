package com.ralrelio.xiaodupi.model.personalPage;

import com.ralrelio.xiaodupi.model.friend.OccupationInfo;

import unnamed.JsonKey;

/**
 * Holds only the occupation_info object from a response.
 */
public class GetMoreOccupationInfo {
    @JsonKey("occupation_info")
    public OccupationInfo occupationInfo;

    public OccupationInfo getOccupationInfo() {
        return occupationInfo;
    }

    public void setOccupationInfo(OccupationInfo occupationInfo) {
        this.occupationInfo = occupationInfo;
    }

}
