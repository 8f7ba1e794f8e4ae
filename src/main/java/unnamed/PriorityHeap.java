/*
 * Keeps a binary min-heap in a lazily grown array. Each entry stores the heap that holds it and
 * its own array index, which lets it be removed by reference in logarithmic time. add appends an
 * entry and sifts it up. removeAt moves the last entry into the freed slot, shrinks the size, and
 * sifts that entry up or down. swap keeps every position field equal to the entry's slot. poll,
 * remove and peekSynchronized lock on the heap; add, removeAt, peek and the sift helpers take no
 * lock themselves.
 */
package unnamed;

import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;

public class PriorityHeap<T extends ResourceBinding & Comparable<? super T>> {

  /**
   * Null until the first add; slots below _size hold entries and the slot past the last entry is
   * nulled on removal.
   */
  public T[] heap;
  /**
   * volatile lets size() and isEmpty() see the latest count without taking the lock.
   */
  public volatile int _size = 0;

  /**
   * Returns the smallest entry, or null when nothing was ever added or the heap has been emptied,
   * because removeAt clears freed slots.
   */
  public final T peek() {
    return this.heap != null ? this.heap[0] : null;
  }

  public final int size() {
    return this._size;
  }

  public final boolean isEmpty() {
    return this.size() == 0;
  }

  /**
   * Moves the entry at index toward the root while its parent, at (index - 1) / 2 (for example
   * index 5 → 2), compares greater; equal entries stop the climb.
   */
  public final void siftUp(int index) {
    while (true) {
      if (index > 0) {
        T[] heap = this.heap;
        if (heap == null) {
          Intrinsics.throwNpe();
        }

        int parent = (index - 1) / 2;
        T parentValue = heap[parent];
        if (parentValue == null) {
          Intrinsics.throwNpe();
        }

        Comparable parentNode = (Comparable) parentValue;
        T node = heap[index];
        if (node == null) {
          Intrinsics.throwNpe();
        }

        if (parentNode.compareTo(node) > 0) {
          this.swap(index, parent);
          index = parent;
          continue;
        }
      }

      return;
    }
  }

  /**
   * Allocates 4 slots on first use and doubles the array when full, for example 4 → 8 when a fifth
   * entry is about to be added; add calls it before raising the size.
   */
  public final T[] ensureCapacity() {
    T[] heap = this.heap;
    if (heap == null) {
      heap = (T[]) (new ResourceBinding[4]);
      this.heap = heap;
    } else if (this.size() >= heap.length) {
      // Double the capacity once the array is full
      heap = Arrays.copyOf(heap, this.size() * 2);
      this.heap = heap;
    }

    return heap;
  }

  public final T poll() {
    synchronized(this) {
      Object result;
      if (this.size() > 0) {
        result = this.removeAt(0);
      } else {
        result = null;
      }

      return (T) result;
    }
  }

  /**
   * Requires a non-empty heap and an index below the current size. The size drops first, so size()
   * becomes the last slot. The last entry is swapped into index, and the removed entry ends at
   * heap[size()]. For example, with size 5, removeAt(1) moves the entry from slot 4 into slot 1
   * and then restores order from there.
   */
  public final T removeAt(int index) {
    if (BuildFlags.isAssertionsEnabled() && (this.size() > 0 ? 1 : 0) == 0) {
      throw new AssertionError();
    } else {
      T[] heap = this.heap;
      if (heap == null) {
        Intrinsics.throwNpe();
      }

      this.setSize(this.size() - 1);
      ResourceBinding moved;
      if (index < this.size()) {
        this.swap(index, this.size());
        int parent = (index - 1) / 2;
        if (index > 0) {
          T current = heap[index];
          if (current == null) {
            Intrinsics.throwNpe();
          }

          Comparable node = (Comparable) current;
          moved = heap[parent];
          if (moved == null) {
            Intrinsics.throwNpe();
          }

          // An entry taken from the end can be smaller than its new parent when it came from
          // another branch, so the heap is repaired upward; otherwise it is repaired downward.
          if (node.compareTo(moved) < 0) {
            this.swap(index, parent);
            this.siftUp(parent);
          } else {
            this.siftDown(index);
          }
        } else {
          this.siftDown(index);
        }
      }

      // After the swap the removed entry sits just past the shrunken range; unbinding it lets it
      // be added to a heap again.
      moved = heap[this.size()];
      if (moved == null) {
        Intrinsics.throwNpe();
      }

      if (BuildFlags.isAssertionsEnabled() && (moved.getResource() == this ? 1 : 0) == 0) {
        throw new AssertionError();
      } else {
        moved.setResource(null);
        moved.setPosition(-1);
        heap[this.size()] = null;
        return (T) moved;
      }
    }
  }

