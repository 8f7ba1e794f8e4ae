/*
 * Kotlin function object that ChatImageUploader maps over image paths. It turns each path into a
 * new LiveData that already holds a ChatUploadImageMessage for that path.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;

import com.ralrelio.zzfamily.model.chat.ChatUploadImageMessage;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * 为每个图片路径创建对应的 MutableLiveData
 */

public final class PathToLiveDataMapper extends Lambda<MutableLiveData<ChatUploadImageMessage>> implements Function1<String, MutableLiveData<ChatUploadImageMessage>> {
    public static final PathToLiveDataMapper INSTANCE = new PathToLiveDataMapper();

    public PathToLiveDataMapper() {
        // Passes arity 1 to Lambda, matching the single path argument.
        super(1);
    }

    @Override
    public final MutableLiveData<ChatUploadImageMessage> invoke(String path) {
        Intrinsics.checkNotNullParameter(path, "it");
        MutableLiveData<ChatUploadImageMessage> data = new MutableLiveData<>();
        ChatUploadImageMessage value = new ChatUploadImageMessage(path, 0);
        // setValue makes the value present as soon as the list is returned. Under LiveData rules
        // this call has to run on the main thread.
        data.setValue(value);
        return data;
    }
}
