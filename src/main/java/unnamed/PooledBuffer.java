/*
 * Subtitle output buffer that, on release, hands itself back through releaseOutputBuffer to the
 * pool it was built with.
 */
package unnamed;

public final class PooledBuffer extends OffsetSubtitleBuffer {

    public final OutputBuffer.Owner<OffsetSubtitleBuffer> pool;

    public PooledBuffer(OutputBuffer.Owner<OffsetSubtitleBuffer> pool) {
        this.pool = pool;
    }

    @Override
    public final void release() {
        pool.releaseOutputBuffer(this);
    }

}
