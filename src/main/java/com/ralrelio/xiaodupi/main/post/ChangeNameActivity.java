/*
 * Lets the user change their nickname, either to text produced by recording or back to a default
 * nickname. setupViews reads the "default_nickname" and "nickname_max_len" extras and wires two
 * buttons: one confirms switching to the default, the other saves the current text. When recording
 * completes, the text goes into a ConfirmNameDialog and the views are reset. Every path ends in
 * saveNickname; its useDefaultNickname flag decides which name is applied locally after success.
 * getMaxDuration and getMinDuration take recording limits from the user page.
 */
package com.ralrelio.xiaodupi.main.post;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.ralrelio.common_watch.view.soundbutton.SoundButton;
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_userPage;
import com.ralrelio.xiaodupi.model.post.EditUserInfoModel;
import com.ralrelio.xiaodupi.view.dialog.PowerfulConfirmDialog;

import java.util.HashMap;

import unnamed.ApiRequest;
import unnamed.ApiClient;
import unnamed.ConfirmNameDialog;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.DialogItem;
import unnamed.DrawableResources;
import kotlin.jvm.functions.Function0;
import unnamed.IdResources;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import unnamed.LoadingDialog;
import kotlin.collections.MapsKt;
import kotlin.TuplesKt;
import unnamed.TextDialogItem;
import kotlin.Unit;
import unnamed.GlobalUtils;

