/*
 * Sink wrapper that writes data to an underlying rd2 in pieces of at most segmentSize bytes. It
 * keeps a buffered cd2 built by kd2.a over the same rd2, and most methods just forward to it.
 * a(sd2) and the three-argument write fill that buffer's h() one segment at a time and call k()
 * after each segment; k() passes the buffer to the raw sink. The single-argument write, writeInt
 * and the other forwarded writes are not split into segments.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;

public class SegmentedBufferedSink implements cd2 {

    /**
     * Buffered view over the same sink; its h() buffer is the staging area that k() drains.
     */
    public final cd2 bufferedSink;
    public final long segmentSize;
    public final rd2 sink;

    public SegmentedBufferedSink(rd2 sink, long segmentSize) {
        this.sink = sink;
        this.bufferedSink = kd2.a(sink);
        this.segmentSize = segmentSize;
    }

    @Override
    public long a(sd2 source) throws IOException {
        if (source == null) {
            throw new IllegalArgumentException("source == null");
        }
        long totalBytesRead = 0;
        while (true) {
            long bytesRead = source.b(h(), segmentSize);
            if (bytesRead == -1L) {
                return totalBytesRead;
            }
            totalBytesRead += bytesRead;
            k();
        }
    }

    @Override
    public cd2 a(String str, int start, int end) throws IOException {
        return bufferedSink.a(str, start, end);
    }

    @Override
    public void a(bd2 buffer, long byteCount) throws IOException {
        bufferedSink.a(buffer, byteCount);
    }

    @Override
    public cd2 b(String str) throws IOException {
        return bufferedSink.b(str);
    }

    @Override
    public cd2 c(ed2 byteString) throws IOException {
        return bufferedSink.c(byteString);
    }

    @Override
    public void close() throws IOException {
        bufferedSink.close();
    }

    @Override
    public cd2 e(long v) throws IOException {
        return bufferedSink.e(v);
    }

    @Override
    public void flush() throws IOException {
        bufferedSink.flush();
    }

    @Override
    public bd2 h() {
        return bufferedSink.h();
    }

    @Override
    public cd2 i(long v) throws IOException {
        return bufferedSink.i(v);
    }

    @Override
    public td2 i() {
        return bufferedSink.i();
    }

    @Override
    public boolean isOpen() {
        return bufferedSink.isOpen();
    }

    @Override
    public cd2 k() throws IOException {
        // Hands the buffer to sink.a with h.r() as the byte count, going around bufferedSink's own
        // write path. It returns this wrapper, so chained calls stay on the segmenting sink.
        bd2 h = h();
        sink.a(h, h.r());
        return this;
    }

    @Override
    public int write(ByteBuffer src) throws IOException {
        return bufferedSink.write(src);
    }

    @Override
    public cd2 write(byte[] source) throws IOException {
        return bufferedSink.write(source);
    }

    @Override
    public cd2 write(byte[] source, int offset, int byteCount) throws IOException {
        // Throws IllegalStateException("closed") once bufferedSink reports itself closed, before
        // any byte is copied.
        if (!isOpen()) {
            throw new IllegalStateException("closed");
        }
        // Writes the bytes in segments of segmentSize, emitting after each one
        long segmentCount = (long)Math.ceil(((double)byteCount)
            / ((double)segmentSize));
        // Example: byteCount 10 and segmentSize 4 give 3 segments of 4, 4 and 2 bytes, starting at
        // offset, offset+4 and offset+8, each followed by k(). A byteCount of 0 gives 0 segments
        // and emits nothing.
        int index = 0;
        while (index < segmentCount) {
            long segmentIndex = (long)index;
            long size = segmentSize;
            long segmentStart = segmentIndex * size;
            // Only the last segment can be shorter than segmentSize.
            long min = Math.min(size, byteCount - segmentStart);
            h().write_3(source, (int) (offset + segmentStart), (int) min);
            k();
            index++;
        }
        return this;
    }

    @Override
    public cd2 writeByte(int b) throws IOException {
        return bufferedSink.writeByte(b);
    }

    @Override
    public cd2 writeInt(int i) throws IOException {
        return bufferedSink.writeInt(i);
    }

    @Override
    public cd2 writeShort(int s) throws IOException {
        return bufferedSink.writeShort(s);
    }
}
