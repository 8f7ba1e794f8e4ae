/*
 * Describes one occupation and its badge. Gson fills it from JSON, and Android Parcels carry every
 * one of its 25 fields. The no-arg constructor sets day to "0" and the field initializer sets
 * costVoucher to 1, so both values stay when the JSON lacks those keys. writeToParcel and the
 * Parcel constructor must list the fields in the same order and with the same types, because each
 * read takes the next value. The two boxed Integer fields are written as 0 when null, so they come
 * back from a Parcel as 0 rather than null.
 */
package com.ralrelio.xiaodupi.model.httpResponseModel;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class OccupationInfoBean implements Parcelable {
    /**
     * Android finds this Creator by the name CREATOR; the null argument only picks the forwarding
     * constructor.
     */
    public static final CREATOR CREATOR = new CREATOR(null);
    public String badge;
    @SerializedName("badge_icon")
    public String badgeIcon;

    public String badge_gray;
    /**
     * Has no annotation, so Gson reads it from the key "isChangeBtn"; Parcels carry it as the int
     * 1 or 0.
     */
    public boolean isChangeBtn;
    @SerializedName("user_occupation_id")
    public String userOccupationId;
    public int vip;
    public String create_datetime;
    public String day;
    public String id;
    public String image;
    public String name;
    @SerializedName("small_badge")
    public String smallBadge;
    @SerializedName("badge_status")
    public String badgeStatus;
    @SerializedName("small_badge_gray")
    public String smallBadgeGray;
    public String status;
    public String type;
    public String update_datetime;
    public String summary;
    @SerializedName("suit_image")
    public String suitImage;
    @SerializedName("old_vip_own")
    public int oldVipOwn;
    /**
     * The initializer runs in the no-arg constructor, so the value 1 stays until JSON, a Parcel or
     * setCostVoucher replaces it.
     */
    @SerializedName("cost_voucher")
    public int  costVoucher=1;//需要的兑换券的数量
    @SerializedName("badge_jump_uri")
    public String jumpUri;
    @SerializedName("badge_show_icon")
    public Integer  badgeShowIcon;
    @SerializedName("badge_show_tag")
    public Integer  badgeShowTag;
    @SerializedName("badge_tag")
    public String  badgeTag;
    public OccupationInfoBean() {
        // Keeps day non-null for objects built through this constructor, including the Parcel
        // constructor, which calls it first.
        day = "0";
    }

    public OccupationInfoBean(Parcel parcel) {
        // Runs the defaults first; every field is then overwritten by the reads below.
        this();
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        id = parcel.readString();
        String readDay = parcel.readString();
        // readString returns null when null was written. Such a value is replaced with "0", so day
        // keeps the same default as a freshly built object.
        if (readDay == null) {
            readDay = "0";
        }

        day = readDay;
        name = parcel.readString();
        summary = parcel.readString();
        image = parcel.readString();
        badge = parcel.readString();
        badge_gray = parcel.readString();
        status = parcel.readString();
        create_datetime = parcel.readString();
        update_datetime = parcel.readString();
        // Only the int 1 means true; writeToParcel writes 1 or 0, and any other value reads as
        // false.
        isChangeBtn = parcel.readInt() == 1;
        smallBadge = parcel.readString();
        smallBadgeGray = parcel.readString();
        badgeStatus = parcel.readString();
        userOccupationId = parcel.readString();
        vip = parcel.readInt();
        type = parcel.readString();
        suitImage = parcel.readString();
        oldVipOwn = parcel.readInt();
        costVoucher = parcel.readInt();
        jumpUri = parcel.readString();
        // Autoboxes the int that was read. A null written as 0 comes back as Integer 0, not null.
        badgeShowIcon = parcel.readInt();
        badgeIcon = parcel.readString();
        badgeShowTag = parcel.readInt();
        badgeTag = parcel.readString();
    }

    /**
     * The accessors below only read or assign fields. setDay is the only one that checks its
     * argument.
     */
    public final String getBadge() {
        return this.badge;
    }

    public final String getBadgeIcon() {
        return this.badgeIcon;
    }

    /**
     * Returns null for objects that Gson built without a badge_show_icon key.
     */
    public final Integer getBadgeShowIcon() {
        return this.badgeShowIcon;
    }

    public final Integer getBadgeShowTag() {
        return this.badgeShowTag;
    }

    public final String getBadgeStatus() {
        return this.badgeStatus;
    }

    public final String getBadgeTag() {
        return this.badgeTag;
    }

    public final String getBadge_gray() {
        return this.badge_gray;
    }

    public final int getCostVoucher() {
        return this.costVoucher;
    }

    public final String getCreate_datetime() {
        return this.create_datetime;
    }

    public final String getDay() {
        return this.day;
    }

    public final String getId() {
        return this.id;
    }

    public final String getImage() {
        return this.image;
    }

    public final String getJumpUri() {
        return this.jumpUri;
    }

    public final String getName() {
        return this.name;
    }

    public final int getOldVipOwn() {
        return this.oldVipOwn;
    }

    public final String getSmallBadge() {
        return this.smallBadge;
    }

    public final String getSmallBadgeGray() {
        return this.smallBadgeGray;
    }

    public final String getStatus() {
        return this.status;
    }

    public final String getSuitImage() {
        return this.suitImage;
    }

    public final String getSummary() {
        return this.summary;
    }

    public final String getType() {
        return this.type;
    }

    public final String getUpdate_datetime() {
        return this.update_datetime;
    }

    public final String getUserOccupationId() {
        return this.userOccupationId;
    }

    public final int getVip() {
        return this.vip;
    }

    public final boolean isChangeBtn() {
        return this.isChangeBtn;
    }

    public final void setBadge(String badge) {
        this.badge = badge;
    }

    public final void setBadgeIcon(String badgeIcon) {
        this.badgeIcon = badgeIcon;
    }

    public final void setBadgeShowIcon(Integer badgeShowIcon) {
        this.badgeShowIcon = badgeShowIcon;
    }

    public final void setBadgeShowTag(Integer badgeShowTag) {
        this.badgeShowTag = badgeShowTag;
    }

    public final void setBadgeStatus(String badgeStatus) {
        this.badgeStatus = badgeStatus;
    }

    public final void setBadgeTag(String badgeTag) {
        this.badgeTag = badgeTag;
    }

    public final void setBadge_gray(String badge_gray) {
        this.badge_gray = badge_gray;
    }

    public final void setChangeBtn(boolean isChangeBtn) {
        this.isChangeBtn = isChangeBtn;
    }

    public final void setCostVoucher(int costVoucher) {
        this.costVoucher = costVoucher;
    }

    public final void setCreate_datetime(String create_datetime) {
        this.create_datetime = create_datetime;
    }

    public final void setDay(String day) {
        // Throws on null so callers of the setter cannot clear day. The public field can still be
        // assigned directly.
        Intrinsics.checkNotNullParameter(day, "<set-?>");
        this.day = day;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setImage(String image) {
        this.image = image;
    }

    public final void setJumpUri(String jumpUri) {
        this.jumpUri = jumpUri;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setOldVipOwn(int oldVipOwn) {
        this.oldVipOwn = oldVipOwn;
    }

    public final void setSmallBadge(String smallBadge) {
        this.smallBadge = smallBadge;
    }

    public final void setSmallBadgeGray(String smallBadgeGray) {
        this.smallBadgeGray = smallBadgeGray;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final void setSuitImage(String suitImage) {
        this.suitImage = suitImage;
    }

    public final void setSummary(String summary) {
        this.summary = summary;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final void setUpdate_datetime(String update_datetime) {
        this.update_datetime = update_datetime;
    }

    public final void setUserOccupationId(String userOccupationId) {
        this.userOccupationId = userOccupationId;
    }

    public final void setVip(int vip) {
        this.vip = vip;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them. A new field must be added
     * at the same position on both sides.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(id);
        parcel.writeString(day);
        parcel.writeString(name);
        parcel.writeString(summary);
        parcel.writeString(image);
        parcel.writeString(badge);
        parcel.writeString(badge_gray);
        parcel.writeString(status);
        parcel.writeString(create_datetime);
        parcel.writeString(update_datetime);
        // Encodes the boolean as 1 or 0, matching the reader's comparison with 1.
        parcel.writeInt(isChangeBtn ? 1 : 0);
        parcel.writeString(smallBadge);
        parcel.writeString(smallBadgeGray);
        parcel.writeString(badgeStatus);
        parcel.writeString(userOccupationId);
        parcel.writeInt(vip);
        parcel.writeString(type);
        parcel.writeString(suitImage);
        parcel.writeInt(oldVipOwn);
        parcel.writeInt(costVoucher);
        parcel.writeString(jumpUri);
        // The reading constructor always reads an int here, so one is always written
        Integer boxedValue = badgeShowIcon;
        if (boxedValue != null) {
            int it = boxedValue.intValue();
            parcel.writeInt(it);
        } else {
            // A null becomes 0. For example, a null badgeShowIcon reads back as Integer 0.
            parcel.writeInt(0);
        }

        parcel.writeString(badgeIcon);
        // Reuses the local for badgeShowTag, with the same rule that null is written as 0.
        boxedValue = badgeShowTag;
        if (boxedValue != null) {
            int it = boxedValue.intValue();
            parcel.writeInt(it);
        } else {
            parcel.writeInt(0);
        }

        parcel.writeString(badgeTag);
    }

    /**
     * createFromParcel hands the Parcel to the reading constructor; newArray returns an array with
     * every slot null.
     */
    public static final class CREATOR implements Creator<OccupationInfoBean> {
        public CREATOR() {
        }

        /**
         * Ignores the Kotlin marker so the static field can pass null.
         */
        public CREATOR(DefaultConstructorMarker marker) {
            this();
        }

        @Override
        public OccupationInfoBean createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new OccupationInfoBean(parcel);
        }

        @Override
        public OccupationInfoBean[] newArray(int size) {
            return new OccupationInfoBean[size];
        }
    }
}
