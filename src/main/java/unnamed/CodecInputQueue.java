/*
 * Passes input buffers straight to a MediaCodec, using the secure queueing call when crypto info
 * comes with the buffer; start, flush and shutdown do nothing, so there is no buffering or thread
 * of its own.
 */
package unnamed;

import android.media.MediaCodec;

public class CodecInputQueue implements qx {
    public final MediaCodec codec;

    public CodecInputQueue(MediaCodec codec) {
        this.codec = codec;
    }

    @Override
    public void start() {
    }

    @Override
    public void a(int index, int offset, int size, long presentationTimeUs, int flags) {
        this.codec.queueInputBuffer(index, offset, size, presentationTimeUs, flags);
    }

    @Override
    public void a(int index, int offset, nq info, long presentationTimeUs, int flags) {
        // info.a() must supply the MediaCodec.CryptoInfo that the secure call takes.
        this.codec.queueSecureInputBuffer(index, offset, info.a(), presentationTimeUs, flags);
    }

    @Override
    public void flush() {
    }

    @Override
    public void shutdown() {
    }
}
