/*
 * Holds one wardrobe record as Gson maps it from JSON: its ids, suit id, watch key, gender and
 * creation time, with the full item details nested under info as a WardrobeInfoBean. Unlike
 * WardrobeInfoBean it is not Parcelable and has only plain accessors.
 */
package com.ralrelio.zzq.model.skeleton;

import com.google.gson.annotations.SerializedName;

public final class WardrobesBean {
  /**
   * id has no SerializedName, so Gson reads it from the key id, while the other ids use their
   * snake_case keys.
   */
  public String id;
  @SerializedName("wardrobe_id")
  public String wardrobeId;
  @SerializedName("suit_id")
  public String suitId;
  @SerializedName("watch_key")
  public String watchKey;
  public String gender;
  @SerializedName("create_datetime")
  public String createDatetime;
  public WardrobeInfoBean info;

  public final String getId() {
    return this.id;
  }

  public final void setId(String id) {
    this.id = id;
  }

  public final String getWardrobeId() {
    return this.wardrobeId;
  }

  public final void setWardrobeId(String wardrobeId) {
    this.wardrobeId = wardrobeId;
  }

  public final String getSuitId() {
    return this.suitId;
  }

  public final void setSuitId(String suitId) {
    this.suitId = suitId;
  }

  public final String getWatchKey() {
    return this.watchKey;
  }

  public final void setWatchKey(String watchKey) {
    this.watchKey = watchKey;
  }

  public final String getGender() {
    return this.gender;
  }

  public final void setGender(String gender) {
    this.gender = gender;
  }

  public final String getCreateDatetime() {
    return this.createDatetime;
  }

  public final void setCreateDatetime(String createDatetime) {
    this.createDatetime = createDatetime;
  }

  public final WardrobeInfoBean getInfo() {
    return this.info;
  }

  public final void setInfo(WardrobeInfoBean info) {
    this.info = info;
  }
}