  public final void setSize(int size) {
    this._size = size;
  }

  /**
   * Children of index are 2i + 1 and 2i + 2 (index 1 → 3 and 4). The smaller child is chosen, the
   * left one on a tie. The loop stops once the entry is no greater than that child or has no
   * children.
   */
  public final void siftDown(int index) {
    while (true) {
      int left = index * 2 + 1;
      if (left >= this.size()) {
        return;
      }

      T[] heap = this.heap;
      if (heap == null) {
        Intrinsics.throwNpe();
      }

      int right = left + 1;
      int min;
      if (right < this.size()) {
        T rightValue = heap[right];
        if (rightValue == null) {
          Intrinsics.throwNpe();
        }

        Comparable rightNode = (Comparable) rightValue;
        T leftValue = heap[left];
        if (leftValue == null) {
          Intrinsics.throwNpe();
        }

        if (rightNode.compareTo(leftValue) < 0) {
          min = right;
        } else {
          min = left;
        }
      } else {
        min = left;
      }

      ResourceBinding current = heap[index];
      if (current == null) {
        Intrinsics.throwNpe();
      }

      Comparable node = (Comparable) current;
      current = heap[min];
      if (current == null) {
        Intrinsics.throwNpe();
      }

      if (node.compareTo(current) <= 0) {
        return;
      }

      this.swap(index, min);
      index = min;
    }
  }

  /**
   * An entry with no bound heap is reported as not removed; otherwise its stored position is
   * trusted to locate it.
   */
  public final boolean remove(T entry) {
    synchronized(this) {
      if (entry.getResource() == null) {
        return false;
      } else {
        int pos = entry.getPosition();
        if (BuildFlags.isAssertionsEnabled() && (pos >= 0 ? 1 : 0) == 0) {
          throw new AssertionError();
        } else {
          this.removeAt(pos);
          return true;
        }
      }
    }
  }

  public final T peekSynchronized() {
    Object result;
    synchronized(this) {
      result = this.peek();
    }
    return (T) result;
  }

  public final void add(T entry) {
    // The entry must be unbound beforehand; this is checked only when assertions are enabled.
    if (BuildFlags.isAssertionsEnabled() && (entry.getResource() == null ? 1 : 0) == 0) {
      throw new AssertionError();
    } else {
      entry.setResource(this);
      ResourceBinding[] heap = this.ensureCapacity();
      int last = this.size();
      this.setSize(last + 1);
      heap[last] = (ResourceBinding) entry;
      entry.setPosition(last);
      this.siftUp(last);
    }
  }

  /**
   * Both position fields are updated with the array slots, which is what keeps remove-by-position
   * valid.
   */
  public final void swap(int x, int y) {
    T[] heap = this.heap;
    if (heap == null) {
      Intrinsics.throwNpe();
    }

    T t = heap[y];
    if (t == null) {
      Intrinsics.throwNpe();
    }

    T e = heap[x];
    if (e == null) {
      Intrinsics.throwNpe();
    }

    heap[x] = t;
    heap[y] = e;
    t.setPosition(x);
    e.setPosition(y);
  }
}
