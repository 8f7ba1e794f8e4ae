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

    void cancelId(@NonNull String id);

    void setCount(int i);

    int getStatus();

    @NonNull String getSessionId();

    boolean getSwitchState();

    boolean getVipState();

    boolean isLoggedIn();

    boolean isPrivacyAccepted();

    boolean isVerified();

    @Nullable Integer getUnreadCount();

    void notifyCode(int code);

    boolean checkCode(int code);

    @Nullable Dialog showDialog(@NonNull Context context, @NonNull CharSequence title, @NonNull CharSequence content, @NonNull String image, @Nullable String label, boolean cancelable, @Nullable Function0<Unit> callback);

    void showToast(@NonNull Context context, @NonNull CharSequence content);

    void showCancelable(@NonNull Context context, @NonNull CharSequence content, @Nullable String label, @NonNull Function0<Unit> cancelListener);

    void showConfirm(@NonNull Context context, @NonNull CharSequence content, @Nullable Function0<Unit> onConfirm, @Nullable Function0<Unit> onCancel);

    void removeId(@NonNull String id);

    void refresh();

    @NonNull String getDeviceId();

    void initialize(@NonNull Context context);

    void launch(@NonNull Context context);

    @NonNull String getChannel();

    void openRoute(@NonNull Context context, @NonNull String route);

    void shareLink(@NonNull Context context, @NonNull String shareTitle, @NonNull String shareDesc, @NonNull String shareContent, @NonNull String shareReportType, @NonNull String shareImage);

    void shareFragment(@NonNull Fragment fragment, @NonNull String shareType, @Nullable Dialog dialog, @NonNull Bitmap miniBitmap, @NonNull Bitmap screenBitmap);

    void shareContent(@NonNull Context context, @NonNull String shareTitle, @NonNull String shareDesc, @NonNull String shareContent, @NonNull String shareReportType, @NonNull String shareImage);

    void shareImage(@NonNull Bitmap bitmap);

    void previewBitmap(@NonNull Bitmap bitmap);

    void sendUserInfo(@NonNull Context context, @NonNull String userName, @Nullable String detail, @Nullable Integer count, @Nullable String extra);

    void openUserPage(@NonNull Context context, @NonNull String uid);

    void syncData();

    void clearSession();

    void reportEvent(@Nullable String category, @Nullable String action, @Nullable String label, @Nullable String value, @Nullable String extra, @NonNull String source);

    @NonNull String getNickName();

    void release();

    @NonNull String getUserId();

    void openDetail(@NonNull Context context, @NonNull String type, @NonNull String typeId);

    void openShop(@NonNull Context context, @NonNull String shopType, @Nullable String shopId, @Nullable String extra, @NonNull String source);

    void openWithParams(@NonNull Context context, @NonNull Map<String, String> params);

    @NonNull String getLocation();

    void bindCallbacks(@Nullable Function0<Unit> onSuccess, @Nullable Function0<Unit> onFailure);

    void handleKey(@NonNull String key);

    void requestLogin(@NonNull String uid, @NonNull String source, @NonNull Function0<Unit> onSuccess, @NonNull Function0<Unit> onFailure);

    void showHint(@Nullable String title, @Nullable String message, @NonNull String hintText);

    void updateState(@NonNull String id, boolean enabled, long timestamp);

    void registerListener(@NonNull String type, @NonNull GiftBagListener listenerToRegister);

    void unregisterListener(@NonNull String type, @NonNull GiftBagListener listenerToRemove);

    void pause();

    void reset();

    void stop();

    boolean isConnected();

    void setEnabled(boolean enabled);

    boolean isAvailable();

    /** The layout of the host's confirm dialogs, or null where the host has none of its own. */
    @Nullable
    default Integer getDialogLayoutId() {
        return null;
    }

    /** False where the host confirms with its own PIN dialogs (family style). */
    default boolean isStandardMode() {
        return true;
    }

    /** Opens the host's post screen. */
    default void openPost() {
    }
}
