/*
 * Declares what a host app must supply for the shared screens to work: session and device
 * identity, environment flags, dialogs, sharing, routing into host pages, gift-bag timers and
 * listener registration. Every method is abstract except the last three, so any implementing class
 * must provide all the others, while those three fall back to their defaults. Callbacks are Kotlin
 * Function0<Unit> values, so Java code calls them with invoke() and Kotlin code can pass lambdas.
 * registerListener and unregisterListener take the same pair of type key and GiftBagListener.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * What the host app gives the shared screens through {@link BridgeProxy}: its session, dialogs,
 * sharing, navigation into its own pages and event listeners.
 */
public interface BridgeListener {
    void previewPhoto(@NonNull Context context, @NonNull String photoUrl);

    void cancelGiftBagCountDown(@NonNull String id);

    void setCount(int count);

    int getFriendApplyRedNum();

    @NonNull String getSessionId();

    boolean isShopOpen();

    boolean isTestEnv();

    boolean isFullScreen();

    boolean isMainActivityOnTop();

    boolean isVerified();

    /**
     * The result is a boxed Integer, so a host can answer null; callers must check for null before
     * unboxing it to a layout id.
     */
    @Nullable Integer getConfirmDialogLayout();

    void setContributionResidueNum(int residueNum);

    boolean isShareAppInstalled(int platform);

    /**
     * The returned Dialog may be null, and onConfirm is nullable, so a dialog with no confirm
     * action is allowed.
     */
    @Nullable Dialog showDialog(@NonNull Context context, @NonNull CharSequence title, @NonNull CharSequence content, @NonNull String image, @Nullable String buttonText, boolean cancelable, @Nullable Function0<Unit> onConfirm);

    void showVipPresetRoomDialog(@NonNull Context context, @NonNull CharSequence content);

    /**
     * Unlike showDialog, onConfirm here is non-null, so callers must always pass an action.
     */
    void showMemoryBuyDialog(@NonNull Context context, @NonNull CharSequence content, @Nullable String route, @NonNull Function0<Unit> onConfirm);

    void showConfirm(@NonNull Context context, @NonNull CharSequence content, @Nullable Function0<Unit> onConfirm, @Nullable Function0<Unit> onCancel);

    void removeGiftBag(@NonNull String id);

    void refresh();

    @NonNull String getDeviceId();

    void shareUserPage(@NonNull Context context);

    void launch(@NonNull Context context);

    @NonNull String getChannel();

    void openRoute(@NonNull Context context, @NonNull String route);

    void shareLink(@NonNull Context context, @NonNull String shareTitle, @NonNull String shareDesc, @NonNull String shareContent, @NonNull String shareReportType, @NonNull String shareImage);

    void uploadSharePage(@NonNull Fragment fragment, @NonNull String shareType, @Nullable Dialog dialog, @NonNull Bitmap miniBitmap, @NonNull Bitmap screenBitmap);

    void shareContent(@NonNull Context context, @NonNull String shareTitle, @NonNull String shareDesc, @NonNull String shareContent, @NonNull String shareReportType, @NonNull String shareImage);

    void shareImageToQq(@NonNull Bitmap bitmap);

    void shareImageToWechat(@NonNull Bitmap bitmap);

    /**
     * miniProgramType is a boxed Integer so that null can stand for "not given"; failToast is also
     * optional.
     */
    void openWxMiniProgram(@NonNull Context context, @NonNull String userName, @Nullable String path, @Nullable Integer miniProgramType, @Nullable String failToast);

    void showPatronList(@NonNull Context context, @NonNull String uid);

    void goAddFriend();

    void clearSession();

    void familyPaymentType(@Nullable String shopId, @Nullable String goodsId, @Nullable String goodsName, @Nullable String price, @Nullable String extraInfo, @NonNull String source);

    @NonNull String getNickName();

    void clearZzqShowing();

    @NonNull String getUserId();

    void showSelectDialog(@NonNull Context context, @NonNull String type, @NonNull String typeId);

    void openShop(@NonNull Context context, @NonNull String shopType, @Nullable String giftBagId, @Nullable String typeId, @NonNull String source);

    void openWithParams(@NonNull Context context, @NonNull Map<String, String> params);

    @NonNull String getLocation();

    /**
     * Both callbacks are nullable, so a caller may ignore the outcome of the request.
     */
    void requestFamilyInit(@Nullable Function0<Unit> onSuccess, @Nullable Function0<Unit> onFailure);

    void finishGuide(@NonNull String key);

    /**
     * Both outcome callbacks are required here, unlike requestFamilyInit.
     */
    void applyFriend(@NonNull String uid, @NonNull String source, @NonNull Function0<Unit> onSuccess, @NonNull Function0<Unit> onFailure);

    void showCommentKeyboard(@Nullable String photoJson, @Nullable String commentJson, @NonNull String hintText);

    void updateGiftBag(@NonNull String id, boolean show, long time);

    /**
     * A listener is kept under a type key; unregisterListener takes the same key and listener.
     */
    void registerListener(@NonNull String type, @NonNull GiftBagListener listenerToRegister);

    void unregisterListener(@NonNull String type, @NonNull GiftBagListener listenerToRemove);

    void exitZzq();

    void enterZzq();

    void showEditNicknameKeyboard();

    boolean isInWatchSubPage();

    void setHomeVisible(boolean visible);

    boolean isPostOpen();

    /** The layout of the host's confirm dialogs, or null where the host has none of its own. */
    @Nullable
    default Integer getDialogLayoutId() {
        // The default says the host has no layout of its own, so callers must handle null.
        return null;
    }

    /** False where the host confirms with its own PIN dialogs (family style). */
    default boolean isStandardMode() {
        // A host that keeps this default is in standard mode; only an override returning false
        // changes it.
        return true;
    }

    /** Opens the host's post screen. */
    default void openPost() {
    }
}
