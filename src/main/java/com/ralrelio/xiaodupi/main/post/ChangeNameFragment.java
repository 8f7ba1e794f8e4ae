/*
 * Screen for changing the child's nickname, built on the record and post flow of BasePostFragment.
 * The new name comes either from the tvContent text (typed, or produced by a recording and then
 * confirmed) or from the default nickname passed in the arguments, which is chosen through the top
 * button and a confirmation dialog. Both paths end in submitNickname, which shows a WaitingDialog,
 * sends a multipart form to editUserInfo and passes the outcome to RenameSuccessCallback or
 * RequestErrorCallback. Views are fetched through getCachedView, and onDestroyView empties that
 * cache. CompleteDismissCallback reads defaultNickname back through the static getDefaultNickname.
 */
package com.ralrelio.xiaodupi.main.post;

import android.graphics.Color;
import android.os.Bundle;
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
import com.ralrelio.xiaodupi.view.post.WaitingDialog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import kotlin.jvm.functions.Function0;
import unnamed.ApiClient;
import unnamed.ApiParams;
import unnamed.ApiRequest;
import unnamed.ClickGuard;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.DialogItem;
import unnamed.DrawableIds;
import kotlin.jvm.internal.Lambda;
import okhttp3.MultipartBody;
import unnamed.TextItemModel;
import unnamed.ToastHelper;
import kotlin.Unit;
import unnamed.GlobalUtils;
import unnamed.ViewIds2;
import unnamed.WatchEnvironment;

/**
 * 修改昵称
 */
final public class ChangeNameFragment extends BasePostFragment {

    /**
     * Set from the "default_nickname" argument in onInitData. It is shown in the top-button
     * confirmation text and is applied locally after a default-name rename.
     */
    public String defaultNickname = "";

    /**
     * Maps a view id to its View for getCachedView. It is created lazily on the first lookup and
     * emptied by clearViewCache.
     */
    public HashMap cachedViews;

    @Override
    public long getMaxRecordDuration() {
        // The limit comes from the user page cached in GlobalUtils. With no cached page the
        // fallback is 10000 (10 * 1000).
        Response_userPage response_userPage = GlobalUtils.Companion.getInstance().getUserPage();
        if (response_userPage != null) {
            return response_userPage.getRenameMaxDuration();
        }
        return 10 * 1000L;
    }

    @Override
    public long getMinRecordDuration() {
        // Uses the same source as the maximum, with a fallback of 1000 when no user page is
        // cached.
        Response_userPage response_userPage = GlobalUtils.Companion.getInstance().getUserPage();
        if (response_userPage != null) {
            return response_userPage.getRenameMinDuration();
        }
        return 1 * 1000L;

    }

    @Override
    public String getRecordKey() {
        return "nickname";
    }

    /**
     * 显示确认昵称弹框
     */
    public final void showConfirmDialog(CharSequence content, final String nickname) {
        // The content is shown as one text item. Confirming calls submitNickname(nickname, true),
        // so the rename is marked as the default-name case whatever nickname is passed. The only
        // call in this class passes "". That empty value is what the server receives, while the
        // name stored locally afterwards is defaultNickname.
        PowerfulConfirmDialog.Builder builder = new PowerfulConfirmDialog.Builder(requireContext());
        builder.setContent(new DialogItem[]{new TextItemModel(content)});
        final class ConfirmRenameAction extends Lambda implements Function0 {
            ConfirmRenameAction() {
                super(0);
            }

            @Override
            public Object invoke() {
                this.invokeInternal();
                return Unit.INSTANCE;
            }

            public final void invokeInternal() {
                submitNickname(nickname, true);
            }
        }
        builder.setOnConfirm(new ConfirmRenameAction());
        builder.build().show();
    }

