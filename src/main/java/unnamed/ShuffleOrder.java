/*
 * Defines a navigable order over list indices 0 to length-1, with a random implementation.
 * RandomShuffleOrder keeps the order in shuffled and its inverse in indexInShuffled, so next and
 * previous lookups take constant time. Its clone methods return new instances seeded from this
 * one's Random instead of changing this one.
 */
package unnamed;

import java.util.Arrays;
import java.util.Random;

/**
 * An order over the indices of a list, with navigation and cloning operations.
 */
public interface ShuffleOrder {

  int getLength();

  int getPreviousIndex(int index);

  ShuffleOrder cloneAndRemoveRange(int fromIndex, int toIndex);

  int getFirstIndex();

  int getNextIndex(int index);

  ShuffleOrder cloneAndInsert(int insertionIndex, int insertionCount);

  int getLastIndex();

  ShuffleOrder cloneAndClear();

  /**
   * A {@link ShuffleOrder} with an order drawn from a {@link Random}.
   */
  class RandomShuffleOrder implements ShuffleOrder {

    public final int[] shuffled;
    public final Random random;
    /**
     * Inverse of shuffled: indexInShuffled[shuffled[i]] == i, so shuffled must hold each index
     * 0..length-1 exactly once. Example: shuffled {2,0,1} gives {1,2,0}.
     */
    public final int[] indexInShuffled;

    public RandomShuffleOrder(int length) {
      this(length, new Random());
    }

    @Override
    public int getLength() {
      return shuffled.length;
    }

    @Override
    public int getNextIndex(int index) {
      // Finds where index sits in the order and steps one place on. With shuffled {2,0,1}, index 2
      // gives 0, and index 1 is last, so it gives -1.
      int shuffledIndex = indexInShuffled[index] + 1;
      return shuffledIndex < shuffled.length ? shuffled[shuffledIndex] : -1;
    }

    @Override
    public int getLastIndex() {
      return shuffled.length > 0 ? shuffled[shuffled.length - 1] : -1;
    }

    @Override
    public ShuffleOrder cloneAndClear() {
      return new RandomShuffleOrder(0, new Random(random.nextLong()));
    }

    public RandomShuffleOrder(int length, Random random) {
      this(createShuffledList(length, random), random);
    }

    @Override
    public int getPreviousIndex(int index) {
      int shuffledIndex = indexInShuffled[index] - 1;
      return shuffledIndex >= 0 ? shuffled[shuffledIndex] : -1;
    }

    public RandomShuffleOrder(int[] shuffled, Random random) {
      this.shuffled = shuffled;
      this.random = random;
      indexInShuffled = new int[shuffled.length];
      for (int i = 0; i < shuffled.length; i++) {
        indexInShuffled[shuffled[i]] = i;
      }
    }

    @Override
    public int getFirstIndex() {
      return shuffled.length > 0 ? shuffled[0] : -1;
    }

    @Override
    public ShuffleOrder cloneAndRemoveRange(int fromIndex, int toIndex) {
      // Drops the indices in [fromIndex, toIndex), moves later ones down by removedCount and keeps
      // the rest in order. Example: {3,0,2,1} with range [1,3) becomes {1,0}.
      int removedCount = toIndex - fromIndex;
      int[] newShuffled = new int[shuffled.length - removedCount];
      int foundCount = 0;
      for (int i = 0; i < shuffled.length; i++) {
        if (shuffled[i] >= fromIndex && shuffled[i] < toIndex) {
          foundCount++;
        } else {
          newShuffled[i - foundCount] =
              shuffled[i] >= fromIndex ? shuffled[i] - removedCount : shuffled[i];
        }
      }
      return new RandomShuffleOrder(newShuffled, new Random(random.nextLong()));
    }

    @Override
    public ShuffleOrder cloneAndInsert(int insertionIndex, int insertionCount) {
      int[] insertionPoints = new int[insertionCount];
      int[] insertionValues = new int[insertionCount];
      for (int i = 0; i < insertionCount; i++) {
        // Each new index gets a random slot 0..length in the old order, and the new values are
        // shuffled among themselves as in createShuffledList.
        insertionPoints[i] = random.nextInt(shuffled.length + 1);
        int swapIndex = random.nextInt(i + 1);
        insertionValues[i] = insertionValues[swapIndex];
        insertionValues[swapIndex] = i + insertionIndex;
      }
      // Sorting lets one merge pass place the values. Equal points insert in a row before the same
      // old entry, and a point equal to length appends. Old indices at or above insertionIndex
      // move up by insertionCount.
      Arrays.sort(insertionPoints);
      int[] newShuffled = new int[shuffled.length + insertionCount];
      int indexInInsertionList = 0;
      int indexInOldShuffled = 0;
      for (int i = 0; i < shuffled.length + insertionCount; i++) {
        if (indexInInsertionList < insertionCount
            && indexInOldShuffled == insertionPoints[indexInInsertionList]) {
          newShuffled[i] = insertionValues[indexInInsertionList];
          indexInInsertionList++;
        } else {
          newShuffled[i] = shuffled[indexInOldShuffled];
          if (newShuffled[i] >= insertionIndex) {
            newShuffled[i] += insertionCount;
          }
          indexInOldShuffled++;
        }
      }
      return new RandomShuffleOrder(newShuffled, new Random(random.nextLong()));
    }

    public static int[] createShuffledList(int length, Random random) {
      int[] shuffled = new int[length];
      for (int i = 0; i < length; i++) {
        // Inside-out Fisher-Yates: each i goes to a random position 0..i and the value it
        // displaces moves to i, which gives a uniform permutation.
        int swapIndex = random.nextInt(i + 1);
        shuffled[i] = shuffled[swapIndex];
        shuffled[swapIndex] = i;
      }
      return shuffled;
    }
  }
}
