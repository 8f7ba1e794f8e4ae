/*
 * Adapts the GLES 3.0 calls for 3D textures, multiple draw buffers, vertex array objects and
 * instanced drawing onto the GLES30 bindings. It extends the GLES 2.0 bridge, so the 2.0 calls
 * come from there. It is marked for API level 18, where GLES30 is first available.
 */
package unnamed;

import android.annotation.TargetApi;
import android.opengl.GLES30;

import java.nio.Buffer;
import java.nio.IntBuffer;

@TargetApi(18)
public class Gles30Bridge extends Gles20Bridge implements GlExtensions {
    @Override
    public void texImage3D(int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8, int i9, Buffer buffer) {
        // A null buffer selects the offset overload with offset 0. Under GLES 3.0 that reads the
        // texel data from the pixel unpack buffer currently bound, or allocates uninitialized
        // storage if no buffer is bound.
        if (buffer == null) {
            GLES30.glTexImage3D(i, i2, i3, i4, i5, i6, i7, i8, i9, 0);
        } else {
            GLES30.glTexImage3D(i, i2, i3, i4, i5, i6, i7, i8, i9, buffer);
        }
    }

    @Override
    public void drawBuffers(int i, IntBuffer intBuffer) {
        GLES30.glDrawBuffers(i, intBuffer);
    }

    @Override
    public void genVertexArrays(int i, IntBuffer intBuffer) {
        GLES30.glGenVertexArrays(i, intBuffer);
    }

    @Override
    public void bindVertexArray(int i) {
        GLES30.glBindVertexArray(i);
    }

    @Override
    public void drawArraysInstanced(int i, int i2, int i3, int i4) {
        GLES30.glDrawArraysInstanced(i, i2, i3, i4);
    }

    @Override
    public void deleteVertexArrays(int i, IntBuffer intBuffer) {
        GLES30.glDeleteVertexArrays(i, intBuffer);
    }

    @Override
    public void drawElementsInstanced(int i, int i2, int i3, int i4, int i5) {
        GLES30.glDrawElementsInstanced(i, i2, i3, i4, i5);
    }
}
