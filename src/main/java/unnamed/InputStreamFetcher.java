/*
 * Lets a consumer read one InputStream more than once: the stream is wrapped in a MarkableStream
 * that buffers through the shared ArrayPool and is marked at its start, and each rewindAndGet
 * resets to that mark. Factory creates one rewinder per stream, all sharing its pool.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;

/**
 * Wraps an InputStream in a markable buffer so that it can be rewound and read again.
 */
public final class InputStreamFetcher implements DataRewinder<InputStream> {
  public final MarkableStream bufferedStream;

  public InputStreamFetcher(InputStream input, ArrayPool byteArrayPool) {
    bufferedStream = new MarkableStream(input, byteArrayPool);
    // Mark limit of 5 MiB, that is 5 × 1024 × 1024 bytes.
    bufferedStream.mark(5242880);
  }

  public void releaseStream() {
    bufferedStream.stopBuffering();
  }

  @Override
  public void cleanup() {
    bufferedStream.release();
  }

  @NonNull
  @Override
  public InputStream rewindAndGet() throws IOException {
    bufferedStream.reset();
    return bufferedStream;
  }

  /**
   * 该类用于创建 {@link InputStreamFetcher} 对象
   */
  public static final class Factory implements DataRewinder.Factory<InputStream> {
    public final ArrayPool arrayPool;

    public Factory(ArrayPool arrayPool) {
      this.arrayPool = arrayPool;
    }

    @NonNull
    @Override
    public Class<InputStream> getDataClass() {
      return InputStream.class;
    }

    @NonNull
    @Override
    public DataRewinder<InputStream> build(InputStream data) {
      return new InputStreamFetcher(data, arrayPool);
    }
  }
}
