package com.ralrelio.zzq.model.personalPage;

import unnamed.ee0;

public class GetMoreOccupationInfo {


    @ee0("occupation_info")
    public GetZzxyInfo.OccupationInfo occupationInfo;

    public GetZzxyInfo.OccupationInfo getOccupationInfo() {
        return occupationInfo;
    }

    public void setOccupationInfo(GetZzxyInfo.OccupationInfo occupationInfo) {
        this.occupationInfo = occupationInfo;
    }
}
