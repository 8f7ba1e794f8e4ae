/*
 * Maps a JSON object through Gson annotations: the watch_user_occupations array fills occupations
 * and the pages object fills pageInfo. A missing key leaves its field null, so callers must check
 * both before use. The getters and setters only read or write the fields.
 */
package com.ralrelio.xiaodupi.model.friend;

import com.ralrelio.xiaodupi.model.httpResponseModel.OccupationInfoBean;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public final class OccupationInfo {
    @SerializedName("watch_user_occupations")
    public List<OccupationInfoBean> occupations;
    @SerializedName("pages")
    public PagesBean pageInfo;

    public final List<OccupationInfoBean> getOccupations() {
        return this.occupations;
    }

    public final PagesBean getPageInfo() {
        return this.pageInfo;
    }

    public final void setOccupations(List<OccupationInfoBean> occupations) {
        this.occupations = occupations;
    }

    public final void setPageInfo(PagesBean pageInfo) {
        this.pageInfo = pageInfo;
    }
}
