/*
 * Screen for writing and publishing a text post: text from the input view is sent as a multipart
 * form, and on success the waiting dialog closes before either a forbidden-user message or a
 * completion dialog appears. onInitData wires the emoticon button, its red-dot observer and the
 * confirm button, while onRecordAccepted shows ReadyToPostDialog, whose confirm calls postText,
 * and then onRecordRejected resets the input views. Views come from getCachedView, whose map is
 * emptied in onDestroyView. isFromTask, read from the arguments, decides whether completion opens
 * the photo detail page and which flag the published event carries.
 */
package com.ralrelio.xiaodupi.main.post;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.ralrelio.common_watch.utils.zzrouter.ZZRouter;
import com.ralrelio.common_watch.view.RedDotView;
import com.ralrelio.common_watch.view.soundbutton.SoundButton;
import com.ralrelio.xiaodupi.model.event.PublishPhotoEvent;
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_userPage;
import com.ralrelio.xiaodupi.model.post.PostModel;
import com.ralrelio.xiaodupi.view.post.CompleteDialog;
import com.ralrelio.xiaodupi.view.post.WaitingDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import kotlin.jvm.functions.Function0;
import unnamed.ApiParams;
import unnamed.ApiClient;
import unnamed.ApiRequest;
import unnamed.BridgeProxy;
import unnamed.ClickGuard;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.DrawableIds;
import org.greenrobot.eventbus.EventBus;
import unnamed.RedDotManager;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import okhttp3.MultipartBody;
import unnamed.ToastHelper;
import kotlin.Unit;
import unnamed.GlobalUtils;
import unnamed.ViewIds2;

public final class PostFragment extends BasePostFragment {
    /**
     * Maps view id to the View found under the root; created on first getCachedView call and
     * emptied by clearViewCache.
     */
    public HashMap viewCache23;

    /**
     * Filled both by the router injector and by onCreate from the same "is_from_task" argument;
     * stays false when no arguments are given.
     */
    @Autowired(name = "is_from_task")
    public boolean isFromTask;

    static {
        new PostFragment.Companion(null);
    }

    /**
     * Static entry point that the confirm button listener and the ReadyToPostDialog callback use
     * to reach postText.
     */
    public static final void submitText(PostFragment fragment, String text) {
        fragment.postText(text);
    }

    @Override
    public long getMaxRecordDuration() {
        // Without a user page the limits fall back to 10000 here and 1000 in getMinRecordDuration.
        Response_userPage it = GlobalUtils.Companion.getInstance().getUserPage();
        return it != null ?  it.getPhotoMaxDuration() : 10000L;
    }

    @Override
    public long getMinRecordDuration() {
        Response_userPage it = GlobalUtils.Companion.getInstance().getUserPage();
        return it != null ? it.getPhotoMinDuration() : 1000L;
    }

    @Override
    public String getRecordKey() {
        return "photo";
    }

    /**
     * 监听表情列表消息
     */
    public final void observeEmotionRedDot() {
        LifecycleOwner viewLifecycleOwner = this.getViewLifecycleOwner();
        // Bound to the view lifecycle owner, so this must run after the view exists, as it does
        // from onInitData.
        RedDotManager.observe("emotion_list_red", viewLifecycleOwner, (Boolean value) -> {
            RedDotView ivRedDot = (RedDotView)this.getCachedView(ViewIds2.ivRedDot);
            // 0 and 4 are View.VISIBLE and View.INVISIBLE, so a hidden dot keeps its layout space.
            ivRedDot.setVisibility(value.booleanValue() ? 0 : 4);
        });
    }

    /**
     * 表情页面关闭的时候
     */
    @Override
    public void onDataResult(int requestCode, int resultCode, Bundle data) {
        super.onDataResult(requestCode, resultCode, data);
        // A null bundle counts as not finished; only an explicit true "finish" flag leaves the
        // screen.
        if (data != null ? data.getBoolean("finish", false) : false) {
            this.popBackStack();
        }

    }

