package com.ralrelio.xiaodupi.model.friend;

import com.google.gson.annotations.SerializedName;

/**
 * Holds paging data read by Gson, with is_finish and search_id mapped onto two ints. Both stay 0
 * when their keys are missing. The accessors only read or write the fields.
 */
public final class PagesBean {
    @SerializedName("is_finish")
    public int isFinish;
    @SerializedName("search_id")
    public int searchId;

    public final int getSearchId() {
        return this.searchId;
    }

    public final int isFinish() {
        return this.isFinish;
    }

    public final void setFinish(int isFinish) {
        this.isFinish = isFinish;
    }

    public final void setSearchId(int searchId) {
        this.searchId = searchId;
    }
}
