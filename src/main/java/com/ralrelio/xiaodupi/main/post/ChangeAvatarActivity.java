/*
 * Lets the user pick a new avatar from a paged image list or switch back to a default avatar.
 * loadData requests the list with the last stored click time, and ImageListCallback hands each
 * page to the image list helper. Choosing an unused image, or pressing the header's default
 * button, opens a confirm dialog whose ConfirmAvatarAction calls changeAvatar. On success a
 * success dialog appears, and its AvatarAppliedAction posts a ChangeUserInfoEvent, updates the
 * current user and finishes. A null image means the default avatar, which comes from the
 * "default_avatar" extra.
 */
package com.ralrelio.xiaodupi.main.post;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ralrelio.common_watch.view.soundbutton.SoundButton;
import com.ralrelio.xiaodupi.model.event.ChangeUserInfoEvent;
import com.ralrelio.xiaodupi.model.post.EditUserInfoModel;
import com.ralrelio.xiaodupi.model.post.Image;
import com.ralrelio.xiaodupi.model.post.ImageListModel;
import com.ralrelio.xiaodupi.model.user.ZZUser;
import com.ralrelio.xiaodupi.view.dialog.PowerfulConfirmDialog;

import java.util.HashMap;
import java.util.Map;

import unnamed.ApiRequest;
import unnamed.ApiClient;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.DialogItem;
import org.greenrobot.eventbus.EventBus;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import unnamed.IdResources;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import unnamed.LoadingDialog;
import kotlin.collections.MapsKt;
import kotlin.TuplesKt;
import unnamed.PrefsHelper;
import unnamed.RedDotManager;
import unnamed.SuccessDialog;
import unnamed.TextDialogItem;
import kotlin.Unit;
import unnamed.GlobalUtils;

