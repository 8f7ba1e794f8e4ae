/*
 * Keeps 16-bit indices in a native byte buffer with a short view over it, and hands them to Gdx.e
 * calls along with a buffer handle. isDirty records that the bytes changed since they were last
 * sent: bind sends pending data, while setIndices sends at once only while bound. dispose releases
 * the handle and the native memory, after which bind throws.
 */
package unnamed;

import com.badlogic.gdx.utils.BufferUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ShortBuffer;

public class IndexBufferObject implements IndexData {
    public final ShortBuffer shortBuffer;
    public final ByteBuffer byteBuffer;
    public int bufferHandle;
    public final boolean isDirect;
    public boolean isDirty = true;
    public final boolean isEmpty;
    public boolean isBound = false;
    public final int usage;

    public IndexBufferObject(boolean isStatic, int maxIndices) {
        this.isEmpty = maxIndices == 0;
        // Two bytes per index; a zero maximum still allocates room for one index, while isEmpty
        // makes both counts report 0.
        this.byteBuffer = BufferUtils.newUnsafeByteBuffer((this.isEmpty ? 1 : maxIndices) * 2);
        this.isDirect = true;
        this.shortBuffer = this.byteBuffer.asShortBuffer();
        ((Buffer)this.shortBuffer).flip();
        ((Buffer)this.byteBuffer).flip();
        this.bufferHandle = Gdx.e.a();
        this.usage = isStatic ? 35044 : 35048;
    }

    @Override
    public int getNumIndices() {
        return this.isEmpty ? 0 : this.shortBuffer.limit();
    }

    @Override
    public int getNumMaxIndices() {
        return this.isEmpty ? 0 : this.shortBuffer.capacity();
    }

    @Override
    public void setIndices(short[] indices, int offset, int count) {
        this.isDirty = true;
        ((Buffer)this.shortBuffer).clear();
        // The short view has its own position and limit, so the byte buffer's limit is set
        // separately to count times 2; for a count of 6 that is 12 bytes.
        this.shortBuffer.put(indices, offset, count);
        ((Buffer)this.shortBuffer).flip();
        ((Buffer)this.byteBuffer).position(0);
        ((Buffer)this.byteBuffer).limit(count << 1);
        // An unbound buffer stays dirty, and the next bind sends the data.
        if (this.isBound) {
            Gdx.e.a(34963, this.byteBuffer.limit(), this.byteBuffer, this.usage);
            this.isDirty = false;
        }

    }

    @Override
    public void bind() {
        if (this.bufferHandle == 0) {
            throw new FileException("No buffer allocated!");
        } else {
            Gdx.e.e(34963, this.bufferHandle);
            if (this.isDirty) {
                ((Buffer)this.byteBuffer).limit(this.shortBuffer.limit() * 2);
                Gdx.e.a(34963, this.byteBuffer.limit(), this.byteBuffer, this.usage);
                this.isDirty = false;
            }

            this.isBound = true;
        }
    }

    @Override
    public void unbind() {
        Gdx.e.e(34963, 0);
        this.isBound = false;
    }

    @Override
    public void invalidate() {
        // Takes a fresh handle and marks the data dirty, so the next bind sends it again.
        this.bufferHandle = Gdx.e.a();
        this.isDirty = true;
    }

    @Override
    public void dispose() {
        Gdx.e.e(34963, 0);
        Gdx.e.d(this.bufferHandle);
        this.bufferHandle = 0;
        if (this.isDirect) {
            BufferUtils.disposeUnsafeByteBuffer(this.byteBuffer);
        }
    }

    @Override
    public ShortBuffer getBuffer() {
        // Marked dirty because the caller may write through the returned view, so the next bind
        // resends the data.
        this.isDirty = true;
        return this.shortBuffer;
    }
}
