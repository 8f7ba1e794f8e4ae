/*
 * Data holder that Gson fills from the keys title, show_arrow, hint, jump_uri and list, with
 * getters, field-by-field value equality and a matching hash. equals and hashCode cover the same
 * five fields, so two models built from identical input compare equal and hash alike.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class CommonRankListModel {
    @SerializedName("title")
    public String title;
    @SerializedName("show_arrow")
    public boolean showArrow;
    @SerializedName("hint")
    public String hint;
    @SerializedName("jump_uri")
    public String jumpUri;
    @SerializedName("list")
    public List<CommonRankListItem> list;

    public final String getHint() {
        return this.hint;
    }

    public final String getJumpUri() {
        return this.jumpUri;
    }

    public final List<CommonRankListItem> getList() {
        return this.list;
    }

    public final boolean getShowArrow() {
        return this.showArrow;
    }

    public final String getTitle() {
        return this.title;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof CommonRankListModel) {
                CommonRankListModel to = (CommonRankListModel) obj;
                // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so
                // null fields never throw here; the list compares through its own equals.
                return Intrinsics.areEqual(this.title, to.title) && this.showArrow == to.showArrow && Intrinsics.areEqual(this.hint, to.hint) && Intrinsics.areEqual(this.jumpUri, to.jumpUri) && Intrinsics.areEqual(this.list, to.list);
            }
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "CommonRankListModel(title=" + this.title + ", showArrow=" + this.showArrow + ", hint=" + this.hint + ", jumpUri=" + this.jumpUri + ", list=" + this.list + ")";
    }

    @Override
    public int hashCode() {
        String title = this.title;

        int i = 0;

        // Folds the fields in the same order as equals with a multiplier of 31, where a null
        // counts as 0 and showArrow as 1 or 0. With every field null and showArrow true, the steps
        // give 1, then 961, then 29791.
        int hashCode = ((title != null ? title.hashCode() : 0) * 31) + (this.showArrow ? 1 : 0);

        String hint = this.hint;

        int hashCode2 = ((hashCode * 31) + (hint != null ? hint.hashCode() : 0)) * 31;

        String jumpUri = this.jumpUri;

        int hashCode3 = ((hashCode2 + (jumpUri != null ? jumpUri.hashCode() : 0)) * 31);
        List<CommonRankListItem> list = this.list;
        if (list != null) {
            i = list.hashCode();
        }
        return hashCode3 + i;
    }
}
