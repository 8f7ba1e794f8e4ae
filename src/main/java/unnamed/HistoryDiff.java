/*
 * Kotlin-style data class holding two lists of Material, the ones added and the ones removed in a
 * history entry. It has value-based equals, hashCode and toString, and a default constructor that
 * gives two empty lists.
 */
package unnamed;

import com.ralrelio.zzfamily.model.designStudio.Material;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 历史记录中新增和移除的素材
 */

public final class HistoryDiff {
  public final List<Material> added;
  public final List<Material> removed;

  public final List<Material> getAdded() {
    return this.added;
  }

  public final List<Material> getRemoved() {
    return this.removed;
  }

  public HistoryDiff(List<Material> added, List<Material> removed) {
    Intrinsics.checkParameterIsNotNull(added, "added");
    Intrinsics.checkParameterIsNotNull(removed, "removed");
    this.added = added;
    this.removed = removed;
  }

  /**
   * Default-argument constructor. Bit 1 of defaultsMask replaces added with a new empty ArrayList,
   * and bit 2 does the same for removed. With mask 1, for example, removed is kept as passed.
   */
  public HistoryDiff(List added, List removed, int defaultsMask, DefaultConstructorMarker marker) {
    this((defaultsMask & 1) != 0 ? new ArrayList() : added, (defaultsMask & 2) != 0 ? new ArrayList() : removed);
  }

  public String toString() {
    return "HistoryDiff(added=" + this.added + ", removed=" + this.removed + ")";
  }

  /**
   * Combines the two list hashes as 31 * hash(added) + hash(removed); with hashes 2 and 5 the
   * result is 67.
   */
  public int hashCode() {
    List<Material> list = this.added;
    int result = (list != null ? list.hashCode() : 0) * 31;
    list = this.removed;
    return result + (list != null ? list.hashCode() : 0);
  }

  public boolean equals(Object other) {
    // The same reference is equal at once. Otherwise both lists must be equal element by element.
    if (this != other) {
      if (other instanceof HistoryDiff) {
        HistoryDiff diff = (HistoryDiff)other;
        if (Intrinsics.areEqual(this.added, diff.added) && Intrinsics.areEqual(this.removed, diff.removed)) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }

  public HistoryDiff() {
    // Mask 3 sets both bits, so both null arguments are replaced by empty lists and the null
    // checks pass.
    this(null, null, 3, null);
  }
}
