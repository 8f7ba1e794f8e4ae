/*
 * Describes one page to refresh, a page name plus string parameters, read from JSON by Gson and
 * passed between components as a Parcelable. writeToParcel writes the name, then a presence flag
 * for the parameter map, its size and each key and value as strings.
 * RefreshPageCreator.createFromParcel reads them back in exactly that order, so RefreshData can
 * embed pages one after another in its own parcel.
 */
package com.ralrelio.zzkit.http;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class RefreshPage implements Parcelable {
    public static final Parcelable.Creator CREATOR = new RefreshPageCreator();

    @SerializedName("page")
    public final String page;

    @SerializedName("params")
    public final Map<String, String> params;

    public static final class RefreshPageCreator implements Parcelable.Creator<RefreshPage> {
        @Override
        public RefreshPage createFromParcel(Parcel parcel) {
            Map map;
            // The page string comes first and needs no flag, because Parcel strings can themselves
            // be null.
            String page = parcel.readString();
            if (parcel.readInt() != 0) {
                int size = parcel.readInt();
                // Sized by the written count and kept in insertion order, so the rebuilt map
                // iterates like the original.
                Map linkedHashMap = new LinkedHashMap(size);
                while (size != 0) {
                    linkedHashMap.put(parcel.readString(), parcel.readString());
                    size--;
                }
                map = linkedHashMap;
            } else {
                map = null;
            }
            return new RefreshPage(page, map);
        }

        @Override
        public RefreshPage[] newArray(int size) {
            return new RefreshPage[size];
        }
    }

    public RefreshPage(String page, Map<String, String> params) {
        this.page = page;
        this.params = params;
    }

    public final String getPage() {
        return this.page;
    }

    public final Map<String, String> getParams() {
        return this.params;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Equal when page and params both match under null-safe comparison; a null page equals only
     * another null page.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof RefreshPage) {
                RefreshPage refreshPage = (RefreshPage) other;
                if (Intrinsics.areEqual(this.page, refreshPage.page) && Intrinsics.areEqual(this.params, refreshPage.params)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Example: a null page and null params hash to 0 * 31 + 0 = 0.
     */
    public int hashCode() {
        String str = this.page;
        int i = 0;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        Map<String, String> map = this.params;
        if (map != null) {
            i = map.hashCode();
        }
        return hashCode + i;
    }

    public String toString() {
        return "RefreshPage(page=" + this.page + ", params=" + this.params + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.page);
        Map<String, String> map = this.params;
        // A null map writes just 0, and an empty one writes 1 then 0; keys and values go through
        // writeString, so null strings round-trip as null.
        if (map != null) {
            parcel.writeInt(1);
            parcel.writeInt(map.size());
            for (Map.Entry<String, String> entry : map.entrySet()) {
                parcel.writeString(entry.getKey());
                parcel.writeString(entry.getValue());
            }
            return;
        }
        parcel.writeInt(0);
    }
}