    @Override
    public void clearViewCache() {
        HashMap cache = this.viewCache23;
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * 发布文字内容
     */
    public final void postText(String text) {
        // Empty or null text only shows the prompt toast; no dialog opens and no request is built.
        if (TextUtils.isEmpty(text)) {
            ToastHelper.show("小朋友想说什么呢？");
        } else {
            Context context = this.requireContext();
            // The dialog stays up until the request ends: DismissCallback closes it on success and
            // DismissOnErrorAction closes it on error.
            final WaitingDialog waitingDialog = new WaitingDialog(context);
            waitingDialog.show();
            MultipartBody.Builder paramsBuilder = new MultipartBody.Builder();
            paramsBuilder.setType(MultipartBody.FORM);
            // A TreeMap makes the form parts go out in key order, e.g. current_page, text, type,
            // together with whatever system parameters are added.
            Map<String, Object> params = new TreeMap<>();
            params.put("type", "text");
            params.put("text", text);
            params.put("current_page", BridgeProxy.INSTANCE.getLocation());
            // System parameters must be merged into the map before the loop below turns every
            // entry into a form part.
            ApiParams.addSystemParams(params);

            for (Map.Entry entry : params.entrySet()) {
                // Each value is sent as its toString text.
                paramsBuilder.addFormDataPart((String)entry.getKey(), entry.getValue().toString());
            }

            // The request only gets its callbacks below; it is attached to this fragment after
            // both are set.
            ApiRequest<PostModel> request = ApiClient.getInstance().getApi().addUserPhoto(paramsBuilder.build());

            final class PostSuccessCallback extends Lambda implements Function1 {
                public PostSuccessCallback() {
                    super(1);
                }

                /**
                 * The dismiss callback is registered before dismiss is called, so the result is
                 * shown only once the waiting dialog has closed.
                 */
                public final void onSuccess(PostModel postModel) {
                    // 等待弹窗关闭后再提示结果
                    final class DismissCallback extends Lambda implements Function1 {
                        public DismissCallback() {
                            super(1);
                        }

                        public final void onDismissed(boolean dismissed) {
                            // A forbidden user gets the server message and leaves the screen
                            // without a completion dialog.
                            if (postModel.isForbiddenUser()) {
                                ToastHelper.show(postModel.getForbiddenMessage());
                                PostFragment.this.popBackStack();
                            } else {
                                Context completeContext = PostFragment.this.requireContext();
                                CompleteDialog completeDialog = new CompleteDialog(completeContext);

                                final class CompleteCallback extends Lambda implements Function0 {
                                    public CompleteCallback() {
                                        super(0);
                                    }

                                    @Override
                                    public Object invoke() {
                                        onComplete();
                                        return Unit.INSTANCE;
                                    }

                                    public final void onComplete() {
                                        // From a task, the new photo's detail page opens and the
                                        // event's flag is false; otherwise no page opens and the
                                        // flag is true. Both paths then pop back.
                                        if (PostFragment.this.isFromTask) {
                                            ZZRouter.INSTANCE.build("/photo/PhotoDetail")
                                                    .withString("photo_id", postModel.getPhotoId()).navigate();
                                        }
                                        EventBus.getDefault().post(new PublishPhotoEvent(postModel.getPageList(), !PostFragment.this.isFromTask));
                                        PostFragment.this.popBackStack();
                                    }
                                }

                                completeDialog.setCompleteCallback(new CompleteCallback());
                                completeDialog.show();
                            }
                        }

                        @Override
                        public Object invoke(Object o) {
                            onDismissed((Boolean) o);
                            return Unit.INSTANCE;
                        }
                    }

                    waitingDialog.withDismissCallback(new DismissCallback());
                    waitingDialog.dismiss();
                }

                @Override
                public Object invoke(Object o) {
                    onSuccess((PostModel) o);
                    return Unit.INSTANCE;
                }
            }

            request.setSuccessCallback(new PostSuccessCallback());
            // On failure the dialog is closed and nothing else happens; the screen and its text
            // stay as they were.
            request.setErrorCallback(new DismissOnErrorAction(waitingDialog));
            request.attachToFragment(this);

        }
    }

    @Override
    public View getCachedView(int i) {
        // Lookups are cached by id; a missing root view returns null without caching anything.
        if (this.viewCache23 == null) {
            this.viewCache23 = new HashMap();
        }

        View view = (View)this.viewCache23.get(i);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(i);
            // A null result from findViewById is stored too, but since null reads as a miss it is
            // looked up again next time.
            this.viewCache23.put(i, view);
        }

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 100 matches the withResult(100, ...) request from the emoticon button, and -1 is
        // Activity.RESULT_OK; the "finish" extra is handled as in onDataResult.
        if (requestCode == 100 && resultCode == -1) {
            boolean shouldFinish = data != null ? data.getBooleanExtra("finish", false) : false;
            if (shouldFinish) {
                this.popBackStack();
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getArguments() != null) {
            Bundle arguments = this.getArguments();
            this.isFromTask = arguments != null ? arguments.getBoolean("is_from_task") : false;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after the view is destroyed stops the cache from returning views of the old
        // hierarchy for a recreated view.
        this.clearViewCache();
    }

    @Override
    public void onInitData() {
        super.onInitData();
        TextView tvContent = (TextView)this.getCachedView(ViewIds2.tvContent);
        tvContent.setHint("小朋友想说什么呢？");
        ((SoundButton)this.getCachedView(ViewIds2.sbTopButton)).setSBImageResource(DrawableIds.btn_fatie_biaoqing);
        ((SoundButton)this.getCachedView(ViewIds2.sbTopButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The action runs only when ClickGuard.onClick returns false.
                if (!ClickGuard.onClick(it)) {
                    // isFromTask is passed on as showPhotoDetail, and the result comes back under
                    // request code 100.
                    ZZRouter.INSTANCE.build("/post/Emoticon").withBoolean("showPhotoDetail", isFromTask).withResult(100, PostFragment.this).navigate();
                    // Opening the emoticon page turns the red-dot flag off, which the observer
                    // shows by hiding the dot.
                    RedDotManager.post("emotion_list_red", false);
                }
            }
        });
        this.observeEmotionRedDot();
        ((SoundButton)this.getCachedView(ViewIds2.sbConfirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                if (!ClickGuard.onClick(it)) {
                    TextView content = (TextView)PostFragment.this.getCachedView(ViewIds2.tvContent);
                    PostFragment.submitText(PostFragment.this, content.getText().toString());
                }
            }
        });
    }

