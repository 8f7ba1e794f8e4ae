/*
 * Keeps a fixed pool of 10 input buffers and 2 output buffers. A caller takes one input with
 * dequeueInputBuffer, fills it and hands it back with queueInputBuffer. Queued inputs wait in a
 * priority queue sorted by InputBuffer.compareTo. dequeueOutputBuffer drains those whose time is
 * at or before positionUs, decoding each and returning it to the pool. It hands out an output
 * buffer only for end of stream or a decode error.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.ArrayDeque;
import java.util.PriorityQueue;

/**
 * 基于解码器输入和输出队列的解码器的基类。
 */
public abstract class QueuedSubtitleDecoder implements SeekableSource {
  /**
   * Free input buffers. Each buffer is always in exactly one of this pool, queuedInputBuffers or
   * currentInputBuffer.
   */
  public final ArrayDeque<InputBuffer> availableInputBuffers;
  public final PriorityQueue<InputBuffer> queuedInputBuffers;
  /**
   * Takes the next available output buffer, or null if there is none.
   */
  @Nullable
  public final OffsetSubtitleBuffer getAvailableOutputBuffer() {
    return availableOutputBuffers.pollFirst();
  }
  public final ArrayDeque<OffsetSubtitleBuffer> availableOutputBuffers;
  /**
   * Stamped into each queued buffer's queueOrder so that buffers with equal timeUs leave in the
   * order they were queued. flush resets it.
   */
  public long nextSequence;
  /**
   * The single input buffer handed out and not yet queued; dequeueInputBuffer refuses to hand out
   * a second one while this is set.
   */
  @Nullable public InputBuffer currentInputBuffer;
  /**
   * 当前位置 时间戳 输入的audio/subtitle 素材的时间戳以这个做对比
   */
  public long positionUs;

  public QueuedSubtitleDecoder() {
    availableInputBuffers = new ArrayDeque<>();
    for (int i = 0; i < 10; i++) {
      availableInputBuffers.add(new InputBuffer());
    }
    availableOutputBuffers = new ArrayDeque<>();
    for (int i = 0; i < 2; i++) {
      // Each output buffer's owner is this decoder, so calling release() on it clears it and puts
      // it back in availableOutputBuffers.
      availableOutputBuffers.add(new OutputBuffer(this::releaseOutputBuffer));
    }
    queuedInputBuffers = new PriorityQueue<>();
  }

  public final long getPositionUs() { return positionUs; }

  @Override
  public void seekTo(long positionUs) {
    // Only moves the gate used by dequeueOutputBuffer; buffers already queued stay queued.
    this.positionUs = positionUs;
  }

  /**
   * Decodes the given input buffer.
   */
  public abstract void decodeInputBuffer(LongValueHolder inputBuffer);

  // ------------------------ override from interface below --------------
  @Override
  public void queueInputBuffer(LongValueHolder inputBuffer) throws SubtitleDecodingException {

    // Only the buffer returned by the latest dequeueInputBuffer may be queued.
    Assertions.checkArgument(inputBuffer == currentInputBuffer);
    InputBuffer inputBuffer1 = (InputBuffer) inputBuffer;
    // Decode-only buffers go straight back to the pool and are never decoded.
    if (inputBuffer1.isDecodeOnly()) {
      releaseInputBuffer(inputBuffer1);
    } else {
      inputBuffer1.queueOrder = nextSequence++;
      queuedInputBuffers.add(inputBuffer1);
    }
    currentInputBuffer = null;
  }

  @Nullable
  @Override
  public LongValueHolder dequeueInputBuffer() throws SubtitleDecodingException {
    // Calling this twice without queueing in between throws.
    Assertions.checkState(currentInputBuffer == null);
    if (availableInputBuffers.isEmpty()) {
      // Returns null when all 10 input buffers are out, until some are released.
      return null;
    }
    return currentInputBuffer = availableInputBuffers.pollFirst();
  }

