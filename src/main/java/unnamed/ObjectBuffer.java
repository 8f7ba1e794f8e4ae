/*
 * Array-backed buffer tied to a coroutine context, with one cursor shared by writes and reads.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

/**
 * 按顺序写入和读取对象的定长缓冲区
 */
public final class ObjectBuffer {
  public final CoroutineContext owner;
  public Object[] items;
  public int index;

  public ObjectBuffer(CoroutineContext owner, int capacity) {
    this.owner = owner;
    this.items = new Object[capacity];
  }

  public final CoroutineContext getOwner() {
    return this.owner;
  }

  public final void reset() {
    this.index = 0;
  }

  /**
   * Reads at the cursor and then advances it, like push does, so reset must come between writing
   * and reading. Going past capacity throws ArrayIndexOutOfBoundsException.
   */
  public final Object pop() {
    return items[index++];
  }

  public final void push(Object value) {
    items[index++] = value;
  }

}
