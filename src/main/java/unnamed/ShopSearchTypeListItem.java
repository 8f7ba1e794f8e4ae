/*
 * Data class holding the list of search types and a mutable keyword.
 */
package unnamed;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/**
 * 搜索类型列表 数据类
 */

public final class ShopSearchTypeListItem {
  public final List<SearchTypeInfo> searchTypeList;

  public final List<SearchTypeInfo> getSearchTypeList() {
    return this.searchTypeList;
  }

  /**
   * keyword is mutable and takes no part in equals, hashCode or toString, so two items that differ
   * only in keyword are equal.
   */
  public final void setKeyword(String keyword) {
    this.keyword = keyword;
  }

  public final String getKeyword() {
    return this.keyword;
  }

  public String keyword;

  public ShopSearchTypeListItem(List<SearchTypeInfo> searchTypeList) {
    // The list must be non-null; a null argument throws here.
    Intrinsics.checkParameterIsNotNull(searchTypeList, "searchTypeList");
    this.searchTypeList = searchTypeList;
  }

  public String toString() {
    return "ShopSearchTypeListItem(searchTypeList=" + this.searchTypeList + ")";
  }

  public int hashCode() {
    List<SearchTypeInfo> list = this.searchTypeList;
    // Depends only on searchTypeList, matching equals.
    return list != null ? list.hashCode() : 0;
  }

  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof ShopSearchTypeListItem) {
        ShopSearchTypeListItem item = (ShopSearchTypeListItem)other;
        if (Intrinsics.areEqual(this.searchTypeList, item.searchTypeList)) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }
}
