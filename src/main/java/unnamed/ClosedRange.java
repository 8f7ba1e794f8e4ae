/*
 * Describes a range of comparable values with a start and an inclusive end, plus static helpers
 * that test membership and emptiness by comparing against both bounds.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public interface ClosedRange<T extends Comparable<? super T>> {
   T getStart();

   T getEndInclusive();

   public static final class ClosedRangeUtil {
      public static <T extends Comparable<? super T>> boolean contains(ClosedRange<T> $this, T value) {
         Intrinsics.checkNotNullParameter(value, "value");
         return value.compareTo($this.getStart()) >= 0 && value.compareTo($this.getEndInclusive()) <= 0;
      }

      public static <T extends Comparable<? super T>> boolean isEmpty(ClosedRange<T> $this) {
         // Empty only when start is greater than end; start equal to end still holds one value.
         return $this.getStart().compareTo($this.getEndInclusive()) > 0;
      }
   }
}
