/*
 * Receives the result of one image upload. On success it sets the message to progress 100 and
 * publishes it again through its LiveData. On both success and failure it requests the next image
 * from the shared Subscription, so the one-at-a-time chain keeps going.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;

import com.ralrelio.zzfamily.model.chat.ChatUploadImageMessage;
import com.ralrelio.zzfamily.model.chat.UploadChatImage;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import kotlin.jvm.internal.Intrinsics;
import org.reactivestreams.Subscription;

/**
 * 上传图片 回调  上传失败未处理
 */

public final class UploadObserver implements Observer<UploadChatImage> {
    public final ChatUploadImageMessage message;
    public final ImageListObserver parent;
    public final MutableLiveData data;

    public UploadObserver(ChatUploadImageMessage message, ImageListObserver mutableBehaviorSubjects, MutableLiveData sub) {
        this.message = message;
        this.parent = mutableBehaviorSubjects;
        this.data = sub;
    }

    @Override
    public void onSubscribe(Disposable d) {
        Intrinsics.checkNotNullParameter(d, "d");
    }

    @Override
    public void onError(Throwable e) {
        Intrinsics.checkNotNullParameter(e, "e");
        ChatImageUploader.INSTANCE.logMessage("上传图片失败 " + e);
        // Requesting here as well means one failed image does not stop the remaining uploads.
        Subscription subscription = (Subscription) this.parent.holder.value;
        if (subscription != null) {
            subscription.request(1);
        }
    }

    @Override
    public void onNext(UploadChatImage t) {
        Intrinsics.checkNotNullParameter(t, "t");
        ChatImageUploader.INSTANCE.logMessage("上传图片完成 url= " + t.getOriginUrl());
        // Asks the emitter for the next image.
        Subscription subscription = (Subscription) this.parent.holder.value;
        if (subscription != null) {
            subscription.request(1);
        }
        // Runs after the request, so the next image may already be on its way. observeOn put this
        // call on the main thread, which setValue requires.
        this.message.setProgress(100);
        this.data.setValue(this.message);
    }

    @Override
    public void onComplete() {
    }
}
