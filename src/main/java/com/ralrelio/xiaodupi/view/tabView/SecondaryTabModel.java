/*
 * Describes one tab as Gson reads it: a display name, a type key, an is_red value, an optional
 * nested list of filter entries of the same class, and the type of the filter to pick by default.
 * Two more fields hold only view state: selected, set by the adapters' selectTab, and
 * selectedFilterIndex, which PrimaryTabAdapter fills in. Neither state field is part of equals,
 * hashCode, toString or the parcel, so a parcelled copy comes back unselected with index -1.
 * writeToParcel and ModelCreator recurse into filters in the same order.
 */
package com.ralrelio.xiaodupi.view.tabView;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class SecondaryTabModel implements Parcelable {
    public static final Creator CREATOR = new ModelCreator();
    @SerializedName("default_filter")
    public final String defaultFilter;
    @SerializedName("filters")
    public List<SecondaryTabModel> filters;
    @SerializedName("name")
    public final String name;
    @SerializedName("is_red")
    public int red;
    /**
     * Not serialized. selectTab clears the old tab's flag before setting the new one, so within
     * one adapter it marks a single tab.
     */
    public boolean selected;
    /**
     * Holds -1 until a filter is chosen, and otherwise an index into filters.
     */
    public int selectedFilterIndex;
    @SerializedName("type")
    public final String type;

    public SecondaryTabModel(String name, String type, int red, List<SecondaryTabModel> filters, String defaultFilter) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(type, "type");
        this.name = name;
        this.type = type;
        this.red = red;
        this.filters = filters;
        this.defaultFilter = defaultFilter;
        // -1 marks that no filter has been picked, which makes getDefaultFilterIndex resolve
        // defaultFilter on first use.
        this.selectedFilterIndex = -1;
    }

    public final String getDefaultFilter() {
        return this.defaultFilter;
    }

    public final void setRed(int red) {
        this.red = red;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final List<SecondaryTabModel> getFilters() {
        return this.filters;
    }

    public final void setSelectedFilterIndex(int selectedFilterIndex) {
        this.selectedFilterIndex = selectedFilterIndex;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SecondaryTabModel) {
                SecondaryTabModel secondaryTabModel = (SecondaryTabModel) obj;
                // Compares content only and leaves out selected and selectedFilterIndex, so the
                // same tab in two view states counts as equal. The indexOf lookup in
                // PrimaryTabAdapter relies on this content match.
                if (Intrinsics.areEqual(this.name, secondaryTabModel.name) && Intrinsics.areEqual(this.type, secondaryTabModel.type) && this.red == secondaryTabModel.red && Intrinsics.areEqual(this.filters, secondaryTabModel.filters) && Intrinsics.areEqual(this.defaultFilter, secondaryTabModel.defaultFilter)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final String getName() {
        return this.name;
    }

    @Override
    public int hashCode() {
        String nameValue = this.name;
        int i = 0;
        int hashCode = (nameValue != null ? nameValue.hashCode() : 0) * 31;
        String typeValue = this.type;
        // Folds in each field in the order equals uses, as hash * 31 + field hash, with 0 for null
        // and red added as its int value.
        int combined = (((((hashCode + (typeValue != null ? typeValue.hashCode() : 0)) * 31) + this.red) * 31) + (this.filters != null ? this.filters.hashCode() : 0)) * 31;
        String defaultFilterValue = this.defaultFilter;
        if (defaultFilterValue != null) {
            i = defaultFilterValue.hashCode();
        }
        return combined + i;
    }

    public final int getSelectedFilterIndex() {
        return this.selectedFilterIndex;
    }

    public final String getType() {
        return this.type;
    }

    public final int getRed() {
        return this.red;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("SecondaryTabModel(name=");
        sb.append(this.name);
        sb.append(", type=");
        sb.append(this.type);
        sb.append(", isRed=");
        sb.append(this.red);
        sb.append(", filters=");
        sb.append(this.filters);
        sb.append(", defaultFilter=");
        sb.append(this.defaultFilter);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeString(this.name);
        parcel.writeString(this.type);
        parcel.writeInt(this.red);
        List<SecondaryTabModel> list = this.filters;
        // Writing 1 or 0 before the list lets the reader tell a null list from an empty one; an
        // empty list is written as 1 followed by a count of 0.
        if (list != null) {
            parcel.writeInt(1);
            parcel.writeInt(list.size());
            for (SecondaryTabModel model : list) {
                // Each filter writes itself with this same layout, so nested filter lists are
                // parcelled to any depth.
                model.writeToParcel(parcel, 0);
            }
        } else {
            parcel.writeInt(0);
        }
        parcel.writeString(this.defaultFilter);
    }

    public static final class ModelCreator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel in) {
            Intrinsics.checkParameterIsNotNull(in, "in");
            String name = in.readString();
            String type = in.readString();
            int red = in.readInt();
            ArrayList<SecondaryTabModel> filters;
            // a non-zero flag marks a present filter list
            if (in.readInt() != 0) {
                int count = in.readInt();
                filters = new ArrayList<>(count);
                for (; count != 0; count--) {
                    // Recurses through CREATOR so each filter is read back in the layout
                    // writeToParcel used.
                    filters.add((SecondaryTabModel) SecondaryTabModel.CREATOR.createFromParcel(in));
                }
            } else {
                filters = null;
            }
            String defaultFilter = in.readString();
            // The constructor resets selectedFilterIndex to -1 and leaves selected false, because
            // neither is in the parcel.
            return new SecondaryTabModel(name, type, red, filters, defaultFilter);
        }

        @Override
        public final Object[] newArray(int size) {
            return new SecondaryTabModel[size];
        }
    }
}