    @Override
    public void clearViewCache() {
        HashMap views = this.cachedViews;
        // The map stays null until getCachedView runs for the first time, so it must be checked
        // before clearing.
        if (views != null) {
            views.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed hierarchy. Dropping them makes the next
        // getCachedView search the new view instead of returning old ones.
        clearViewCache();
    }

    /**
     * 提交更换的昵称
     */
    public final void submitNickname(String nickname, boolean useDefaultNickname) {
        // The same waiting dialog is handed to both callbacks, and each one dismisses it when the
        // request ends.
        WaitingDialog waitingDialog = new WaitingDialog(requireContext());
        waitingDialog.show();
        MultipartBody.Builder requestBodyBuilder = new MultipartBody.Builder();
        requestBodyBuilder.setType(MultipartBody.FORM);
        // A TreeMap keeps its keys sorted, so form parts are added in key order. This includes
        // whatever ApiParams.addSystemParams places in the map.
        Map<String, Object> params = new TreeMap<>();

        params.put("nickname", nickname);
        ApiParams.addSystemParams(params);

        Iterator iterator = params.entrySet().iterator();

        // Each pass adds one form part for one map entry. When the iterator runs out, the loop
        // builds the body, attaches the callbacks and sends the request exactly once.
        while (true) {
            if (!iterator.hasNext()) {
                ApiRequest<EditUserInfoModel> request = ApiClient.Companion.getInstance().getApi().editUserInfo(requestBodyBuilder.build());
                // useDefaultNickname and nickname travel with the success callback, so the
                // completion step knows which name to store.
                request.setSuccessCallback(new RenameSuccessCallback(this, waitingDialog, useDefaultNickname, nickname));
                request.setErrorCallback(new RequestErrorCallback(waitingDialog));
                request.execute();
                break;
            }

            Map.Entry param = (Map.Entry) iterator.next();
            // Every value is sent as its toString() text.
            requestBodyBuilder.addFormDataPart((String) param.getKey(), param.getValue().toString());
        }

    }

    @Override
    public View getCachedView(int viewId) {
        View view;
        // A cache hit returns the stored view. A miss searches getView() and stores the result.
        // While the fragment has no view, the method returns null and caches nothing. A null from
        // findViewById is stored, but it is searched again on the next call because get returns
        // null for it.
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }

        View cachedView = (View) this.cachedViews.get(viewId);
        if (cachedView == null) {
            view = this.getView();
            if (view == null) {
                return null;
            }

            cachedView = view.findViewById(viewId);
            this.cachedViews.put(viewId, cachedView);
        }

        return cachedView;
    }

