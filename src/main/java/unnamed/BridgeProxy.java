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

/**
 * Forwards every call to the single static BridgeListener; with no listener set, each call does
 * nothing or returns a fixed fallback.
 */
public final class BridgeProxy{
    public static final BridgeProxy INSTANCE = new BridgeProxy();
    /**
     * Static, so setting it through INSTANCE replaces the listener for all callers.
     */
    public static BridgeListener listener;

    public static void setListener(@NonNull BridgeListener bridgeListener){
        listener = bridgeListener;
    }

    public static void clearListener(@NonNull BridgeListener bridgeListener){
        if(listener == bridgeListener){
            listener = null;
        }
    }

    public static void previewPhoto(@NonNull Context context, @NonNull String photoUrl){
        // The field is copied into a local so the null check and the call use the same listener
        // even if it is cleared meanwhile; every method below follows this pattern.
        BridgeListener eventListener = listener;
        if(eventListener != null){
            eventListener.previewPhoto(context, photoUrl);
        }
    }

    public static void cancelId(@NonNull String id){
        BridgeListener eventListener = listener;
        if(eventListener != null){
            eventListener.cancelId(id);
        }
    }

    public static void setCount(int i){
        BridgeListener eventListener = listener;
        if(eventListener != null){
            eventListener.setCount(i);
        }
    }

    public static int getStatus(){
        BridgeListener eventListener = listener;
        if(eventListener != null){
            return eventListener.getStatus();
        }
        // 0 when no listener is set.
        return 0;
    }

    @NonNull
    public static String getSessionId(){
        BridgeListener eventListener = listener;
        if(eventListener == null){
            // Never returns null: "" both with no listener and when the listener returns null.
            return "";
        }
        String sessionId = eventListener.getSessionId();
        return sessionId != null ? sessionId : "";
    }

    @Nullable
    public static Boolean getSwitchState(){
        BridgeListener eventListener = listener;
        if(eventListener != null){
            // Boxed so callers can tell a missing listener, null, from a real false.
            return Boolean.valueOf(eventListener.getSwitchState());
        }
        return null;
    }

    @Nullable
    public static Boolean getVipState(){
        BridgeListener eventListener = listener;
        if(eventListener != null){
            return Boolean.valueOf(eventListener.getVipState());
        }
        return null;
    }

    public static boolean isLoggedIn(){
        BridgeListener eventListener = listener;
        if(eventListener != null){
            return eventListener.isLoggedIn();
        }
        // false without a listener.
        return false;
    }

    public static boolean isPrivacyAccepted(){
        BridgeListener eventListener = listener;
        if(eventListener != null){
            return eventListener.isPrivacyAccepted();
        }
        // Treated as not accepted when no listener is set.
        return false;
    }

    public static boolean isVerified(){
        BridgeListener eventListener = listener;
        // false both without a listener and when the listener reports false.
        if(eventListener != null && eventListener.isVerified()){
            return true;
        }
        return false;
    }

    @Nullable
    public static Integer getUnreadCount(){
        BridgeListener eventListener = listener;
        if(eventListener != null){
            return eventListener.getUnreadCount();
        }
        // null rather than 0 when no listener is set.
        return null;
    }

    public static void notifyCode(int code){
        BridgeListener eventListener = listener;
        if(eventListener != null){
            eventListener.notifyCode(code);
        }
    }

    public static boolean checkCode(int code){
        BridgeListener eventListener = listener;
        if(eventListener != null){
            return eventListener.checkCode(code);
        }
        // false without a listener, so a check never passes by default.
        return false;
    }

    @Nullable
    public static Dialog showDialog(@NonNull Context context, @NonNull CharSequence title, @NonNull CharSequence content, @NonNull String image, @Nullable String label, boolean cancelable, @Nullable Function0<Unit> callback){
        BridgeListener eventListener = listener;
        if(eventListener != null){
            return eventListener.showDialog(context, title, content, image, label, cancelable, callback);
        }
        // null means no dialog was shown and callback will never run.
        return null;
    }

    public static void showToast(@NonNull Context context, @NonNull CharSequence content){
        BridgeListener eventListener = listener;
        if(eventListener != null){
            eventListener.showToast(context, content);
        }
    }

    public static void showCancelable(@NonNull Context context, @NonNull CharSequence content, @Nullable String label, @NonNull Function0<Unit> cancelListener){
        BridgeListener eventListener = listener;
        if(eventListener != null){
            // Without a listener, cancelListener is never invoked.
            eventListener.showCancelable(context, content, label, cancelListener);
        }
    }

    public static void showConfirm(@NonNull Context context, @NonNull CharSequence content, @Nullable Function0<Unit> onConfirm, @Nullable Function0<Unit> onCancel){
        BridgeListener eventListener = listener;
        if(eventListener != null){
            eventListener.showConfirm(context, content, onConfirm, onCancel);
        }
    }

