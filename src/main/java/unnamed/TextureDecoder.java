/*
 * Maps an image file handle to RGBA8888 TextureData without mipmaps, as a stateless RxJava step
 * shared through INSTANCE.
 */
package unnamed;

import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.TextureData;

public final class TextureDecoder<T, R> implements Function<FileHandle, TextureData> {

    public static final TextureDecoder INSTANCE = new TextureDecoder();

    @Override
    public final TextureData apply(FileHandle it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // The pixels reach the GPU only when a Texture is built from or reloaded with this data,
        // as BackgroundLayer.loadModel() does.
        return TextureData.Factory.loadFromFile(it, Pixmap.Format.RGBA8888, false);
    }
}
