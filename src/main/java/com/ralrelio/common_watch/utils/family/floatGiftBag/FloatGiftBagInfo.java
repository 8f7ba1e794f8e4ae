/*
 * Describes one gift bag entry with Gson field names for JSON mapping, Parcel support for passing
 * it between Android components, and value equality. endDate and show can be changed after
 * construction; the other five fields are final. endDate is a nullable epoch-millisecond time that
 * the adapter compares with Calendar.getTimeInMillis, and a null value means the item shows its
 * name instead of a countdown. The constructor rejects null for the five string fields, and both
 * the Parcel reader and the writer depend on one fixed field order.
 */
package com.ralrelio.common_watch.utils.family.floatGiftBag;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class FloatGiftBagInfo implements Parcelable {
    /**
     * Android looks up this CREATOR field to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<FloatGiftBagInfo> CREATOR = new InfoParcelCreator();
    @SerializedName("end_date")
    public Long endDate;
    @SerializedName("id")
    public final String id;

    @SerializedName("icon")
    public final String icon;
    @SerializedName("jump_uri")
    public final String jumpUri;
    @SerializedName("name")
    public final String name;
    @SerializedName("show")
    public int show;
    @SerializedName("type")
    public final String type;

    public static final class InfoParcelCreator implements Parcelable.Creator<FloatGiftBagInfo> {
        @Override
        public FloatGiftBagInfo createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "in");
            // Reads in exactly the order that writeToParcel writes: a presence int, the long only
            // when that int is nonzero, then id, name, icon, type, jumpUri and show. The
            // constructor takes its arguments in that same order. A null string read from the
            // parcel makes the constructor throw.
            return new FloatGiftBagInfo(parcel.readInt() != 0 ? Long.valueOf(parcel.readLong()) : null, parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt());
        }

        @Override
        public FloatGiftBagInfo[] newArray(int size) {
            return new FloatGiftBagInfo[size];
        }
    }

    public FloatGiftBagInfo(Long endDate, String id, String name, String icon, String type, String jumpUri, int show) {
        // Each check throws on a null string argument; endDate is left nullable.
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(icon, "icon");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(jumpUri, "jumpUri");
        this.endDate = endDate;
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.type = type;
        this.jumpUri = jumpUri;
        this.show = show;
    }

    public final Long getEndDate() {
        return this.endDate;
    }

    public final String getIcon() {
        return this.icon;
    }

    public final String getId() {
        return this.id;
    }

    public final String getJumpUri() {
        return this.jumpUri;
    }

    public final String getName() {
        return this.name;
    }

    public final int getShow() {
        return this.show;
    }

    public final String getType() {
        return this.type;
    }

    public final void setEndDate(Long endDate) {
        this.endDate = endDate;
    }

    public final void setShow(int show) {
        this.show = show;
    }

    public String toString() {
        return "FloatGiftBagInfo(endDate=" + this.endDate + ", id=" + this.id + ", name=" + this.name + ", icon=" + this.icon + ", type=" + this.type + ", jumpUri=" + this.jumpUri + ", show=" + this.show + ")";
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object writes no file descriptors or other special content into
        // the parcel.
        return 0;
    }

    public int hashCode() {
        Long endDate = this.endDate;
        // Folds the same seven fields that equals compares, in declaration order with the
        // multiplier 31, so equal objects produce equal hashes. endDate and show are mutable, so
        // changing them after the object goes into a hash-based collection changes its hash.
        int hashEndDate = (endDate != null ? endDate.hashCode() : 0) * 31;
        String id = this.id;
        int hashId = (hashEndDate + (id != null ? id.hashCode() : 0)) * 31;
        String name = this.name;
        int hashName = (hashId + (name != null ? name.hashCode() : 0)) * 31;
        String icon = this.icon;
        int hashIcon = (hashName + (icon != null ? icon.hashCode() : 0)) * 31;
        String type = this.type;
        int hashType = (hashIcon + (type != null ? type.hashCode() : 0)) * 31;
        String jumpUri = this.jumpUri;
        return ((hashType + (jumpUri != null ? jumpUri.hashCode() : 0)) * 31) + this.show;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        Long endDate = this.endDate;
        // Writes 1 followed by the value, or 0 alone, so a null endDate is restored as null.
        if (endDate != null) {
            parcel.writeInt(1);
            parcel.writeLong(endDate.longValue());
        } else {
            parcel.writeInt(0);
        }
        // The order of these strings must match the reads in createFromParcel, or the fields get
        // swapped.
        parcel.writeString(this.id);
        parcel.writeString(this.name);
        parcel.writeString(this.icon);
        parcel.writeString(this.type);
        parcel.writeString(this.jumpUri);
        parcel.writeInt(this.show);
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof FloatGiftBagInfo) {
                FloatGiftBagInfo floatGiftBagInfo = (FloatGiftBagInfo) other;
                // Compares all seven fields; areEqual treats two null end dates as equal.
                if (Intrinsics.areEqual(this.endDate, floatGiftBagInfo.endDate) && Intrinsics.areEqual(this.id, floatGiftBagInfo.id) && Intrinsics.areEqual(this.name, floatGiftBagInfo.name) && Intrinsics.areEqual(this.icon, floatGiftBagInfo.icon) && Intrinsics.areEqual(this.type, floatGiftBagInfo.type) && Intrinsics.areEqual(this.jumpUri, floatGiftBagInfo.jumpUri) && this.show == floatGiftBagInfo.show) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
}
