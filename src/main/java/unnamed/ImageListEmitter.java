package unnamed;

import androidx.lifecycle.MutableLiveData;

import com.ralrelio.zzfamily.model.chat.ChatUploadImageMessage;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class ImageListEmitter<T> implements FlowableOnSubscribe<T> {
    public final List images;

    public ImageListEmitter(List list) {
        this.images = list;
    }

    @Override
    public final void a(FlowableEmitter<MutableLiveData<ChatUploadImageMessage>> it) {
        Intrinsics.checkNotNullParameter(it, "it");
        if (true ^ this.images.isEmpty()) {
            // i advances only after an item is emitted, so images go out in order and none is
            // skipped while downstream has requested nothing.
            for (int i = 0; i < this.images.size(); ) {
                // 下游没有请求时等待，不跳过当前图片
                if (it.c() == 0) {
                    continue;
                }
                it.a((MutableLiveData<ChatUploadImageMessage>) this.images.get(i));
                ChatImageUploader.INSTANCE.logMessage("发送第" + i + "条");
                i++;
            }
        }
        // Completes even when the list is empty.
        it.b();
    }
}
