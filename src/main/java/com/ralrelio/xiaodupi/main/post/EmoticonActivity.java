/*
 * Shows a paged list of emoticon images and publishes a chosen one as a photo post. loadData sends
 * the stored last-click time with the page helper's base parameters and hands each page to the
 * page helper and image adapter. Picking an image opens a preview dialog whose submit button calls
 * submitEmoticon, which shows a loading dialog and posts a signed multipart form. On success a
 * result dialog appears, and confirming it posts a PublishPhotoEvent, sets an OK result and closes
 * the activity; on failure only the loading dialog is dismissed. The fromTask flag, read from the
 * launch intent in initViews, decides whether the photo detail page opens and is passed negated in
 * the event.
 */
package com.ralrelio.xiaodupi.main.post;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralrelio.xiaodupi.model.event.PublishPhotoEvent;
import com.ralrelio.xiaodupi.model.post.Image;
import com.ralrelio.xiaodupi.model.post.ImageListModel;
import com.ralrelio.xiaodupi.model.post.PostModel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.ResultDialog;
import unnamed.ImageDialog;
import unnamed.ApiRequest;
import unnamed.IdResources;
import unnamed.LoadingDialog;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import okhttp3.MultipartBody;
import unnamed.ParamSigner;
import unnamed.ApiClient;
import kotlin.jvm.functions.Function0;
import org.greenrobot.eventbus.EventBus;
import kotlin.jvm.functions.Function1;
import unnamed.WatchApi;
import unnamed.KeyValueStore;

public final class EmoticonActivity extends BaseImageChooseActivity {
    /**
     * Shared launcher instance, built through the marker constructor with null.
     */
    public static final Launcher Companion = new Launcher(null);
    /**
     * Set in initViews from the "is_from_task" extra, defaulting to false, and read only when a
     * publish succeeds.
     */
    public boolean fromTask;
    /**
     * Created lazily on first lookup; maps a resource id to its View.
     */
    public HashMap viewCache;

    /**
     * Static bridge that the confirm callback uses to set the activity result before finishing.
     */
    public static final void finishWithResult(EmoticonActivity activity) {
        activity.setFinishResult();
    }

    public static final class Launcher {
        public Launcher() {
        }

        /**
         * Starts this screen for a result with request code 100, so the caller gets the intent
         * built by setFinishResult in onActivityResult.
         */
        public final void start(Activity activity, boolean fromTask) {
            Intrinsics.checkParameterIsNotNull(activity, "activity");
            Intent intent = new Intent(activity, EmoticonActivity.class);
            intent.putExtra("is_from_task", fromTask);
            activity.startActivityForResult(intent, 100);
        }

        /**
         * Delegates to the no-argument constructor; the marker is ignored.
         */
        public Launcher(DefaultConstructorMarker marker) {
            this();
        }
    }

    @Override
    public View findViewCached(int resId) {
        // A null from findViewById is stored too, but get then returns null, so that id is looked
        // up again on the next call.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(resId));
        if (view == null) {
            view = findViewById(resId);
            this.viewCache.put(Integer.valueOf(resId), view);
        }
        return view;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Read here so the flag is set before any image can be submitted.
        this.fromTask = getIntent().getBooleanExtra("is_from_task", false);
        TextView textView = (TextView) getHeaderView().findViewById(IdResources.tvTitle);
        Intrinsics.checkExpressionValueIsNotNull(textView, "mHeader.tvTitle");
        textView.setText("表情包");
    }

    @Override
    public void loadData() {
        // Falls back to "0" when no time is stored yet.
        String lastClickTime = KeyValueStore.get("PreferenceEmoticonPageClickTime", "0");
        Map<String, Object> baseParams = getPageHelper().getBaseParams();
        Intrinsics.checkExpressionValueIsNotNull(lastClickTime, "lastClickEmoticonPageTime");
        baseParams.put("emotion_click_time", lastClickTime);
        ApiRequest<ImageListModel> call = ApiClient.Companion.getInstance().getApi().getPhotoEmotionList(baseParams);
        final class OnEmoticonsLoaded extends Lambda implements Function1 {

            public OnEmoticonsLoaded() {
                super(1);
            }

            @Override
            public Object invoke(Object x0) {
                invoke((ImageListModel) x0);
                return Unit.INSTANCE;
            }

            public final void invoke(ImageListModel it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                // Only the first page saves the server's click time, and later loadData calls send
                // that saved value as emotion_click_time.
                if (EmoticonActivity.this.getPageHelper().isFirstRequest()) {
                    KeyValueStore.put("PreferenceEmoticonPageClickTime", it.getClickTime());
                }
                EmoticonActivity.this.getPageHelper().deal(EmoticonActivity.this.getImageAdapter(), it.getResult(), it.getPages());
            }
        }

        // Registered before execute so the first response is handled.
        call.onSuccess(new OnEmoticonsLoaded());
        call.execute();
    }

