/*
 * Observable source that compresses the image at path, emits the bytes once and then completes.
 */
package unnamed;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import kotlin.jvm.internal.Intrinsics;

public final class CompressOnSubscribe<T> implements ObservableOnSubscribe<byte[]> {
    public final String path;

    public CompressOnSubscribe(String path) {
        this.path = path;
    }

    @Override
    public final void subscribe(ObservableEmitter<byte[]> it) {
        Intrinsics.checkNotNullParameter(it, "it");
        ChatImageUploader.INSTANCE.logMessage("开始压缩图片");
        it.onNext(BitmapUtil.compressBitmap(this.path));
        it.onComplete();
    }
}
