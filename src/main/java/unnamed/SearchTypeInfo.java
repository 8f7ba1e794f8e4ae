/*
 * Search filter entry that Gson fills from is_red, name and filter_type, plus a selected flag that
 * callers toggle. Equality, hashing and toString use only the three mapped fields.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class SearchTypeInfo {
    @SerializedName("is_red")
    public int isRed;
    @SerializedName("name")
    public String name;
    @SerializedName("filter_type")
    public String filterType;
    public boolean selected;

    public final String getFilterType() {
        return this.filterType;
    }

    public final String getName() {
        return this.name;
    }

    public final int getIsRed() {
        return this.isRed;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public final void setSelected(boolean z) {
        this.selected = z;
    }

    /**
     * Two entries are equal when filterType and name match, with nulls counting as equal, and
     * isRed is the same, whatever their selected flags. Toggling selection therefore does not
     * change an entry's identity in sets or maps.
     */
    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SearchTypeInfo) {
                SearchTypeInfo searchTypeInfo = (SearchTypeInfo) obj;
                if (Intrinsics.areEqual(this.filterType, searchTypeInfo.filterType) && Intrinsics.areEqual(this.name, searchTypeInfo.name)) {
                    if (this.isRed == searchTypeInfo.isRed) {
                        return true;
                    }
                    return false;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Example: filterType null, name null and isRed 1 give (0 * 31 + 0) * 31 + 1 = 1.
        String filterType = this.filterType;
        int nameHash = 0;
        int hashCode = (filterType != null ? filterType.hashCode() : 0) * 31;
        String name = this.name;
        if (name != null) {
            nameHash = name.hashCode();
        }
        return ((hashCode + nameHash) * 31) + this.isRed;
    }

    @Override
    public String toString() {
        return "SearchTypeInfo(filterType=" + this.filterType + ", name=" + this.name + ", isRed=" + this.isRed + ")";
    }
}