    @Override
    public void onImageSelected(final Image image) {
        Intrinsics.checkParameterIsNotNull(image, "image");
        ImageDialog imageDialog = new ImageDialog(this);
        imageDialog.setImage(image);
        imageDialog.setOnSubmitListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Submits the image captured when the dialog was opened, not a later selection.
                EmoticonActivity.submitImage(EmoticonActivity.this, image);
            }
        });
        imageDialog.show();
    }

    public static final void submitImage(EmoticonActivity receiver, Image image) {
        receiver.submitEmoticon(image);
    }

    public final boolean isFromTask() {
        return this.fromTask;
    }

    public final void setFinishResult() {
        Intent intent = new Intent();
        intent.putExtra("finish", true);
        // -1 is Activity.RESULT_OK; the caller sees "finish" set to true.
        setResult(-1, intent);
    }

    public final void submitEmoticon(Image image) {
        // Dismissed either in the success callback or by DismissOnError, so the dialog never
        // outlives the request.
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // TreeMap keeps the keys sorted, so the fields are signed and added in key order.
        Map<String, Object> treeMap = new TreeMap<>();
        treeMap.put("type", "emotion");
        treeMap.put("emotion_id", image.getId());
        // Must run after both parameters are put and before the copy loop, so the form carries the
        // map as sign leaves it.
        ParamSigner.sign(treeMap);
        // every signed parameter becomes a form field of the request body
        Iterator it = treeMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            // Each value is turned into text with toString, so every value in the map must be
            // non-null.
            builder.addFormDataPart((String) entry.getKey(), entry.getValue().toString());
        }
        WatchApi postApi = ApiClient.Companion.getInstance().getApi();
        MultipartBody body = builder.build();
        Intrinsics.checkExpressionValueIsNotNull(body, "builder.build()");
        ApiRequest<PostModel> call = postApi.addUserPhoto(body);
        final class OnEmoticonPublished extends Lambda implements Function1 {

            public OnEmoticonPublished() {
                super(1);
            }

            @Override
            public Object invoke(Object x0) {
                invoke((PostModel) x0);
                return Unit.INSTANCE;
            }

            public final void invoke(final PostModel it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                // Closed first so the result dialog is not shown over the loading dialog.
                loadingDialog.dismiss();
                ResultDialog resultDialog = new ResultDialog(EmoticonActivity.this);
                final class OnResultConfirmed extends Lambda implements Function0 {

                    public OnResultConfirmed() {
                        super(0);
                    }

                    @Override
                    public Object invoke() {
                        onConfirm();
                        return Unit.INSTANCE;
                    }

                    public final void onConfirm() {
                        if (EmoticonActivity.this.isFromTask()) {
                            // Only launches started from a task open the new photo's detail page.
                            ARouter.getInstance().build("/photo/PhotoDetail").withString("photo_id", it.getPhotoId()).navigation();
                        }
                        // The flag in the event is true only when this screen was not opened from
                        // a task.
                        EventBus.getDefault().post(new PublishPhotoEvent(it.getPageList(), !EmoticonActivity.this.isFromTask()));
                        // The result must be set before finish, or the caller would not receive
                        // it.
                        EmoticonActivity.finishWithResult(EmoticonActivity.this);
                        EmoticonActivity.this.finish();
                    }
                }

                resultDialog.setOnConfirm(new OnResultConfirmed());
                resultDialog.show();
            }
        }

        call.onSuccess(new OnEmoticonPublished());
        // A failure only closes the loading dialog; the activity stays open and no result is set.
        call.setErrorCallback(new DismissOnError(loadingDialog));
        call.execute();
    }
}
