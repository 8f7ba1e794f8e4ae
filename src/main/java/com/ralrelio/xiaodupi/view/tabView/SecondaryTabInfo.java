/*
 * Holds a list of tabs and the default tab as Gson reads them from the tab_list and default_tab
 * keys, and carries them through a Parcel. writeToParcel and InfoCreator must stay in step. Both
 * use a count, then that many SecondaryTabModel entries in the model's own layout, then the
 * default tab string. Equality and hash use both fields.
 */
package com.ralrelio.xiaodupi.view.tabView;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class SecondaryTabInfo implements Parcelable {
    /**
     * Rebuilds instances from a Parcel; Android looks up this static field by the name CREATOR.
     */
    public static final Creator CREATOR = new InfoCreator();
    @SerializedName("default_tab")
    public final String defaultTab;
    @SerializedName("tab_list")
    public final List<SecondaryTabModel> tabList;

    /**
     * tabList must be non-null, while defaultTab may be null.
     */
    public SecondaryTabInfo(List<SecondaryTabModel> tabList, String defaultTab) {
        Intrinsics.checkParameterIsNotNull(tabList, "tabList");
        this.tabList = tabList;
        this.defaultTab = defaultTab;
    }

    public final String getDefaultTab() {
        return this.defaultTab;
    }

    public final List<SecondaryTabModel> getTabList() {
        return this.tabList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SecondaryTabInfo) {
                SecondaryTabInfo secondaryTabInfo = (SecondaryTabInfo) obj;
                if (Intrinsics.areEqual(this.tabList, secondaryTabInfo.tabList) && Intrinsics.areEqual(this.defaultTab, secondaryTabInfo.defaultTab)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        List list = this.tabList;
        int i = 0;
        // Computes 31 times the list hash plus the string hash, using 0 for a null field, from the
        // same two fields that equals compares.
        int hashCode = (list != null ? list.hashCode() : 0) * 31;
        String str = this.defaultTab;
        if (str != null) {
            i = str.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("SecondaryTabInfo(tabList=");
        sb.append(this.tabList);
        sb.append(", defaultType=");
        sb.append(this.defaultTab);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        List<SecondaryTabModel> list = this.tabList;
        // The size is written first so createFromParcel knows how many models to read before the
        // default tab string.
        parcel.writeInt(list.size());
        for (SecondaryTabModel model : list) {
            model.writeToParcel(parcel, 0);
        }
        parcel.writeString(this.defaultTab);
    }

    public static final class InfoCreator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel in) {
            Intrinsics.checkParameterIsNotNull(in, "in");
            // Reads in the order writeToParcel wrote: count, then the models, then the default
            // tab. count serves as both the list's initial capacity and the loop counter.
            int count = in.readInt();
            ArrayList<SecondaryTabModel> list = new ArrayList<>(count);
            for (; count != 0; count--) {
                list.add((SecondaryTabModel) SecondaryTabModel.CREATOR.createFromParcel(in));
            }
            String defaultTab = in.readString();
            return new SecondaryTabInfo(list, defaultTab);
        }

        @Override
        public final Object[] newArray(int size) {
            return new SecondaryTabInfo[size];
        }
    }
}