public final class ChangeAvatarActivity extends BaseImageChooseActivity {
    public static final Companion Companion = new Companion(null);
    public HashMap _$_findViewCache;
    /**
     * Stays empty when the extra is missing; AvatarAppliedAction uses it whenever no image was
     * chosen.
     */
    public String defaultAvatar = "";

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * The "default_avatar" extra is added only when defaultAvatar is not null. Without it, initViews
         * falls back to an empty string.
         */
        public final void start(Context context, String defaultAvatar) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intent intent = new Intent(context, ChangeAvatarActivity.class);
            if (defaultAvatar != null) {
                intent.putExtra("default_avatar", defaultAvatar);
            }
            context.startActivity(intent);
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        String stringExtra = getIntent().getStringExtra("default_avatar");
        if (stringExtra == null) {
            stringExtra = "";
        }
        this.defaultAvatar = stringExtra;
        // The title and the default button are looked up in the header view returned by
        // getMHeader, not in the activity layout.
        TextView textView = (TextView) getMHeader().findViewById(IdResources.tvTitle);
        Intrinsics.checkExpressionValueIsNotNull(textView, "mHeader.tvTitle");
        textView.setText("头像");
        SoundButton soundButton = (SoundButton) getMHeader().findViewById(IdResources.sbChangeToDefault);
        Intrinsics.checkExpressionValueIsNotNull(soundButton, "mHeader.sbChangeToDefault");
        soundButton.setVisibility(View.VISIBLE);
        ((SoundButton) getMHeader().findViewById(IdResources.sbChangeToDefault)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Passing null as the image makes changeAvatar send "0" as image_id and makes
                // AvatarAppliedAction apply defaultAvatar.
                ChangeAvatarActivity.this.showAvatarConfirm("确认换成与小天才手表账号一致的头像吗？", null);
            }
        });
    }

    @Override
    public void loadData() {
        // Defaults to "0" until ImageListCallback has stored a click time from the server, so the
        // first visit sends "0".
        String string = PrefsHelper.getString("PreferenceAvatarPageClickTime", "0");
        Map<String, Object> baseParams = getImageListHelper().getBaseParams();
        Intrinsics.checkExpressionValueIsNotNull(string, "lastClickAvatarPageTime");
        // The click time is added to the helper's base paging params for this request.
        baseParams.put("image_list_click_time", string);
        ApiRequest<ImageListModel> imageList = ApiClient.getInstance().getService().getUserImageList(baseParams);
        // Only a success callback is set for the list request.
        imageList.setSuccessCallback(new ImageListCallback(this));
        imageList.execute();
    }

    private static final class ImageListCallback extends Lambda implements Function1 {
        private final ChangeAvatarActivity activity;

        public ImageListCallback(ChangeAvatarActivity changeAvatarActivity) {
            super(1);
            this.activity = changeAvatarActivity;
        }

        @Override
        public Object invoke(Object result) {
            onLoaded((ImageListModel) result);
            return Unit.INSTANCE;
        }

        public final void onLoaded(ImageListModel it) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            // Saved only for the first page. loadData reads the preference on every call, so later
            // pages of the same visit already send this new value.
            if (this.activity.getImageListHelper().isFirstRequest()) {
                PrefsHelper.putString("PreferenceAvatarPageClickTime", it.getClickTime());
            }
            // The helper gets the adapter together with this page's results and page count.
            this.activity.getImageListHelper().deal(this.activity.getImageAdapter(), it.getResult(), it.getPages());
        }
    }

    public final void changeAvatar(Image image) {
        // Shown before the request; both the success and error callbacks dismiss it.
        LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        String id;
        // For example, from the default button image is null, so image_id is "0"; an image whose
        // id is null also sends "0".
        if (image == null || (id = image.getId()) == null) {
            id = "0";
        }
        Map map = MapsKt.mapOf(TuplesKt.to("image_id", id));
        ApiRequest<EditUserInfoModel> changeUserInfo = ApiClient.getInstance().getService().changeUserInfo(map);
        changeUserInfo.setSuccessCallback(new AvatarSavedCallback(this, loadingDialog, image));
        // On failure only the dialog is dismissed; nothing else changes.
        changeUserInfo.setErrorCallback(new ChangeAvatarActivity$DismissDialogOnError(loadingDialog));
        changeUserInfo.execute();
    }

    private static final class AvatarSavedCallback extends Lambda implements Function1 {
        private final ChangeAvatarActivity activity;
        private final LoadingDialog loadingDialog;
        private final Image selectedImage;

        public AvatarSavedCallback(ChangeAvatarActivity changeAvatarActivity, LoadingDialog loadingDialog, Image image) {
            super(1);
            this.activity = changeAvatarActivity;
            this.loadingDialog = loadingDialog;
            this.selectedImage = image;
        }

        @Override
        public Object invoke(Object result) {
            onSaved((EditUserInfoModel) result);
            return Unit.INSTANCE;
        }

        public final void onSaved(EditUserInfoModel it) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            this.loadingDialog.dismiss();
            // Clears the avatar-change red dot once the server has accepted the change.
            RedDotManager.setRedDot("collection_account_avatar_change", false);
            SuccessDialog successDialog = new SuccessDialog(this.activity);
            // Posting the event, updating the user and finishing all wait until the success dialog
            // invokes this callback.
            successDialog.setCallback(new AvatarAppliedAction(this));
            successDialog.show();
        }
    }

    private static final class AvatarAppliedAction extends Lambda implements Function0 {
        private final AvatarSavedCallback saveCallback;

        public AvatarAppliedAction(AvatarSavedCallback avatarSavedCallback) {
            super(0);
            this.saveCallback = avatarSavedCallback;
        }

        @Override
        public Object invoke() {
            doApply();
            return Unit.INSTANCE;
        }

        public final void doApply() {
            String userImage;
            AvatarSavedCallback avatarSavedCallback = this.saveCallback;
            EventBus eventBus = EventBus.getDefault();
            // Without a chosen image the default avatar is applied
            String avatar;
            Image selectedImage = avatarSavedCallback.selectedImage;
            if (selectedImage == null || (avatar = selectedImage.getImage()) == null) {
                avatar = avatarSavedCallback.activity.defaultAvatar;
            }
            // Posted before the local user is updated, with the chosen or default avatar as its
            // first argument.
            eventBus.post(new ChangeUserInfoEvent(avatar, null, 2, null));
            ZZUser currentUser = GlobalUtils.Companion.getInstance().getUser();
            // With no current user, only the event carries the change.
            if (currentUser != null) {
                Image image = avatarSavedCallback.selectedImage;
                // Same fallback as for the event: no chosen image, or one whose getImage is null,
                // gives defaultAvatar.
                if (image == null || (userImage = image.getImage()) == null) {
                    userImage = avatarSavedCallback.activity.defaultAvatar;
                }
                currentUser.setImage(userImage);
            }
            // Finishes only after the event is posted and the user is updated.
            avatarSavedCallback.activity.finish();
        }
    }

    @Override
    public void onImageSelected(Image image) {
        Intrinsics.checkParameterIsNotNull(image, "image");
        // Tapping an image that is already in use does nothing.
        if (!image.isUsed()) {
            showAvatarConfirm("确认换成这个头像吗？", image);
        }
    }

    public final void showAvatarConfirm(String message, Image image) {
        PowerfulConfirmDialog.Builder builder = new PowerfulConfirmDialog.Builder(this);
        builder.setItems(new DialogItem[]{new TextDialogItem(message)});
        // Only the confirm action leads to changeAvatar, which receives image (null for the
        // default).
        builder.setOnConfirm(new ConfirmAvatarAction(this, image));
        builder.build().show();
    }

    private static final class ConfirmAvatarAction extends Lambda implements Function0 {
        private final ChangeAvatarActivity activity;
        private final Image selectedImage;

        public ConfirmAvatarAction(ChangeAvatarActivity changeAvatarActivity, Image image) {
            super(0);
            this.activity = changeAvatarActivity;
            this.selectedImage = image;
        }

        @Override
        public Object invoke() {
            doConfirm();
            return Unit.INSTANCE;
        }

        public final void doConfirm() {
            this.activity.changeAvatar(this.selectedImage);
        }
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
