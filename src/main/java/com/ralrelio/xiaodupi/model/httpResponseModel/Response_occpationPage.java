/*
 * Gson-mapped list reply: OccupationInfoBean entries from "occupation_list" plus the text from
 * "no_occupation_text", with plain getters and setters over both fields.
 */
package com.ralrelio.xiaodupi.model.httpResponseModel;

import java.util.List;

import unnamed.ApiResponse;
import com.google.gson.annotations.SerializedName;

public class Response_occpationPage extends ApiResponse {

    /**
     * Stored as sent. This class never chooses between this text and the list, so the caller
     * decides when to show it.
     */
    @SerializedName("no_occupation_text")
    public String noOccupationText;
    @SerializedName("occupation_list")
    public List<OccupationInfoBean> occupationList;

    public String getNoOccupationText() {
        return noOccupationText;
    }

    public List<OccupationInfoBean> getOccupationList() {
        return occupationList;
    }

    public void setNoOccupationText(String noOccupationText) {
        this.noOccupationText = noOccupationText;
    }

    public void setOccupationList(List<OccupationInfoBean> occupationList) {
        this.occupationList = occupationList;
    }
}
