/*
 * Emits a prepared list of LiveData items to a Flowable subscriber as the subscriber asks for
 * them, then completes.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;

import com.ralrelio.zzfamily.model.chat.ChatUploadImageMessage;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

public final class ImageListEmitter<T> implements FlowableOnSubscribe<MutableLiveData<ChatUploadImageMessage>> {
    public final List images;

    public ImageListEmitter(List list) {
        this.images = list;
    }

    @Override
    public final void subscribe(FlowableEmitter<MutableLiveData<ChatUploadImageMessage>> it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // An empty list skips the loop and completes at once.
        if (true ^ this.images.isEmpty()) {
            for (int i = 0; i < this.images.size(); ) {
                // 下游没有请求时等待，不跳过当前图片
                if (it.requested() == 0) {
                    continue;
                }
                // i moves on only after onNext. Because ImageListObserver requests one item at a
                // time, item i+1 waits until the previous upload finishes and requests again.
                it.onNext((MutableLiveData<ChatUploadImageMessage>) this.images.get(i));
                ChatImageUploader.INSTANCE.logMessage("发送第" + i + "条");
                i++;
            }
        }
        it.onComplete();
    }
}
