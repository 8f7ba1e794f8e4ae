/*
 * Holds a badge list response as Gson maps it from JSON. It has a count of finished occupations
 * and a nested object with one page of OccupationInfoBean items and their PageInfo. The accessors
 * only read and assign fields.
 */
package com.ralrelio.xiaodupi.model.httpResponseModel;

import com.ralrelio.xiaodupi.model.PageInfo;

import java.util.List;

import unnamed.ApiResponse;
import com.google.gson.annotations.SerializedName;

public final class Response_badgeList extends ApiResponse {

    @SerializedName(value = "finish_occupation_count")
    public int finishOccupationCount;

    /**
     * Null when the JSON has no user_occupations key.
     */
    @SerializedName(value = "user_occupations")
    public UserOccupationsBean userOccupations;

    public final int getFinishOccupationCount() {
        return this.finishOccupationCount;
    }

    public final UserOccupationsBean getUserOccupations() {
        return this.userOccupations;
    }

    public final void setFinishOccupationCount(int finishOccupationCount) {
        this.finishOccupationCount = finishOccupationCount;
    }

    public final void setUserOccupations(UserOccupationsBean userOccupations) {
        this.userOccupations = userOccupations;
    }

    /**
     * Holder for the nested user_occupations object. pages and result map to keys of the same
     * names, and each stays null when its key is absent.
     */
    public static final class UserOccupationsBean {
        public PageInfo pages;
        public List<OccupationInfoBean> result;

        public final PageInfo getPages() {
            return this.pages;
        }

        /**
         * Returns the stored list itself, not a copy, so edits by a caller change this response.
         */
        public final List<OccupationInfoBean> getResult() {
            return this.result;
        }

        public final void setPages(PageInfo pageInfo) {
            this.pages = pageInfo;
        }

        public final void setResult(List<OccupationInfoBean> list) {
            this.result = list;
        }
    }
}
