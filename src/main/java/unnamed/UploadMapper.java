/*
 * RxJava Function singleton used in flatMap to turn compressed image bytes into the upload request
 * Observable.
 */
package unnamed;

import com.ralrelio.zzfamily.model.chat.UploadChatImage;
import io.reactivex.Observable;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

/**
 * 上传压缩后的图片
 */

public final class UploadMapper<T, R> implements Function {
    public static final UploadMapper INSTANCE = new UploadMapper();

    // create remote api upload chat request
    public final Observable<UploadChatImage> apply(byte[] it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return ChatImageUploader.INSTANCE.uploadImage(it);
    }

    @Override
    public Object apply(Object obj) {
        return apply((byte[]) obj);
    }
}