    @Override
    public void onRecordAccepted() {
        TextView tvContent = (TextView)this.getCachedView(ViewIds2.tvContent);
        // The text is captured before onRecordRejected below clears the view, so the dialog and
        // the confirm callback both use this copy.
        final String text = tvContent.getText().toString();
        Context context = this.requireContext();
        final ReadyToPostDialog dialog = new ReadyToPostDialog(context, text);

        final class ConfirmPostCallback extends Lambda implements Function0 {
            public ConfirmPostCallback() {
                super(0);
            }

            @Override
            public Object invoke() {
                onConfirm();
                return Unit.INSTANCE;
            }

            public final void onConfirm() {
                // Empty text still dismisses the dialog, with only the prompt toast shown.
                PostFragment.submitText(PostFragment.this, text);
                dialog.dismiss();
            }
        }

        dialog.setOnConfirm(new ConfirmPostCallback());
        dialog.show();
        // The input is reset right away while the dialog is still showing; posting relies only on
        // the captured text.
        this.onRecordRejected();
    }

    /**
     * 重置为初始输入状态
     */
    @Override
    public void onRecordRejected() {
        // Restores the input state: decorations, top button and record group become visible, the
        // post group is removed from layout, and the text is cleared, scrolled to the top, limited
        // to two lines and given its hint again.
        View vTopBgCover = this.getCachedView(ViewIds2.vTopBgCover);
        vTopBgCover.setVisibility(View.VISIBLE);
        ImageView ivDecoration = (ImageView)this.getCachedView(ViewIds2.ivDecoration);
        ivDecoration.setVisibility(View.VISIBLE);
        SoundButton sbTopButton = (SoundButton)this.getCachedView(ViewIds2.sbTopButton);
        sbTopButton.setVisibility(View.VISIBLE);
        Group gRecordViews = (Group)this.getCachedView(ViewIds2.gRecordViews);
        gRecordViews.setVisibility(View.VISIBLE);
        Group gPostViews = (Group)this.getCachedView(ViewIds2.gPostViews);
        gPostViews.setVisibility(View.GONE);
        TextView tvContent = (TextView)this.getCachedView(ViewIds2.tvContent);
        tvContent.setText("");
        ((TextView)this.getCachedView(ViewIds2.tvContent)).scrollTo(0, 0);
        tvContent = (TextView)this.getCachedView(ViewIds2.tvContent);
        tvContent.setMaxLines(2);
        tvContent = (TextView)this.getCachedView(ViewIds2.tvContent);
        tvContent.setHint("小朋友想说什么呢？");
    }

    /**
     * Has no members beyond its constructors; the static block only creates an instance.
     */
    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }


}
