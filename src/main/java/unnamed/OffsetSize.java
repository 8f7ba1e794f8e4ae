package unnamed;

import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.util.Arrays;

/**
 * A size that adds an offset to the size given by the wrapped one, never going below zero.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class OffsetSize implements RectSize {
  @NonNull public final RectSize edge;
  public final float offset;

  public OffsetSize(float offset, @NonNull RectSize edge) {

    // Flatten nested offsets into a single one
    while (edge instanceof OffsetSize) {
      // For example, OffsetSize(2, OffsetSize(3, e)) stores offset 5 over e and equals
      // OffsetSize(5, e).
      offset += ((OffsetSize) edge).offset;
      edge = ((OffsetSize) edge).edge;
    }
    this.edge = edge;
    this.offset = offset;
  }

  @Override
  public float getSize(@NonNull RectF bounds) {
    // Clamped at zero. For example, size 4 with offset -6 gives 0.
    return Math.max(0, edge.getSize(bounds) + offset);
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof OffsetSize)) return false;

    OffsetSize other = (OffsetSize) obj;

    return (edge.equals(other.edge)) && (offset == other.offset);
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(new Object[] {edge, offset});
  }
}
