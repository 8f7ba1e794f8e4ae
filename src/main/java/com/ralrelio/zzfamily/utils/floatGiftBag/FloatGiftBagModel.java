/*
 * Holds one floating gift-bag entry as Gson reads it from JSON, carries it between Android
 * components as a Parcelable, and turns it into a FloatGiftBagInfo through toFloatGiftBagInfo.
 * writeToParcel and ParcelCreator.createFromParcel must keep the same field order: a long, five
 * strings, then an int. equals and hashCode cover all seven fields, so the two stay consistent
 * with each other.
 */
package com.ralrelio.zzfamily.utils.floatGiftBag;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralrelio.common_watch.utils.family.floatGiftBag.FloatGiftBagInfo;

import unnamed.BaseResponse;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class FloatGiftBagModel extends BaseResponse implements Parcelable {
    /**
     * Android looks up this public static field by name to rebuild instances from a Parcel, and
     * ParcelCreator below supplies it.
     */
    public static final Creator CREATOR = new ParcelCreator();
    @SerializedName("end_date")
    public final long endDate;
    @SerializedName("id")
    public final String id;
    @SerializedName("icon")
    public final String icon;
    @SerializedName("name")
    public final String name;
    @SerializedName("type")
    public final String type;
    @SerializedName("jump_uri")
    public final String jumpUri;
    /**
     * The only non-final field; equals and hashCode both include it, so changing it on an object
     * already kept in a hash-based collection changes its hash.
     */
    @SerializedName("show")
    public int show;

    public FloatGiftBagModel(long endDate, String id, String icon, String name, String type, String jumpUri, int show) {
        super();
        // The Kotlin intrinsic throws when its argument is null, so none of the five strings may
        // be null, including strings read back from a Parcel.
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(icon, "icon");
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(jumpUri, "jumpUri");
        this.endDate = endDate;
        this.id = id;
        this.icon = icon;
        this.name = name;
        this.type = type;
        this.jumpUri = jumpUri;
        this.show = show;
    }

    /**
     * Passes name before icon, whereas this class's own constructor takes icon before name; keep
     * that pairing in mind if either signature changes.
     */
    public final FloatGiftBagInfo toFloatGiftBagInfo() {
        return new FloatGiftBagInfo(this.endDate, this.id, this.name, this.icon, this.type, this.jumpUri, this.show);
    }

    /**
     * Zero means the parcelled data holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof FloatGiftBagModel) {
                FloatGiftBagModel model = (FloatGiftBagModel)o;
                if (this.endDate == model.endDate && Intrinsics.areEqual(this.id, model.id) && Intrinsics.areEqual(this.icon, model.icon) && Intrinsics.areEqual(this.name, model.name) && Intrinsics.areEqual(this.type, model.type) && Intrinsics.areEqual(this.jumpUri, model.jumpUri) && this.show == model.show) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        // Folds the fields together with the usual multiply-by-31 step, seeded from endDate's long
        // hash, over exactly the fields equals compares.
        int result = Long.hashCode(this.endDate) * 31;
        String value = this.id;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.icon;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.name;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.type;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.jumpUri;
        return (result + (value != null ? value.hashCode() : 0)) * 31 + this.show;
    }

    public String toString() {
        return "FloatGiftBagModel(endDate=" + this.endDate + ", id=" + this.id + ", icon=" + this.icon + ", name=" + this.name + ", type=" + this.type + ", jumpUri=" + this.jumpUri + ", show=" + this.show + ")";
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        // The write order here is the read order in createFromParcel; adding, removing or
        // reordering a field in one place only shifts every later value.
        parcel.writeLong(this.endDate);
        parcel.writeString(this.id);
        parcel.writeString(this.icon);
        parcel.writeString(this.name);
        parcel.writeString(this.type);
        parcel.writeString(this.jumpUri);
        parcel.writeInt(this.show);
    }

    public static final class ParcelCreator implements Creator {
        public final Object createFromParcel(Parcel in) {
            Intrinsics.checkParameterIsNotNull(in, "in");
            // Java evaluates arguments left to right, so these reads consume the parcel in the
            // order writeToParcel wrote it.
            return new FloatGiftBagModel(in.readLong(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readInt());
        }

        public final Object[] newArray(int size) {
            return new FloatGiftBagModel[size];
        }
    }
}
