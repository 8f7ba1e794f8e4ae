package unnamed;

public class RangeChecks {

  public static void checkRange(int length, int start, int count) {
    // Rejects a negative start or count and any range that runs past length.
    if ((start | count) < 0 || start > length || length - start < count) {
      throw new ArrayIndexOutOfBoundsException(start);
    }
  }
}
