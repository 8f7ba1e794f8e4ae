/*
 * Helpers for kotlin.random: a seeded Random built from a long, a random int inside an inclusive
 * IntRangeBounds, floor of log base 2, and bit and range utilities that throw
 * IllegalArgumentException with a uniform message when a range is empty.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;

public final class RandomFunctions {
   public static final Random fromSeed(long seed) {
      // The low 32 bits and the high 32 bits of the seed become the two int seeds.
      return new SeededRandom((int)seed, (int)(seed >> 32));
   }

   public static final int nextIntInRange(Random random, IntRangeBounds range) {
      Intrinsics.checkParameterIsNotNull(random, "$this$nextInt");
      Intrinsics.checkParameterIsNotNull(range, "range");
      if (range.isEmpty()) {
         StringBuilder message = new StringBuilder();
         message.append("Cannot get random in empty range: ");
         message.append(range);
         throw new IllegalArgumentException(message.toString());
      } else {
         // nextInt(from, until) excludes until. When end is below MAX_VALUE it asks for [start,
         // end + 1). When end is MAX_VALUE, end + 1 would overflow, so [start - 1, end) is drawn
         // and shifted up by one. When the range covers every int, plain nextInt() is used.
         return range.getEndInclusive() < Integer.MAX_VALUE ? random.nextInt(range.getStart(), range.getEndInclusive() + 1) : (range.getStart() > Integer.MIN_VALUE ? random.nextInt(range.getStart() - 1, range.getEndInclusive()) + 1 : random.nextInt());
      }
   }

   public static final int floorLog2(int value) {
      // 8 has 28 leading zeros, giving 3; 0 has 32, giving -1.
      return 31 - Integer.numberOfLeadingZeros(value);
   }

   public static final void checkRangeNotEmpty(int from, int until) {
      boolean notEmpty;
      // Ranges are half-open, so from 5 and until 5 are empty and throw "Random range is empty:
      // [5, 5).".
      if (until > from) {
         notEmpty = true;
      } else {
         notEmpty = false;
      }

      if (!notEmpty) {
         String message = rangeEmptyMessage(from, until);
         throw new IllegalArgumentException(message.toString());
      }
   }

   public static final String rangeEmptyMessage(Object from, Object until) {
      Intrinsics.checkParameterIsNotNull(from, "from");
      Intrinsics.checkParameterIsNotNull(until, "until");
      StringBuilder message = new StringBuilder();
      message.append("Random range is empty: [");
      message.append(from);
      message.append(", ");
      message.append(until);
      message.append(").");
      return message.toString();
   }

   public static final int takeUpperBits(int bits, int bitCount) {
      // Parsed as (bits >>> (32 - bitCount)) & (-bitCount >> 31). The mask is all ones for
      // bitCount 1 to 32 and 0 for bitCount 0. A shift by 32 would act as a shift by 0 in Java, so
      // the mask is what makes bitCount 0 return 0. With bitCount 4, the top 4 bits come back as a
      // value from 0 to 15.
      return bits >>> 32 - bitCount & -bitCount >> 31;
   }
}
