/*
 * Subscriber that drives the uploads one at a time. It stores the Subscription in the shared
 * holder and asks for a single item. For each LiveData item it starts compress-then-upload and
 * hands an UploadObserver the means to request the next one. An item whose LiveData holds no value
 * is passed over by requesting the next item directly.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;

import com.ralrelio.zzfamily.model.chat.ChatUploadImageMessage;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class ImageListObserver implements Subscriber<MutableLiveData<ChatUploadImageMessage>> {
    public final ValueHolder holder;

    public ImageListObserver(ValueHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSubscribe(Subscription subscription) {
        // Stored before the first request, because UploadObserver reads parent.holder to request
        // later items.
        this.holder.value = subscription;
        Subscription holder = (Subscription) this.holder.value;
        if (holder != null) {
            // Requests a single image; the next request comes only after that image's upload
            // ends, so uploads run one at a time.
            holder.request(1);
        }
    }

    @Override
    public void onNext(MutableLiveData<ChatUploadImageMessage> data) {
        if (data != null) {
            ChatUploadImageMessage value = data.getValue();
            if (value != null) {
                // Compression runs on io, and flatMap turns the bytes into the upload request.
                // Results arrive on the main thread, where UploadObserver updates this item's
                // LiveData.
                ChatImageUploader.INSTANCE.compressImage(value.getPath()).subscribeOn(Schedulers.io()).flatMap(UploadMapper.INSTANCE).observeOn(AndroidSchedulers.mainThread()).subscribe(new UploadObserver(value, this, data));
            } else {
                Subscription subscription = (Subscription) this.holder.value;
                if (subscription != null) {
                    subscription.request(1);
                }
            }
        }
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
