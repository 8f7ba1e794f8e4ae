/*
 * Holds one wardrobe entry from a response: suit and wardrobe ids, gender, creation time, watch
 * key, type, id and an optional nested WardrobeInfoBean with the item's full details.
 * SerializedName maps the snake_case JSON keys, and the methods are plain getters and setters.
 */
package com.ralrelio.xiaodupi.model.httpResponseModel;

import com.google.gson.annotations.SerializedName;

public final class WardrobesBean {

    @SerializedName(value = "suit_id")
    public String suitId;

    /**
     * Kept separate from info.wardrobeId; nothing here copies one into the other, so code that
     * needs the item id through clothId() must read it from info.
     */
    @SerializedName(value = "wardrobe_id")
    public String wardrobeId;

    public String gender;

    @SerializedName(value = "create_datetime")
    public String createDatetime;

    @SerializedName(value = "watch_key")
    public String watchKey;

    @SerializedName(value = "type")
    public String type;

    public String id;
    /**
     * Gson parses the nested object into a WardrobeInfoBean; it is null when the response has no
     * info, so check it before calling clothId() or mapToNewModel() on it.
     */
    public WardrobeInfoBean info;

    public final String getSuitId() {
        return suitId;
    }

    public final void setSuitId(String suitId) {
        this.suitId = suitId;
    }

    public final String getWardrobeId() {
        return wardrobeId;
    }

    public final void setWardrobeId(String wardrobeId) {
        this.wardrobeId = wardrobeId;
    }

    public final String getGender() {
        return gender;
    }

    public final void setGender(String gender) {
        this.gender = gender;
    }

    public final String getCreateDatetime() {
        return createDatetime;
    }

    public final void setCreateDatetime(String createDatetime) {
        this.createDatetime = createDatetime;
    }

    public final String getWatchKey() {
        return watchKey;
    }

    public final void setWatchKey(String watchKey) {
        this.watchKey = watchKey;
    }

    public final String getType() {
        return type;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final String getId() {
        return id;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final WardrobeInfoBean getInfo() {
        return info;
    }

    public final void setInfo(WardrobeInfoBean info) {
        this.info = info;
    }
}