  @Override
  public void flush() {
    // Returns every queued and current input buffer to the pool. Output buffers already handed out
    // are not reclaimed here; they come back through their own release().
    nextSequence = 0;
    positionUs = 0L;
    while (!queuedInputBuffers.isEmpty()) {
      releaseInputBuffer(MediaUtil.castNonNull(queuedInputBuffers.poll()));
    }
    if (currentInputBuffer != null) {
      releaseInputBuffer(currentInputBuffer);
      currentInputBuffer = null;
    }
  }


  public final void releaseInputBuffer(InputBuffer inputBuffer) {
    inputBuffer.clear();
    availableInputBuffers.add(inputBuffer);
  }

  public void releaseOutputBuffer(OffsetSubtitleBuffer buffer) {
    buffer.clear();
    availableOutputBuffers.add(buffer);
  }

  @Nullable
  @Override
  public OffsetSubtitleBuffer dequeueOutputBuffer() throws SubtitleDecodingException {
    // Checking for a free output buffer first lets the pollFirst calls below assume one is there.
    if (availableOutputBuffers.isEmpty()) {
      return null;
    }

    // Only inputs due by positionUs are taken. With positionUs 1000 and queued times 500, 900 and
    // 1500, the first two are processed and 1500 waits.
    while (!queuedInputBuffers.isEmpty()
        && MediaUtil.castNonNull(queuedInputBuffers.peek()).timeUs <= positionUs) {
      InputBuffer inputBuffer = MediaUtil.castNonNull(queuedInputBuffers.poll());
      if (inputBuffer.isEndOfStream()) {
        OffsetSubtitleBuffer outputBuffer = MediaUtil.castNonNull(availableOutputBuffers.pollFirst());
        // end-of-stream flag
        outputBuffer.addFlag(4);
        releaseInputBuffer(inputBuffer);
        return outputBuffer;
      }
      // A decode without error yields no output; the input is released and the loop moves on to
      // the next due buffer.
      decodeInputBuffer(inputBuffer);
      if (hasDecodeError()) {
        //input进入output
        Subtitle exception = createDecoderException();
        OffsetSubtitleBuffer outputBuffer = MediaUtil.castNonNull(availableOutputBuffers.pollFirst());
        outputBuffer.setSource(inputBuffer.timeUs, exception, Long.MAX_VALUE);
        releaseInputBuffer(inputBuffer);
        return outputBuffer;
      }
      releaseInputBuffer(inputBuffer);
    }
    // Reached when no due input produced end of stream or an error.
    return null;
  }

  /**
   * The pools hold only Java objects, so nothing is freed here.
   */
  @Override
  public void release() {
    // nothing to release
  }

  public abstract Subtitle createDecoderException();

  public abstract boolean hasDecodeError();

  /**
   * Input buffer that sorts end-of-stream buffers after all others, then by timeUs, then by queue
   * order.
   */
  public static final class InputBuffer extends LongValueHolder implements Comparable<InputBuffer> {

    public long queueOrder;

    @Override
    public int compareTo(InputBuffer other) {
      // An end-of-stream buffer compares greater, so in the priority queue it comes out after
      // every buffer that is not end of stream.
      if (isEndOfStream() != other.isEndOfStream()) {
        return isEndOfStream() ? 1 : -1;
      }
      // Only the sign of delta is used; for times 300 and 200, delta is 100 and the result is 1.
      long delta = timeUs - other.timeUs;
      if (delta == 0) {
        delta = queueOrder - other.queueOrder;
        if (delta == 0) {
          return 0;
        }
      }
      return delta > 0 ? 1 : -1;
    }
  }

  public static final class OutputBuffer extends OffsetSubtitleBuffer {

    public OutputBuffer(BaseOutputBuffer.Owner<OutputBuffer> owner) {
      this.owner = owner;
    }

    public BaseOutputBuffer.Owner<OutputBuffer> owner;
    @Override
    public final void release() {
      owner.releaseOutputBuffer(this);
    }

  }
}
