/*
 * RxJava mapping step for BackgroundLayer.load(): turns a background model into the image file
 * handle that TextureDecoder then maps to texture data.
 */
package unnamed;

import com.ralrelio.common_watch.utils.skeleton.model.BackgroundModel;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;
import com.badlogic.gdx.files.FileHandle;

public final class BackgroundFileMapper<T, R> implements Function<BackgroundModel, FileHandle> {

    public final BackgroundModel backgroundModel;

    public BackgroundFileMapper(BackgroundModel backgroundModel) {
        this.backgroundModel = backgroundModel;
    }

    @Override
    public final FileHandle apply(BackgroundModel it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // Returns the file of the model given at construction; the checked argument itself is not
        // read.
        return backgroundModel.getBackgroundFile();
    }
}
