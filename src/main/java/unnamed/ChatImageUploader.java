/*
 * Uploads chat images one after another and reports each image's state through its own LiveData.
 * uploadImages wraps every path in a LiveData and pushes that list through a Flowable on the io
 * scheduler. An ImageListObserver requests one item at a time and sends each through compressImage
 * and then uploadImage as a multipart form. The shared ValueHolder carries the Subscription, so
 * the upload callbacks can ask for the next image.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;

import com.ralrelio.zzfamily.model.chat.ChatUploadImageMessage;
import com.ralrelio.zzfamily.model.chat.UploadChatImage;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.SequencesKt;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import org.reactivestreams.Subscription;

public final class ChatImageUploader {
    public static final ChatImageUploader INSTANCE = new ChatImageUploader();

    /**
     * 上传图片
     *
     * @param imagePaths 图片对应的本地地址列表
     * @return 每张图片对应的上传状态
     */
    public final List<MutableLiveData<ChatUploadImageMessage>> uploadImages(List<String> imagePaths) {
        Intrinsics.checkNotNullParameter(imagePaths, "imagePaths");
        // Builds one LiveData per path, in the same order as the input. Each holds a
        // ChatUploadImageMessage for its path, and the returned list lets callers watch every
        // image while the uploads run.
        List<MutableLiveData<ChatUploadImageMessage>> messages = SequencesKt.toList(SequencesKt.map(CollectionsKt.asSequence(imagePaths), PathToLiveDataMapper.INSTANCE));
        final ValueHolder<Subscription> holder = new ValueHolder<Subscription>();
        // Stays null until ImageListObserver.onSubscribe stores the Subscription. Every reader
        // checks for null before it requests more.
        holder.value = null;
        // BUFFER queues items that are emitted before downstream asks for them. The method returns
        // right away and the uploads go on in the background.
        Flowable.create(new ImageListEmitter(messages), BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io()).subscribe(new ImageListObserver(holder));
        return messages;
    }


    public final Observable<byte[]> compressImage(final String path) {
        Observable<byte[]> observable = Observable.create(new CompressOnSubscribe(path));
        Intrinsics.checkNotNullExpressionValue(observable, "Observable.create {\n    \u2026it.onComplete()\n        }");
        return observable;
    }

    public final Observable<UploadChatImage> uploadImage(byte[] imageBytes) {
        logMessage("开始上传图片");
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), imageBytes);
        Intrinsics.checkNotNullExpressionValue(requestBody, "RequestBody.create(Media\u2026/form-data\"), imageBytes)");


        MultipartBody.Builder requestBodyBuilder = new MultipartBody.Builder();
        requestBodyBuilder.setType(MultipartBody.FORM);
        // The file part is named image and gets the current time in milliseconds plus .jpg as its
        // file name.
        requestBodyBuilder.addFormDataPart("image", System.currentTimeMillis() + ".jpg", requestBody);

        // A TreeMap keeps the system parameters sorted, so they are appended after the image part
        // in key order. Each value is sent as its toString text.
        Map<String, Object> params = new TreeMap<String, Object>();
        ApiParams.addSystemParams(params);
        for (Map.Entry<String, Object> stringObjectEntry : params.entrySet()) {
            requestBodyBuilder.addFormDataPart(stringObjectEntry.getKey(), stringObjectEntry.getValue().toString());
        }

        return ApiHolder.Companion.getInstance().getApi().uploadChatImage(requestBodyBuilder.build());
    }

    public final void logMessage(final String message) {
        Logger.logWithTag("serenade", message);
    }
}
