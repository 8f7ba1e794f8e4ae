/*
 * Static facade that forwards app features (dialogs, sharing, navigation, user and session data,
 * gift bags, flags) to one host-supplied BridgeListener. setListener installs the listener, and
 * clearListener removes it only when handed that same object. Every method copies the static field
 * into a local, checks it for null and then forwards. Without a listener, action methods do
 * nothing and callbacks never run. Queries then return fallbacks: "" for strings, null for boxed
 * values, false or 0 for primitives. The exceptions are isPostOpen and isStandardMode, which
 * return true, and openPost, which navigates on its own.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ralrelio.common_watch.utils.zzrouter.ZZRouter;

import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BridgeProxy{
    /**
     * A shared instance. Every method here is static and does not read it.
     */
    public static final BridgeProxy INSTANCE = new BridgeProxy();
    /**
     * The single host implementation that all calls forward to. It is null until setListener, and
     * null again after a matching clearListener.
     */
    public static BridgeListener listener;

    public static void setListener(@NonNull BridgeListener bridgeListener){
        // Replaces any previous listener without notice, so the last caller wins.
        listener = bridgeListener;
    }

    public static void clearListener(@NonNull BridgeListener bridgeListener){
        // Compares by identity, so an earlier owner clearing late cannot remove a newer listener
        // registered since.
        if(listener == bridgeListener){
            listener = null;
        }
    }

    public static void previewPhoto(@NonNull Context context, @NonNull String photoUrl){
        // Copied into a local so that the null check and the call use the same object even if the
        // field changes in between.
        BridgeListener eventListener = listener;
        if(eventListener != null){
            eventListener.previewPhoto(context, photoUrl);
        }
    }

    public static void cancelGiftBagCountDown(@NonNull String id){
        BridgeListener eventListener = listener;
        if(eventListener != null){
            eventListener.cancelGiftBagCountDown(id);
        }
    }

    public static void setCount(int count){
        BridgeListener eventListener = listener;
        if(eventListener != null){
            eventListener.setCount(count);
        }
    }

    /**
     * 0 when no listener is set, which reads the same as no pending applications.
     */
    public static int getFriendApplyRedNum(){
        BridgeListener eventListener = listener;
        if(eventListener != null){
            return eventListener.getFriendApplyRedNum();
        }
        return 0;
    }

    @NonNull
    public static String getSessionId(){
        BridgeListener eventListener = listener;
        if(eventListener == null){
            return "";
        }
        // The host may return null. It is turned into "" so callers always get a non-null string.
        String sessionId = eventListener.getSessionId();
        return sessionId != null ? sessionId : "";
    }

    @Nullable
    public static Boolean isShopOpen(){
        BridgeListener eventListener = listener;
        if(eventListener != null){
            return Boolean.valueOf(eventListener.isShopOpen());
        }
        return null;
    }

    @Nullable
    public static Boolean isTestEnv(){
        BridgeListener eventListener = listener;
        if(eventListener != null){
            return Boolean.valueOf(eventListener.isTestEnv());
        }
        return null;
    }

    public static boolean isFullScreen(){
        BridgeListener eventListener = listener;
        if(eventListener != null){
            return eventListener.isFullScreen();
        }
        return false;
    }

    public static boolean isMainActivityOnTop(){
        BridgeListener eventListener = listener;
        if(eventListener != null){
            return eventListener.isMainActivityOnTop();
        }
        return false;
    }

    public static boolean isVerified(){
        BridgeListener eventListener = listener;
        // True only when a listener exists and it reports verified.
        if(eventListener != null && eventListener.isVerified()){
            return true;
        }
        return false;
    }

    @Nullable
    public static Integer getConfirmDialogLayout(){
        BridgeListener eventListener = listener;
        if(eventListener != null){
            return eventListener.getConfirmDialogLayout();
        }
        return null;
    }

    public static void setContributionResidueNum(int residueNum){
        BridgeListener eventListener = listener;
        if(eventListener != null){
            eventListener.setContributionResidueNum(residueNum);
        }
    }

    /**
     * False both without a listener and when the app is absent, so callers cannot tell the two
     * apart.
     */
    public static boolean isShareAppInstalled(int platform){
        BridgeListener eventListener = listener;
        if(eventListener != null){
            return eventListener.isShareAppInstalled(platform);
        }
        return false;
    }

    @Nullable
    public static Dialog showDialog(@NonNull Context context, @NonNull CharSequence title, @NonNull CharSequence content, @NonNull String image, @Nullable String buttonText, boolean cancelable, @Nullable Function0<Unit> onConfirm){
        // The host builds and shows the dialog, and its Dialog is handed back so the caller can
        // keep or dismiss it.
        BridgeListener eventListener = listener;
        if(eventListener != null){
            return eventListener.showDialog(context, title, content, image, buttonText, cancelable, onConfirm);
        }
        // null means no dialog was shown and onConfirm will never run.
        return null;
    }

    public static void showVipPresetRoomDialog(@NonNull Context context, @NonNull CharSequence content){
        BridgeListener eventListener = listener;
        if(eventListener != null){
            eventListener.showVipPresetRoomDialog(context, content);
        }
    }

    public static void showMemoryBuyDialog(@NonNull Context context, @NonNull CharSequence content, @Nullable String route, @NonNull Function0<Unit> onConfirm){
        BridgeListener eventListener = listener;
        if(eventListener != null){
            // Without a listener, onConfirm is never invoked.
            eventListener.showMemoryBuyDialog(context, content, route, onConfirm);
        }
    }

    /**
     * Either callback may be null. With no listener, neither one runs.
     */
    public static void showConfirm(@NonNull Context context, @NonNull CharSequence content, @Nullable Function0<Unit> onConfirm, @Nullable Function0<Unit> onCancel){
        BridgeListener eventListener = listener;
        if(eventListener != null){
            eventListener.showConfirm(context, content, onConfirm, onCancel);
        }
    }

    public static void removeGiftBag(@NonNull String id){
        BridgeListener eventListener = listener;
        if(eventListener != null){
            eventListener.removeGiftBag(id);
        }
    }

    public static void refresh(){
        BridgeListener eventListener = listener;
        if(eventListener != null){
            eventListener.refresh();
        }
    }

    @NonNull
    public static String getDeviceId(){
        BridgeListener eventListener = listener;
        if(eventListener == null){
            return "";
        }
        String deviceId = eventListener.getDeviceId();
        return deviceId != null ? deviceId : "";
    }

    public static void shareUserPage(@NonNull Context context){
        BridgeListener eventListener = listener;
        if(eventListener != null){
            eventListener.shareUserPage(context);
        }
    }

    public static void launch(@NonNull Context context){
        BridgeListener eventListener = listener;
        if(eventListener != null){
            eventListener.launch(context);
        }
    }

    @NonNull
    public static String getChannel(){
        BridgeListener eventListener = listener;
        if(eventListener == null){
            return "";
        }
        String channel = eventListener.getChannel();
        return channel != null ? channel : "";
    }

    /**
     * The host interprets the route. Unlike openPost, there is no fallback navigation here.
     */
    public static void openRoute(@NonNull Context context, @NonNull String route){
        BridgeListener eventListener = listener;
        if(eventListener != null){
            eventListener.openRoute(context, route);
        }
    }

    public static void shareLink(@NonNull Context context, @NonNull String shareTitle, @NonNull String shareDesc, @NonNull String shareContent, @NonNull String shareReportType, @NonNull String shareImage){
        BridgeListener eventListener = listener;
        if(eventListener != null){
            eventListener.shareLink(context, shareTitle, shareDesc, shareContent, shareReportType, shareImage);
        }
    }

    /**
     * Takes a Fragment instead of a Context. The dialog is optional and is forwarded as given.
     */
    public static void uploadSharePage(@NonNull Fragment fragment, @NonNull String shareType, @Nullable Dialog dialog, @NonNull Bitmap miniBitmap, @NonNull Bitmap screenBitmap){
        BridgeListener eventListener = listener;
        if(eventListener != null){
            eventListener.uploadSharePage(fragment, shareType, dialog, miniBitmap, screenBitmap);
        }
    }

    public static void shareContent(@NonNull Context context, @NonNull String shareTitle, @NonNull String shareDesc, @NonNull String shareContent, @NonNull String shareReportType, @NonNull String shareImage){
        BridgeListener eventListener = listener;
        if(eventListener != null){
            eventListener.shareContent(context, shareTitle, shareDesc, shareContent, shareReportType, shareImage);
        }
    }

    public static void shareImageToQq(@NonNull Bitmap bitmap){
        BridgeListener eventListener = listener;
        if(eventListener != null){
            eventListener.shareImageToQq(bitmap);
        }
    }

    public static void shareImageToWechat(@NonNull Bitmap bitmap){
        BridgeListener eventListener = listener;
        if(eventListener != null){
            eventListener.shareImageToWechat(bitmap);
        }
    }

    /**
     * The nullable path, type and toast text reach the host unchanged. Any defaults are the
     * host's.
     */
    public static void openWxMiniProgram(@NonNull Context context, @NonNull String userName, @Nullable String path, @Nullable Integer miniProgramType, @Nullable String failToast){
        BridgeListener eventListener = listener;
        if(eventListener != null){
            eventListener.openWxMiniProgram(context, userName, path, miniProgramType, failToast);
        }
    }

    public static void showPatronList(@NonNull Context context, @NonNull String uid){
        BridgeListener eventListener = listener;
        if(eventListener != null){
            eventListener.showPatronList(context, uid);
        }
    }

    public static void goAddFriend(){
        BridgeListener eventListener = listener;
        if(eventListener != null){
            eventListener.goAddFriend();
        }
    }

    public static void clearSession(){
        BridgeListener eventListener = listener;
        if(eventListener != null){
            eventListener.clearSession();
        }
    }

    /**
     * Every product field may be null. Only source is required.
     */
    public static void familyPaymentType(@Nullable String shopId, @Nullable String goodsId, @Nullable String goodsName, @Nullable String price, @Nullable String extraInfo, @NonNull String source){
        BridgeListener eventListener = listener;
        if(eventListener != null){
            eventListener.familyPaymentType(shopId, goodsId, goodsName, price, extraInfo, source);
        }
    }

    @NonNull
    public static String getNickName(){
        BridgeListener eventListener = listener;
        if(eventListener == null){
            return "";
        }
        String nickName = eventListener.getNickName();
        return nickName != null ? nickName : "";
    }

    public static void clearZzqShowing(){
        BridgeListener eventListener = listener;
        if(eventListener != null){
            eventListener.clearZzqShowing();
        }
    }

    @NonNull
    public static String getUserId(){
        BridgeListener eventListener = listener;
        if(eventListener == null){
            return "";
        }
        String userId = eventListener.getUserId();
        return userId != null ? userId : "";
    }

    public static void showSelectDialog(@NonNull Context context, @NonNull String type, @NonNull String typeId){
        BridgeListener eventListener = listener;
        if(eventListener != null){
            eventListener.showSelectDialog(context, type, typeId);
        }
    }

    public static void openShop(@NonNull Context context, @NonNull String shopType, @Nullable String giftBagId, @Nullable String typeId, @NonNull String source){
        BridgeListener eventListener = listener;
        if(eventListener != null){
            eventListener.openShop(context, shopType, giftBagId, typeId, source);
        }
    }

    public static void openWithParams(@NonNull Context context, @NonNull Map<String, String> params){
        BridgeListener eventListener = listener;
        if(eventListener != null){
            eventListener.openWithParams(context, params);
        }
    }

    @NonNull
    public static String getLocation(){
        BridgeListener eventListener = listener;
        if(eventListener == null){
            return "";
        }
        String location = eventListener.getLocation();
        return location != null ? location : "";
    }

    /**
     * Without a listener neither callback runs, so a caller waiting on one will not be notified.
     */
    public static void requestFamilyInit(@Nullable Function0<Unit> onSuccess, @Nullable Function0<Unit> onFailure){
        BridgeListener eventListener = listener;
        if(eventListener != null){
            eventListener.requestFamilyInit(onSuccess, onFailure);
        }
    }

    public static void finishGuide(@NonNull String key){
        BridgeListener eventListener = listener;
        if(eventListener != null){
            eventListener.finishGuide(key);
        }
    }

    /**
     * Both callbacks are required, yet with no listener neither runs.
     */
    public static void applyFriend(@NonNull String uid, @NonNull String source, @NonNull Function0<Unit> onSuccess, @NonNull Function0<Unit> onFailure){
        BridgeListener eventListener = listener;
        if(eventListener != null){
            eventListener.applyFriend(uid, source, onSuccess, onFailure);
        }
    }

    public static void showCommentKeyboard(@Nullable String photoJson, @Nullable String commentJson, @NonNull String hintText){
        // The debounce check comes before the listener check. A call that ClickDebouncer deems
        // rapid is dropped even when a host is present.
        if(ClickDebouncer.isRapidClick()){
            return;
        }
        BridgeListener eventListener = listener;
        if(eventListener != null){
            eventListener.showCommentKeyboard(photoJson, commentJson, hintText);
        }
    }

    /**
     * time is forwarded as a raw long, and its unit is up to the host.
     */
    public static void updateGiftBag(@NonNull String id, boolean show, long time){
        BridgeListener eventListener = listener;
        if(eventListener != null){
            eventListener.updateGiftBag(id, show, time);
        }
    }

    /**
     * The registration is held by the host. Without a listener it is lost, so a later
     * unregisterListener is also a no-op.
     */
    public static void registerListener(@NonNull String type, @NonNull GiftBagListener listenerToRegister){
        BridgeListener eventListener = listener;
        if(eventListener != null){
            eventListener.registerListener(type, listenerToRegister);
        }
    }

    public static void unregisterListener(@NonNull String type, @NonNull GiftBagListener listenerToRemove){
        BridgeListener eventListener = listener;
        if(eventListener != null){
            eventListener.unregisterListener(type, listenerToRemove);
        }
    }

    public static void exitZzq(){
        BridgeListener eventListener = listener;
        if(eventListener != null){
            eventListener.exitZzq();
        }
    }

    public static void enterZzq(){
        BridgeListener eventListener = listener;
        if(eventListener != null){
            eventListener.enterZzq();
        }
    }

    public static void showEditNicknameKeyboard(){
        BridgeListener eventListener = listener;
        if(eventListener != null){
            eventListener.showEditNicknameKeyboard();
        }
    }

    /**
     * False without a listener.
     */
    public static boolean isInWatchSubPage(){
        BridgeListener eventListener = listener;
        if(eventListener != null){
            return eventListener.isInWatchSubPage();
        }
        return false;
    }

    public static void setHomeVisible(boolean visible){
        BridgeListener eventListener = listener;
        if(eventListener != null){
            eventListener.setHomeVisible(visible);
        }
    }

    /**
     * Defaults to true, unlike the other flags, so posting stays available when no host is set.
     */
    public static boolean isPostOpen(){
        BridgeListener eventListener = listener;
        if(eventListener != null){
            return eventListener.isPostOpen();
        }
        return true;
    }

    /** The host's confirm dialog layout; null without a listener. */
    public static Integer getDialogLayoutId(){
        BridgeListener eventListener = listener;
        return eventListener != null ? eventListener.getDialogLayoutId() : null;
    }

    /** True without a listener. */
    public static boolean isStandardMode(){
        // The || short-circuits, so isStandardMode is only called on a non-null listener.
        BridgeListener eventListener = listener;
        return eventListener == null || eventListener.isStandardMode();
    }

    /** Opens the post screen: the host's where one is set, else the app's own route. */
    public static void openPost(){
        BridgeListener eventListener = listener;
        if (eventListener != null) {
            eventListener.openPost();
        } else {
            ZZRouter.INSTANCE.build("/post/Post").navigate();
        }
    }
}
