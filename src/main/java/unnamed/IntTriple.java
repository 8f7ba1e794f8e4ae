/*
 * Orders three ints lexicographically: first, then second, then third, with the last step through
 * compareLastKey. equals holds when compareTo returns 0, and hashCode combines the same three
 * fields. The index passed to the superclass never affects ordering, equality or hashing.
 */
package unnamed;

public final class IntTriple extends Statistics.Counters.Entry<IntTriple> {
  public int first;
  public int second;
  public int third;

  public IntTriple(int index, int first, int second, int third) {
    super(index);
    this.first = first;
    this.second = second;
    this.third = third;
  }

  @Override
  public int compareTo(IntTriple other) {
    int o = Comparisons.compareKey(this.first, other.first);
    if (o != 0) {
      return o;
    }
    o = Comparisons.compareKey(this.second, other.second);
    if (o != 0) {
      return o;
    }

    return Comparisons.compareLastKey(this.third, other.third);
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof IntTriple)) {
      return false;
    }
    return compareTo((IntTriple) o) == 0;
  }

  @Override
  public int hashCode() {
    return Hashing.hash(this.first, this.second, this.third);
  }
}
