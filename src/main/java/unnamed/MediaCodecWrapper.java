/*
 * Implements CodecAdapter by forwarding calls straight to one wrapped MediaCodec, with no
 * buffering or threading of its own; configure, start and flush map one-to-one onto the framework
 * calls.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.view.Surface;

import androidx.annotation.Nullable;

public final class MediaCodecWrapper implements CodecAdapter {

  public final MediaCodec codec;

  public MediaCodecWrapper(MediaCodec mediaCodec) {
    this.codec = mediaCodec;
  }

  @Override
  public MediaCodec getCodec() {
    return codec;
  }

  @Override
  public void configure(
      @Nullable MediaFormat format,
      @Nullable Surface surface,
      @Nullable MediaCrypto crypto,
      int flags) {
    codec.configure(format, surface, crypto, flags);
  }

  @Override
  public void start() {
    codec.start();
  }

  @Override
  public void flush() {
    codec.flush();
  }

  /**
   * No work here; this method does not stop or release the wrapped codec.
   */
  @Override
  public void shutdown() {
    // Do nothing.
  }

  @Override
  public int dequeueInputBufferIndex() {
    // A timeout of 0 makes both dequeue calls return at once instead of blocking; with no buffer
    // ready, MediaCodec returns a negative status such as INFO_TRY_AGAIN_LATER.
    return codec.dequeueInputBuffer(0);
  }

  @Override
  public int dequeueOutputBufferIndex(MediaCodec.BufferInfo bufferInfo) {
    return codec.dequeueOutputBuffer(bufferInfo, 0);
  }

  @Override
  public MediaFormat getOutputFormat() {
    return codec.getOutputFormat();
  }

  @Override
  public void queueInputBuffer(
      int index, int offset, int size, long presentationTimeUs, int flags) {
    codec.queueInputBuffer(index, offset, size, presentationTimeUs, flags);
  }

  @Override
  public void queueSecureInputBuffer(
      int index, int offset, CryptoInfoHolder info, long presentationTimeUs, int flags) {
    // The adapter's crypto holder is converted to the framework MediaCodec.CryptoInfo before
    // queueing.
    codec.queueSecureInputBuffer(index, offset, info.getFrameworkCryptoInfo(), presentationTimeUs, flags);
  }

}
