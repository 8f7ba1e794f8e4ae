package unnamed;

import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds no state, so the one shared INSTANCE serves every load, always as RGBA8888.
 */
public final class TextureDecoder<T, R> implements Function<FileHandle, TextureData> {

    public static final TextureDecoder INSTANCE = new TextureDecoder();

    @Override
    public final TextureData apply(FileHandle it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return TextureData.Companion.a(it, Pixmap.Format.RGBA8888, false);
    }
}