    public static void removeId(@NonNull String id){
        BridgeListener eventListener = listener;
        if(eventListener != null){
            eventListener.removeId(id);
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
        // "" when no listener is set or the listener returns null.
        if(eventListener == null){
            return "";
        }
        String deviceId = eventListener.getDeviceId();
        return deviceId != null ? deviceId : "";
    }

    public static void initialize(@NonNull Context context){
        BridgeListener eventListener = listener;
        if(eventListener != null){
            eventListener.initialize(context);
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

    public static void shareFragment(@NonNull Fragment fragment, @NonNull String shareType, @Nullable Dialog dialog, @NonNull Bitmap miniBitmap, @NonNull Bitmap screenBitmap){
        BridgeListener eventListener = listener;
        if(eventListener != null){
            eventListener.shareFragment(fragment, shareType, dialog, miniBitmap, screenBitmap);
        }
    }

    public static void shareContent(@NonNull Context context, @NonNull String shareTitle, @NonNull String shareDesc, @NonNull String shareContent, @NonNull String shareReportType, @NonNull String shareImage){
        BridgeListener eventListener = listener;
        if(eventListener != null){
            eventListener.shareContent(context, shareTitle, shareDesc, shareContent, shareReportType, shareImage);
        }
    }

    public static void shareImage(@NonNull Bitmap bitmap){
        BridgeListener eventListener = listener;
        if(eventListener != null){
            eventListener.shareImage(bitmap);
        }
    }

    public static void previewBitmap(@NonNull Bitmap bitmap){
        BridgeListener eventListener = listener;
        if(eventListener != null){
            eventListener.previewBitmap(bitmap);
        }
    }

    public static void sendUserInfo(@NonNull Context context, @NonNull String userName, @Nullable String detail, @Nullable Integer count, @Nullable String extra){
        BridgeListener eventListener = listener;
        if(eventListener != null){
            eventListener.sendUserInfo(context, userName, detail, count, extra);
        }
    }

    public static void openUserPage(@NonNull Context context, @NonNull String uid){
        BridgeListener eventListener = listener;
        if(eventListener != null){
            eventListener.openUserPage(context, uid);
        }
    }

    public static void syncData(){
        BridgeListener eventListener = listener;
        if(eventListener != null){
            eventListener.syncData();
        }
    }

    public static void clearSession(){
        BridgeListener eventListener = listener;
        if(eventListener != null){
            eventListener.clearSession();
        }
    }

    public static void reportEvent(@Nullable String category, @Nullable String action, @Nullable String label, @Nullable String value, @Nullable String extra, @NonNull String source){
        BridgeListener eventListener = listener;
        if(eventListener != null){
            eventListener.reportEvent(category, action, label, value, extra, source);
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

    public static void release(){
        BridgeListener eventListener = listener;
        if(eventListener != null){
            eventListener.release();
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

    public static void openDetail(@NonNull Context context, @NonNull String type, @NonNull String typeId){
        BridgeListener eventListener = listener;
        if(eventListener != null){
            eventListener.openDetail(context, type, typeId);
        }
    }

    public static void openShop(@NonNull Context context, @NonNull String shopType, @Nullable String shopId, @Nullable String extra, @NonNull String source){
        BridgeListener eventListener = listener;
        if(eventListener != null){
            eventListener.openShop(context, shopType, shopId, extra, source);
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

    public static void bindCallbacks(@Nullable Function0<Unit> onSuccess, @Nullable Function0<Unit> onFailure){
        BridgeListener eventListener = listener;
        if(eventListener != null){
            eventListener.bindCallbacks(onSuccess, onFailure);
        }
    }

    public static void handleKey(@NonNull String key){
        BridgeListener eventListener = listener;
        if(eventListener != null){
            eventListener.handleKey(key);
        }
    }

    public static void requestLogin(@NonNull String uid, @NonNull String source, @NonNull Function0<Unit> onSuccess, @NonNull Function0<Unit> onFailure){
        BridgeListener eventListener = listener;
        if(eventListener != null){
            // Without a listener neither onSuccess nor onFailure runs, so a caller waiting on
            // either gets no result.
            eventListener.requestLogin(uid, source, onSuccess, onFailure);
        }
    }

    public static void showHint(@Nullable String title, @Nullable String message, @NonNull String hintText){
        // Rapid repeats rejected by ClickDebouncer are dropped before the listener is looked up.
        if(ClickDebouncer.isRapidClick()){
            return;
        }
        BridgeListener eventListener = listener;
        if(eventListener != null){
            eventListener.showHint(title, message, hintText);
        }
    }

    public static void updateState(@NonNull String id, boolean enabled, long timestamp){
        BridgeListener eventListener = listener;
        if(eventListener != null){
            eventListener.updateState(id, enabled, timestamp);
        }
    }

    public static void registerListener(@NonNull String type, @NonNull GiftBagListener listenerToRegister){
        BridgeListener eventListener = listener;
        if(eventListener != null){
            // Without a listener the registration is dropped and is not replayed when a listener
            // is later set.
            eventListener.registerListener(type, listenerToRegister);
        }
    }

    public static void unregisterListener(@NonNull String type, @NonNull GiftBagListener listenerToRemove){
        BridgeListener eventListener = listener;
        if(eventListener != null){
            eventListener.unregisterListener(type, listenerToRemove);
        }
    }

    public static void pause(){
        BridgeListener eventListener = listener;
        if(eventListener != null){
            eventListener.pause();
        }
    }

    public static void reset(){
        BridgeListener eventListener = listener;
        if(eventListener != null){
            eventListener.reset();
        }
    }

    public static void stop(){
        BridgeListener eventListener = listener;
        if(eventListener != null){
            eventListener.stop();
        }
    }

    public static boolean isConnected(){
        BridgeListener eventListener = listener;
        if(eventListener != null){
            return eventListener.isConnected();
        }
        // false without a listener.
        return false;
    }

    public static void setEnabled(boolean enabled){
        BridgeListener eventListener = listener;
        if(eventListener != null){
            eventListener.setEnabled(enabled);
        }
    }

    public static boolean isAvailable(){
        BridgeListener eventListener = listener;
        if(eventListener != null){
            return eventListener.isAvailable();
        }
        // Unlike the other boolean queries, this defaults to true when no listener is set.
        return true;
    }

    /** The host's confirm dialog layout; null without a listener. */
    public static Integer getDialogLayoutId(){
        BridgeListener eventListener = listener;
        return eventListener != null ? eventListener.getDialogLayoutId() : null;
    }

    /** True without a listener. */
    public static boolean isStandardMode(){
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
