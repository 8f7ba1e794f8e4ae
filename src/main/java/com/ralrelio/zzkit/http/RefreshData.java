/*
 * Carries the data a refresh request returns: a list of RefreshPage entries and a map of string
 * keys to integer values. Gson fills it through the serialized names, and it is passed between
 * components as a Parcelable. writeToParcel and RefreshDataCreator.createFromParcel must agree
 * field by field. Each nullable collection is written as a presence flag, a size and then its
 * elements, and is read back in the same order, so a null collection returns as null and an empty
 * one as empty.
 */
package com.ralrelio.zzkit.http;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class RefreshData implements Parcelable {
    /**
     * Platform lookup point for rebuilding instances from a parcel; it holds a RefreshDataCreator.
     */
    public static final Parcelable.Creator CREATOR;

    @SerializedName("refresh_pages")
    public final List<RefreshPage> refreshPages;

    @SerializedName("red_map")
    public final Map<String, Integer> redMap;

    static {
        new Companion(null);
        CREATOR = new RefreshDataCreator();
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final class RefreshDataCreator implements Parcelable.Creator<RefreshData> {
        @Override
        public RefreshData createFromParcel(Parcel parcel) {
            ArrayList arrayList;
            Map map;
            int hasPages = parcel.readInt();
            // Zero means the list was null; otherwise RefreshPage.CREATOR reads each page in the
            // layout RefreshPage.writeToParcel produced.
            if (hasPages != 0) {
                int pageCount = parcel.readInt();
                arrayList = new ArrayList(pageCount);
                while (pageCount != 0) {
                    arrayList.add((RefreshPage) RefreshPage.CREATOR.createFromParcel(parcel));
                    pageCount--;
                }
            } else {
                arrayList = null;
            }
            if (parcel.readInt() != 0) {
                int entryCount = parcel.readInt();
                // LinkedHashMap keeps entries in parcel order, which is the iteration order of the
                // written map.
                map = new LinkedHashMap(entryCount);
                while (entryCount != 0) {
                    map.put(parcel.readString(), Integer.valueOf(parcel.readInt()));
                    entryCount--;
                }
            } else {
                map = null;
            }
            return new RefreshData(arrayList, map);
        }

        @Override
        public RefreshData[] newArray(int size) {
            return new RefreshData[size];
        }
    }

    public RefreshData(List<RefreshPage> refreshPages, Map<String, Integer> redMap) {
        this.refreshPages = refreshPages;
        this.redMap = redMap;
    }

    public final Map<String, Integer> getRedMap() {
        return this.redMap;
    }

    public final List<RefreshPage> getRefreshPages() {
        return this.refreshPages;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Intrinsics.areEqual treats two nulls as equal, so instances with both fields null compare
     * equal.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof RefreshData) {
                RefreshData refreshData = (RefreshData) other;
                if (Intrinsics.areEqual(this.refreshPages, refreshData.refreshPages) && Intrinsics.areEqual(this.redMap, refreshData.redMap)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        List<RefreshPage> list = this.refreshPages;
        int i = 0;
        // Null fields hash as 0, so the result is 31 * listHash + mapHash, and both fields null
        // give 0.
        int hashCode = (list != null ? list.hashCode() : 0) * 31;
        Map<String, Integer> map = this.redMap;
        if (map != null) {
            i = map.hashCode();
        }
        return hashCode + i;
    }

    public String toString() {
        return "RefreshData(refreshPages=" + this.refreshPages + ", redMap=" + this.redMap + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        List<RefreshPage> list = this.refreshPages;
        if (list != null) {
            parcel.writeInt(1);
            parcel.writeInt(list.size());
            for (RefreshPage refreshPage : list) {
                // Each page writes itself with flags 0 and no presence marker of its own; a null
                // element in the list throws a NullPointerException here.
                refreshPage.writeToParcel(parcel, 0);
            }
        } else {
            parcel.writeInt(0);
        }
        // Example: redMap {"a"=2} writes 1, 1, "a", 2, while a null map writes only 0; a null
        // Integer value would throw a NullPointerException at intValue.
        Map<String, Integer> map = this.redMap;
        if (map != null) {
            parcel.writeInt(1);
            parcel.writeInt(map.size());
            for (Map.Entry<String, Integer> entry : map.entrySet()) {
                parcel.writeString(entry.getKey());
                parcel.writeInt(entry.getValue().intValue());
            }
            return;
        }
        parcel.writeInt(0);
    }
}
