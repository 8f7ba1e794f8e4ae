/*
 * Holds one suit result: suit id, gender, image, watch key, creation time, its own id and a list
 * of WardrobesBean entries, each of which can carry a full WardrobeInfoBean. Gson SerializedName
 * maps the snake_case keys, and the remaining methods are plain getters and setters.
 */
package com.ralrelio.xiaodupi.model.httpResponseModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class WardrobeResultBean {

    @SerializedName(value = "suit_id")
    public String suitId;
    public String gender;
    public String image;
    /**
     * Has no SerializedName, so Gson matches it against a JSON key named isSpread; when that key
     * is absent it keeps the default false.
     */
    public boolean isSpread;
    @SerializedName(value = "watch_key")
    public String watchKey;
    @SerializedName(value = "create_datetime")
    public String createDatetime;

    /**
     * Unannotated, so it is read from the wardrobes key; it stays null if the response omits that
     * key, so callers must check before iterating.
     */
    public List<WardrobesBean> wardrobes;
    public String id;

    public final String getSuitId() {
        return suitId;
    }

    public final void setSuitId(String suitId) {
        this.suitId = suitId;
    }

    public final String getGender() {
        return gender;
    }

    public final void setGender(String gender) {
        this.gender = gender;
    }

    public final String getImage() {
        return image;
    }

    public final void setImage(String image) {
        this.image = image;
    }

    public final boolean isSpread() {
        return isSpread;
    }

    public final void setSpread(boolean isSpread) {
        this.isSpread = isSpread;
    }

    public final String getWatchKey() {
        return watchKey;
    }

    public final void setWatchKey(String watchKey) {
        this.watchKey = watchKey;
    }

    public final String getCreateDatetime() {
        return createDatetime;
    }

    public final void setCreateDatetime(String createDatetime) {
        this.createDatetime = createDatetime;
    }

    public final List<WardrobesBean> getWardrobes() {
        return wardrobes;
    }

    public final void setWardrobes(List<WardrobesBean> wardrobes) {
        this.wardrobes = wardrobes;
    }

    public final String getId() {
        return id;
    }

    public final void setId(String id) {
        this.id = id;
    }
}