    @Override
    public void onInitData() {
        super.onInitData();
        // Without arguments, defaultNickname keeps its current value and setMaxLength is not
        // called.
        if (getArguments() != null) {
            Bundle arguments = getArguments();
            this.defaultNickname = arguments != null ? arguments.getString("default_nickname", "") : "";
            Bundle args = getArguments();
            // Bundle.getInt returns 0 for an absent key, so the fallback of 6 applies only if
            // getArguments() returns null on this second call.
            int maxLength = args != null ? args.getInt("nickname_max_len") : 6;
            this.setMaxLength(maxLength);
        }
        TextView textView = (TextView) getCachedView(ViewIds2.tvContent);
        textView.setHint("小朋友想取什么新的昵称呢？");
        SoundButton sbTopButton = (SoundButton) getCachedView(ViewIds2.sbTopButton);
        // The top button is visible only when WatchEnvironment.isBbkChannel() is true. INVISIBLE
        // keeps the button's space in the layout.
        sbTopButton.setVisibility(WatchEnvironment.INSTANCE.isBbkChannel() ? View.VISIBLE : View.INVISIBLE);
        SoundButton sbTopButton1 = (SoundButton) getCachedView(ViewIds2.sbTopButton);
        sbTopButton1.setSBImageResource(DrawableIds.btn_chexiaogenghuan_da);
        SoundButton sbTopButton2 = (SoundButton) getCachedView(ViewIds2.sbTopButton);
        sbTopButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (ClickGuard.onClick(v)) return;
                SpannableString content = new SpannableString("确认换成与小天才手表账号一致的名字" + defaultNickname + "吗？");
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#C7653B"));
                // highlight the default nickname, which follows the 17-character prefix
                int end = 17 + defaultNickname.length();
                // Flag 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE. With a defaultNickname of "Tom",
                // the span runs from 17 to 20, which covers exactly the inserted name. An empty
                // default gives an empty span.
                content.setSpan(colorSpan, 17, end, 17);
                showConfirmDialog(content, "");
            }
        });
        SoundButton sbConfirm = (SoundButton) getCachedView(ViewIds2.sbConfirm);
        sbConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (ClickGuard.onClick(v)) {
                    return;
                }
                TextView tvContent = (TextView) getCachedView(ViewIds2.tvContent);
                String nickname = tvContent.getText().toString();
                // An empty field only shows a prompt toast, and no request is sent.
                if (TextUtils.isEmpty(nickname)) {
                    ToastHelper.show("小朋友想改成什么名字呢？");
                } else {
                    submitNickname(nickname, false);
                }
            }
        });
    }

    @Override
    public void onRecordAccepted() {
        // The nickname is read before onRecordRejected below clears tvContent. The dialog and its
        // confirm action both use this captured copy.
        TextView tvContent = (TextView) getCachedView(ViewIds2.tvContent);
        String nickname = tvContent.getText().toString();
        final ReadyToPostDialog dialog = new ReadyToPostDialog(this.requireContext(), nickname);
        final class PostConfirmAction extends Lambda implements Function0 {
            PostConfirmAction() {
                super(0);
            }

            @Override
            public Object invoke() {
                this.invokeInternal();

                return Unit.INSTANCE;
            }

            public final void invokeInternal() {
                // Repeats the empty check of the confirm button. The dialog is dismissed whether
                // or not a request was sent.
                if (TextUtils.isEmpty(nickname)) {
                    ToastHelper.show("小朋友想改成什么名字呢？");
                } else {
                    submitNickname(nickname, false);
                }
                dialog.dismiss();
            }
        }
        dialog.setOnConfirm(new PostConfirmAction());
        dialog.show();
        // Puts the screen back into record mode at once, while the dialog is still open.
        this.onRecordRejected();
    }

    @Override
    public void onRecordRejected() {
        // Restores record mode: the cover and decoration are shown, the record group is visible
        // and the post group hidden, and the text is emptied, scrolled to the top, limited to two
        // lines and given its hint again.
        View vTopBgCover = this.getCachedView(ViewIds2.vTopBgCover);
        vTopBgCover.setVisibility(View.VISIBLE);
        ImageView ivDecoration = (ImageView) this.getCachedView(ViewIds2.ivDecoration);
        ivDecoration.setVisibility(View.VISIBLE);
        SoundButton sbTopButton = (SoundButton) this.getCachedView(ViewIds2.sbTopButton);
        // Follows the same channel rule as onInitData.
        if (WatchEnvironment.INSTANCE.isBbkChannel()) {
            sbTopButton.setVisibility(View.VISIBLE);
        } else {
            sbTopButton.setVisibility(View.INVISIBLE);
        }

        Group gRecordViews = (Group) this.getCachedView(ViewIds2.gRecordViews);
        gRecordViews.setVisibility(View.VISIBLE);
        Group gPostViews = (Group) this.getCachedView(ViewIds2.gPostViews);
        gPostViews.setVisibility(View.GONE);
        TextView tvContent = (TextView) this.getCachedView(ViewIds2.tvContent);
        tvContent.setText("");

        ((TextView) this.getCachedView(ViewIds2.tvContent)).scrollTo(0, 0);
        TextView tvContentForLines = (TextView) this.getCachedView(ViewIds2.tvContent);
        tvContentForLines.setMaxLines(2);
        TextView tvContentForHint = (TextView) this.getCachedView(ViewIds2.tvContent);
        tvContentForHint.setHint("小朋友想取什么新的昵称呢？");
    }

    static {
        // Creates a Companion once when the class loads, and the instance is not kept.
        new Companion((DefaultConstructorMarker) null);
    }

    /**
     * Static accessor that CompleteDismissCallback uses to read defaultNickname.
     */
    public static final String getDefaultNickname(ChangeNameFragment changeNameFragment) {
        return changeNameFragment.defaultNickname;
    }

    public static final void showConfirmDialogFor(ChangeNameFragment changeNameFragment, CharSequence content, String nickname) {
        changeNameFragment.showConfirmDialog(content, nickname);
    }

    public static final void submitNicknameFor(ChangeNameFragment changeNameFragment, String nickname, boolean useDefaultNickname) {
        changeNameFragment.submitNickname(nickname, useDefaultNickname);
    }

    /**
     * Has no members, and both constructors only create an empty instance.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