public final class ChangeNameActivity extends BasePostActivity {
    public static final Companion Companion = new Companion(null);
    public HashMap _$_findViewCache;
    /**
     * Empty when the extra is missing; it is applied locally instead of the sent name when
     * useDefaultNickname is true.
     */
    public String defaultNickname = "";

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Both extras are added only when defaultNickname is not null. Without them, setupViews uses an empty
         * default nickname and a max length of 6.
         */
        public final void start(Context context, String defaultNickname, int maxLength) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intent intent = new Intent(context, ChangeNameActivity.class);
            if (defaultNickname != null) {
                intent.putExtra("default_nickname", defaultNickname);
                intent.putExtra("nickname_max_len", maxLength);
            }
            context.startActivity(intent);
        }
    }

    @Override
    public String getRecognitionScene() {
        return "nickname";
    }

    @Override
    public void setupViews() {
        super.setupViews();
        String stringExtra = getIntent().getStringExtra("default_nickname");
        if (stringExtra == null) {
            stringExtra = "";
        }
        this.defaultNickname = stringExtra;
        // Falls back to 6 when the extra is absent, which start leads to whenever defaultNickname
        // is null.
        setMaxLength(getIntent().getIntExtra("nickname_max_len", 6));
        TextView textView = (TextView) _$_findCachedViewById(IdResources.tvContent);
        Intrinsics.checkExpressionValueIsNotNull(textView, "tvContent");
        textView.setHint("小朋友想取什么新的昵称呢？");
        ((SoundButton) _$_findCachedViewById(IdResources.sbTopButton)).setSBImageResource(DrawableResources.btn_chexiaogenghuan_da);
        ((SoundButton) _$_findCachedViewById(IdResources.sbTopButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // For example, with a default of 小明 the text is the 17-character prefix, then the
                // name, then 吗？, so the span covers indexes 17 to 19 and only the name is
                // coloured. The flag value 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE, and an empty
                // default gives an empty span.
                SpannableString spannableString = new SpannableString("确认换成与小天才手表账号一致的名字" + ChangeNameActivity.this.defaultNickname + "吗？");
                // Highlight the default nickname that follows the 17-character prefix
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#C7653B")), 17, ChangeNameActivity.this.defaultNickname.length() + 17, 17);
                // The empty nickname becomes the request's value; the true flag passed later by
                // NicknameShowConfirmAction makes defaultNickname the name applied locally.
                ChangeNameActivity.this.showConfirmDialog(spannableString, "");
            }
        });
        ((SoundButton) _$_findCachedViewById(IdResources.sbConfirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TextView textView = (TextView) ChangeNameActivity.this._$_findCachedViewById(IdResources.tvContent);
                Intrinsics.checkExpressionValueIsNotNull(textView, "tvContent");
                String nickname = textView.getText().toString();
                // Empty text shows a tip instead of sending a request.
                if (TextUtils.isEmpty(nickname)) {
                    ChangeNameActivity.this.postHelper.showTip("小朋友想改成什么名字呢？");
                } else {
                    ChangeNameActivity.this.saveNickname(nickname, false);
                }
            }
        });
    }

    @Override
    public long getMaxDuration() {
        Response_userPage userPage = GlobalUtils.Companion.getInstance().getUserPage();
        // Falls back to 10000 when no user page is loaded; getMinDuration does the same with 1000.
        return userPage != null ? userPage.getRenameMaxDuration() : 10000L;
    }

    @Override
    public long getMinDuration() {
        Response_userPage userPage = GlobalUtils.Companion.getInstance().getUserPage();
        return userPage != null ? userPage.getRenameMinDuration() : 1000L;
    }

    /**
     * Returns the screen to its recording state. Header and record views become visible and post views
     * are hidden. The text is cleared and scrolled
     * back, and the hint is restored.
     */
    @Override
    public void onRecordingAborted() {
        View topBgCover = _$_findCachedViewById(IdResources.vTopBgCover);
        Intrinsics.checkExpressionValueIsNotNull(topBgCover, "vTopBgCover");
        topBgCover.setVisibility(View.VISIBLE);
        ImageView imageView = (ImageView) _$_findCachedViewById(IdResources.ivDecoration);
        Intrinsics.checkExpressionValueIsNotNull(imageView, "ivDecoration");
        imageView.setVisibility(View.VISIBLE);
        SoundButton soundButton = (SoundButton) _$_findCachedViewById(IdResources.sbTopButton);
        Intrinsics.checkExpressionValueIsNotNull(soundButton, "sbTopButton");
        soundButton.setVisibility(View.VISIBLE);
        Group group = (Group) _$_findCachedViewById(IdResources.gRecordViews);
        Intrinsics.checkExpressionValueIsNotNull(group, "gRecordViews");
        group.setVisibility(View.VISIBLE);
        Group group2 = (Group) _$_findCachedViewById(IdResources.gPostViews);
        Intrinsics.checkExpressionValueIsNotNull(group2, "gPostViews");
        group2.setVisibility(View.GONE);
        TextView textView = (TextView) _$_findCachedViewById(IdResources.tvContent);
        Intrinsics.checkExpressionValueIsNotNull(textView, "tvContent");
        textView.setText("");
        ((TextView) _$_findCachedViewById(IdResources.tvContent)).scrollTo(0, 0);
        TextView textView2 = (TextView) _$_findCachedViewById(IdResources.tvContent);
        Intrinsics.checkExpressionValueIsNotNull(textView2, "tvContent");
        textView2.setMaxLines(2);
        TextView textView3 = (TextView) _$_findCachedViewById(IdResources.tvContent);
        Intrinsics.checkExpressionValueIsNotNull(textView3, "tvContent");
        textView3.setHint("小朋友想取什么新的昵称呢？");
    }

    @Override
    public void onRecordingCompleted() {
        TextView textView = (TextView) _$_findCachedViewById(IdResources.tvContent);
        Intrinsics.checkExpressionValueIsNotNull(textView, "tvContent");
        // Read before onRecordingAborted clears tvContent, so the dialog and the confirm action
        // keep the recognised text.
        final String nickname = textView.getText().toString();
        ConfirmNameDialog confirmNameDialog = new ConfirmNameDialog(this, nickname);
        confirmNameDialog.setOnConfirm(new NicknameConfirmAction(this, nickname));
        confirmNameDialog.show();
        // Resets the screen at once, so it is back in its recording state behind the open dialog.
        onRecordingAborted();
    }

    private static final class NicknameConfirmAction extends Lambda implements Function0 {
        private final ChangeNameActivity activity;
        private final String value;

        public NicknameConfirmAction(ChangeNameActivity activity, String value) {
            super(0);
            this.activity = activity;
            this.value = value;
        }

        @Override
        public Object invoke() {
            doConfirm();
            return Unit.INSTANCE;
        }

        public final void doConfirm() {
            // Repeats the confirm button's empty check, since the recorded text may be empty.
            if (TextUtils.isEmpty(this.value)) {
                this.activity.postHelper.showTip("小朋友想改成什么名字呢？");
            } else {
                this.activity.saveNickname(this.value, false);
            }
        }
    }

    /**
     * Takes a CharSequence so that a SpannableString, such as the default-name prompt, can be
     * passed as the message.
     */
    public final void showConfirmDialog(CharSequence message, String nickname) {
        PowerfulConfirmDialog.Builder builder = new PowerfulConfirmDialog.Builder(this);
        builder.setItems(new DialogItem[]{new TextDialogItem(message)});
        builder.setOnConfirm(new NicknameShowConfirmAction(this, nickname));
        builder.build().show();
    }

    private static final class NicknameShowConfirmAction extends Lambda implements Function0 {
        private final ChangeNameActivity activity;
        private final String nickname;

        public NicknameShowConfirmAction(ChangeNameActivity activity, String nickname) {
            super(0);
            this.activity = activity;
            this.nickname = nickname;
        }

        @Override
        public Object invoke() {
            doConfirm();
            return Unit.INSTANCE;
        }

        public final void doConfirm() {
            // true makes the success path apply defaultNickname locally, whatever nickname was
            // sent.
            this.activity.saveNickname(this.nickname, true);
        }
    }

    /**
     * useDefaultNickname picks the name applied locally after success: defaultNickname when
     * true, nickname otherwise.
     * Either callback dismisses the loading dialog.
     */
    public final void saveNickname(String nickname, boolean useDefaultNickname) {
        LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        // The request body holds only the "nickname" key.
        ApiRequest<EditUserInfoModel> changeUserInfo = ApiClient.getInstance().getService().changeUserInfo(MapsKt.mapOf(TuplesKt.to("nickname", nickname)));
        // The flag and the sent nickname are stored in the callback and read later by
        // ApplyNicknameAction.
        changeUserInfo.setSuccessCallback(new ChangeNameActivity$NicknameSaveCallback(this, loadingDialog, useDefaultNickname, nickname));
        changeUserInfo.setErrorCallback(new ChangeNameActivity$DismissDialogOnError(loadingDialog));
        changeUserInfo.execute();
    }

    @Override
    public View _$_findCachedViewById(int i) {
        // Created lazily on the first lookup; ids whose findViewById result is null are searched
        // again on each call.
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            View findViewById = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), findViewById);
            return findViewById;
        }
        return view;
    }
}
